package app.display;

import android.graphics.Rect;
import android.view.View;

/**
 * Holds static helpers only; being abstract, it is never instantiated.
 */
public abstract class ViewBoundsHelper {
    /**
     * Fills rect with the display frame of the window the view is attached to, screen decorations
     * included.
     */
    public static void getWindowBounds(View view, Rect rect) {
        view.getWindowDisplayFrame(rect);
    }
}
