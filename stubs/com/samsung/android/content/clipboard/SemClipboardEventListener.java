// Stand-in for the platform's clipboard event listener (a vendor extension the Android host lacks).
package com.samsung.android.content.clipboard;

import com.samsung.android.content.clipboard.data.SemClipData;

public interface SemClipboardEventListener {
    /**
     * Event 7: a clip was added.
     */
    void onClipboardUpdated(int eventType, SemClipData clipData);

    void onFilterUpdated(int eventType);
}
