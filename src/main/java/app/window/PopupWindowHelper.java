package app.window;

import android.util.Log;
import android.widget.PopupWindow;

import java.lang.reflect.Field;

public abstract class PopupWindowHelper {
    /**
     * Writes the popup's clipping flag directly, so a subclass that overrides setClippingEnabled
     * can call this from its override without recursing.
     */
    public static void setClippingEnabled(PopupWindow popup, boolean enabled) {
        try {
            // Reflection on a private field: where the field is absent, the catch runs and the
            // flag stays unchanged.
            Field field = PopupWindow.class.getDeclaredField("mClippingEnabled");
            field.setAccessible(true);
            field.setBoolean(popup, enabled);
        } catch (ReflectiveOperationException e) {
            // Logged, not thrown, so the caller carries on with the previous clipping state.
            Log.e("PopupWindowHelper", "Cannot set clipping: " + e);
        }
    }
}
