/*
 * Wraps a Context to read the platform's navigation bar setting from its resources; get builds a
 * new wrapper on every call, with nothing cached.
 */
package app.config;

import android.content.Context;

/**
 * The screen settings of the platform's configuration.
 */
public class ScreenConfig {
    public final Context context;

    public ScreenConfig(Context context) {
        this.context = context;
    }

    public static ScreenConfig get(Context context) {
        return new ScreenConfig(context);
    }

    public boolean hasNavigationBar() {
        return context.getResources().getBoolean(com.android.internal.R.bool.config_showNavigationBar);
    }
}
