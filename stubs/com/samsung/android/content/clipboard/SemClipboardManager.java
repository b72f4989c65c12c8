// Stand-in for the platform's clipboard event service (a vendor extension the Android host lacks).
package com.samsung.android.content.clipboard;

import android.content.ClipboardManager;
import android.content.Context;

import com.samsung.android.content.clipboard.data.SemClipData;

import java.util.ArrayList;

/**
 * Tells its listeners of each new primary clip of the system clipboard, as event 7 (clip added).
 */
public class SemClipboardManager {
    public static final int EVENT_CLIP_ADDED = 7;

    private final ArrayList<SemClipboardEventListener> mListeners = new ArrayList<>();

    public SemClipboardManager(Context context) {
        final ClipboardManager clipboard = context.getSystemService(ClipboardManager.class);
        clipboard.addPrimaryClipChangedListener(new ClipboardManager.OnPrimaryClipChangedListener() {
            @Override
            public void onPrimaryClipChanged() {
                SemClipData clipData = new SemClipData(clipboard.getPrimaryClip());
                for (SemClipboardEventListener listener : new ArrayList<>(mListeners)) {
                    listener.onClipboardUpdated(EVENT_CLIP_ADDED, clipData);
                }
            }
        });
    }

    public void registerClipboardEventListener(SemClipboardEventListener listener) {
        mListeners.add(listener);
    }

    public void unregisterClipboardEventListener(SemClipboardEventListener listener) {
        mListeners.remove(listener);
    }
}
