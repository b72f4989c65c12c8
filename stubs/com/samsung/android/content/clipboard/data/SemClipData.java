// Stand-in for the platform's clip data of a clipboard event (a vendor extension the Android host lacks).
package com.samsung.android.content.clipboard.data;

import android.content.ClipData;

public class SemClipData {
    public final ClipData clipData;

    public SemClipData(ClipData clipData) {
        this.clipData = clipData;
    }
}
