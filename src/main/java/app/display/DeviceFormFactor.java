package app.display;

import android.content.res.Resources;

/**
 * Tells a tablet (smallest width of 600dp or more) from a phone.
 */
public abstract class DeviceFormFactor {
    /**
     * Reads the system resources, so overrides in the app's own configuration do not apply.
     */
    public static boolean isTablet() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isPhone() {
        return !isTablet();
    }
}
