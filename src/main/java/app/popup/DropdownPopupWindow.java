/*
 * Defines a PopupWindow subclass that configures itself from styled attributes and caps dropdown
 * height at half the screen on some devices. The constructor runs init, which reads the overlap
 * flag, enter and exit transitions and background, then caches navigation-bar facts used when
 * measuring. getMaxAvailableHeight combines the window frame, the anchor position,
 * getHalfScreenSize and the background padding into the height the dropdown may use. With
 * ANCHOR_FIX false, the above-anchor flag lives in PopupWindowCompat's overlap setting, and the
 * show and update overrides pass their offsets through unchanged.
 */
package app.popup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.hardware.display.DisplayManager;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.transition.TransitionSet;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.widget.PopupWindow;
import androidx.core.widget.PopupWindowCompat;
import app.config.ScreenConfig;
import app.display.DeviceFormFactor;
import app.display.MultiWindowSupport;
import app.display.ViewBoundsHelper;
import app.res.AppResourceIds;
import app.res.ColorIds;
import app.res.DimenIds;
import app.version.DeviceVersion;
import app.window.PopupWindowHelper;

public class DropdownPopupWindow extends PopupWindow {
    public static final boolean ANCHOR_FIX = false;
    /**
     * Evaluated once at class load, so a later version change is not seen; getHalfScreenSize
     * returns 0 whenever this is false.
     */
    public static final boolean IS_SUPPORTED_VERSION = DeviceVersion.getVersion() >= 140500;
    public static final int[] ALLOWED_VALUES = {ColorIds.color_7f070001, ColorIds.color_7f070004};
    /**
     * Reused scratch rect, overwritten on each getMaxAvailableHeight call that has a background.
     */
    public final Rect backgroundPadding = new Rect();
    public boolean hasNavigationBar;
    public int navigationBarHeight;
    public boolean aboveAnchor;
    public boolean restrictedMode;
    public Context context;

    public DropdownPopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // ANCHOR_FIX is a compile-time false, so this shift never runs and yoff reaches the
        // superclass as given.
        if (ANCHOR_FIX && aboveAnchor) {
            yoff -= anchor.getHeight();
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        if (ANCHOR_FIX && aboveAnchor) {
            yoff -= anchor.getHeight();
        }
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    public final Activity findActivity(Context context) {
        // Walks down the wrapper chain until an Activity is met; an Activity is itself a
        // ContextWrapper, so it is caught before unwrapping. A context with no Activity underneath
        // yields null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity)context;
            }
            context = ((ContextWrapper)context).getBaseContext();
        }

