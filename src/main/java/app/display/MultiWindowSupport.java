package app.display;

import android.content.res.Resources;

/**
 * Whether the platform's configuration supports multi-window.
 */
public abstract class MultiWindowSupport {
    /**
     * Reads the framework flag through system resources, independent of any context.
     */
    public static boolean isSupported() {
        return Resources.getSystem().getBoolean(com.android.internal.R.bool.config_supportsMultiWindow);
    }
}
