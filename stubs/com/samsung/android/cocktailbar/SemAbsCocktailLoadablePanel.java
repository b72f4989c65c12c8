// Stand-in for the edge-panel host's panel base class (the host is not part of this project).
package com.samsung.android.cocktailbar;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

/**
 * A panel that the host loads by class name, creates with (context, cocktail context) and drives
 * through these callbacks.
 */
public abstract class SemAbsCocktailLoadablePanel {
    private final Context mContext;
    int mCocktailId;

    public SemAbsCocktailLoadablePanel(Context context, Context cocktailContext) {
        mContext = context;
    }

    public void onCreate() {
    }

    public void onDestroy() {
    }

    public void onResume() {
    }

    public void onPostResume() {
    }

    public void onPause() {
    }

    public void onReceiveContentInfo(Bundle contentInfo) {
    }

    public void onConfigurationChanged(Configuration config, Bundle extraInfo) {
    }

    public abstract View getView();

    /**
     * Asks the host to open the bar on this panel.
     */
    public void requestCocktailBarOpen() {
        SemCocktailBarManager.getInstance(mContext).openCocktail(mCocktailId);
    }
}