        return null;
    }

    public boolean checkAboveAnchor() {
        return PopupWindowCompat.getOverlapAnchor(this);
    }

    public final Transition loadTransition(int transitionId) {
        // Both 0 (attribute absent) and the platform no-transition id mean no animation, so null
        // is passed to setEnterTransition or setExitTransition.
        if (transitionId != 0 && transitionId != android.R.transition.no_transition) {
            Transition transition = TransitionInflater.from(context).inflateTransition(transitionId);

            if (transition == null) {
                return null;
            }

            // An inflated set with no children also counts as no transition.
            boolean isEmptyTransitionSet = transition instanceof TransitionSet && ((TransitionSet)transition).getTransitionCount() == 0;

            return isEmptyTransitionSet ? null : transition;
        }

        return null;
    }

    public final void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        int backgroundColor;
        TypedArrayReader typedArrayReader = TypedArrayReader.obtain(context, attrs, AppResourceIds.attrSet28, defStyleAttr, defStyleRes);

        // Only an explicitly set attribute changes the overlap flag; otherwise the PopupWindow
        // default stays.
        if (typedArrayReader.hasValue(AppResourceIds.attrSet28Index2)) {
            setAboveAnchor(typedArrayReader.getBoolean(AppResourceIds.attrSet28Index2, false));
        }

        int enterTransitionId;
        int exitTransitionId;
        Transition enterTransition;
        Transition exitTransition;

        // Must be stored before loadTransition runs, since it inflates through this field.
        this.context = context;
        enterTransitionId = typedArrayReader.getInt(AppResourceIds.attrSet28Index3, 0);
        exitTransitionId = typedArrayReader.getInt(AppResourceIds.attrSet28Index4, 0);
        enterTransition = loadTransition(enterTransitionId);
        exitTransition = loadTransition(exitTransitionId);
        setEnterTransition(enterTransition);
        setExitTransition(exitTransition);

        boolean allowed = false;

        // Reads the background slot as an int; the default -1 leaves allowed false, giving
        // restricted mode.
        backgroundColor = typedArrayReader.getInt(AppResourceIds.attrSet28Index0, -1);

        for (int color : ALLOWED_VALUES) {
            if (color == backgroundColor) {
                allowed = true;
            }
        }

        Drawable drawable = typedArrayReader.getDrawable(AppResourceIds.attrSet28Index0);
        setBackgroundDrawable(drawable);
        // Set after setBackgroundDrawable, which forces restrictedMode true; this order lets the
        // check above decide the value. Any later background change sets it true again.
        restrictedMode = !allowed;
        // The reader is released here, so every attribute has to be read above this line.
        typedArrayReader.recycle();
        hasNavigationBar = ScreenConfig.get(context).hasNavigationBar();
        navigationBarHeight = this.context.getResources().getDimensionPixelSize(DimenIds.navigationBarHeight);
    }

    public int getHalfScreenSize() {
        // Returns 0 to mean no half-screen limit; each early return below does the same.
        if (!IS_SUPPORTED_VERSION) {
            return 0;
        }

        if (context == null) {
            return 0;
        }

        DisplayManager displayManager = (DisplayManager)context.getSystemService(Context.DISPLAY_SERVICE);

        if (displayManager == null) {
            return 0;
        }

        Display display = displayManager.getDisplay(Display.DEFAULT_DISPLAY);

        if (display == null) {
            return 0;
        }

        if (!MultiWindowSupport.isSupported()) {
            return 0;
        }

        Activity activity = findActivity(context);

        // In multi-window mode the real display size does not match the window, so no limit is
        // applied.
        if (activity != null && activity.isInMultiWindowMode()) {
            return 0;
        }

        Configuration configuration;
        Point screenSize;

        configuration = context.getResources().getConfiguration();
        screenSize = new Point();
        display.getRealSize(screenSize);

        if (DeviceFormFactor.isTablet()) {
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Tablet in landscape: half the shorter side, e.g. real size 2560x1600 gives 800.
                // Portrait tablets get 0.
                return screenSize.y > screenSize.x ? screenSize.x / 2 : screenSize.y / 2;
            }
        } else if (DeviceFormFactor.isPhone()) {
            if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Phone in portrait: half the longer side, e.g. 1080x2400 gives 1200. Landscape
                // phones get 0.
                return screenSize.y > screenSize.x ? screenSize.y / 2 : screenSize.x / 2;
            }
        }

        return 0;
    }

    public boolean isOverlapAllowed() {
        return !restrictedMode;
    }

    public void setClippingEnabled(boolean enabled) {
        PopupWindowHelper.setClippingEnabled(this, enabled);
    }

    @Override
    public int getMaxAvailableHeight(View anchor, int yOffset, boolean ignoreBottom) {
        final Rect displayFrame = new Rect();

        // With ignoreBottom the full window bounds are used, minus the navigation bar when it is
        // present and the screen is not in landscape.
        if (ignoreBottom) {
            ViewBoundsHelper.getWindowBounds(anchor, displayFrame);

            if (hasNavigationBar) {
                Configuration config = context.getResources().getConfiguration();

                if (config.orientation != Configuration.ORIENTATION_LANDSCAPE) {
                    displayFrame.bottom -= navigationBarHeight;
                }
            }
        } else {
            anchor.getWindowVisibleDisplayFrame(displayFrame);
        }

        final int[] anchorPos = new int[2];

        anchor.getLocationOnScreen(anchorPos);

        final int halfScreenSize = getHalfScreenSize();
        final int displayFrameBottom;
        int maxAvailableHeight;

        // If the anchor's top is above the half line, the popup may extend down only to that line
        // rather than the frame bottom.
        if (halfScreenSize != 0 && anchorPos[1] < halfScreenSize) {
            displayFrameBottom = halfScreenSize;
        } else {
            displayFrameBottom = displayFrame.bottom;
        }

        // With overlap on, the popup may cover the anchor, so space is measured from the anchor's
        // top instead of its bottom.
        if (checkAboveAnchor()) {
            maxAvailableHeight = displayFrameBottom - anchorPos[1];
        } else {
            maxAvailableHeight = displayFrameBottom - (anchorPos[1] + anchor.getHeight());
        }

        maxAvailableHeight -= yOffset;

        final int displayFrameTop;

        // If the anchor is at or below the half line, the space above it is measured only up to
        // that line.
        if (halfScreenSize == 0 || anchorPos[1] < halfScreenSize) {
            displayFrameTop = displayFrame.top;
        } else {
            displayFrameTop = halfScreenSize;
        }

        int displayFrameMaxSize =  (anchorPos[1] - displayFrameTop) + yOffset;

        // Returns the larger of the space below and the space above. Example: frame top 0, anchor
        // y 500 and height 100, half 1200, no overlap, yOffset 0: below is 1200-600=600, above is
        // 500, so 600 before padding.
        maxAvailableHeight = Math.max(maxAvailableHeight, displayFrameMaxSize);

        if (getBackground() != null) {
            getBackground().getPadding(backgroundPadding);
            // Background padding is inside the popup's size, so it is taken off to leave room for
            // content.
            maxAvailableHeight -= backgroundPadding.top + backgroundPadding.bottom;
        }

        return maxAvailableHeight;
    }

    /**
     * With ANCHOR_FIX false, the flag goes to PopupWindowCompat and the field aboveAnchor stays
     * unset.
     */
    public final void setAboveAnchor(boolean aboveAnchor) {
        if (ANCHOR_FIX) {
            this.aboveAnchor = aboveAnchor;
        } else {
            PopupWindowCompat.setOverlapAnchor(this, aboveAnchor);
        }
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        // Any background set from outside marks the popup restricted, so isOverlapAllowed turns
        // false.
        restrictedMode = true;

        super.setBackgroundDrawable(background);
    }

    @Override
    public void update(View anchor, int x, int y, int width, int height) {
        // Same gate as in showAsDropDown: y is passed on unchanged while ANCHOR_FIX is false.
        if (ANCHOR_FIX && aboveAnchor) {
            y -= anchor.getHeight();
        }

        super.update(anchor, x, y, width, height);
    }
}
