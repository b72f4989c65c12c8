// Stand-in for the edge-panel host's provider base class (the host is not part of this project).
package com.samsung.android.cocktailbar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Turns the host's broadcasts to a panel provider into its callbacks.
 */
public class SemCocktailProvider extends BroadcastReceiver {
    public static final String ACTION_COCKTAIL_UPDATE = "com.samsung.android.cocktailbar.host.action.UPDATE";
    public static final String ACTION_COCKTAIL_ENABLED = "com.samsung.android.cocktailbar.host.action.ENABLED";
    public static final String ACTION_COCKTAIL_DISABLED = "com.samsung.android.cocktailbar.host.action.DISABLED";
    public static final String ACTION_COCKTAIL_VISIBILITY_CHANGED =
            "com.samsung.android.cocktailbar.host.action.VISIBILITY_CHANGED";
    public static final String EXTRA_COCKTAIL_IDS = "cocktailIds";
    public static final String EXTRA_COCKTAIL_ID = "cocktailId";
    public static final String EXTRA_COCKTAIL_VISIBILITY = "cocktailVisibility";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_COCKTAIL_UPDATE.equals(action)) {
            onCocktailUpdate(context, SemCocktailBarManager.getInstance(context),
                    intent.getIntArrayExtra(EXTRA_COCKTAIL_IDS));
        } else if (ACTION_COCKTAIL_ENABLED.equals(action)) {
            onCocktailEnabled(context);
        } else if (ACTION_COCKTAIL_DISABLED.equals(action)) {
            onCocktailDisabled(context);
        } else if (ACTION_COCKTAIL_VISIBILITY_CHANGED.equals(action)) {
            onCocktailVisibilityChanged(context, intent.getIntExtra(EXTRA_COCKTAIL_ID, 0),
                    intent.getIntExtra(EXTRA_COCKTAIL_VISIBILITY, 0));
        }
    }

    public void onCocktailUpdate(Context context, SemCocktailBarManager manager, int[] cocktailIds) {
    }

    public void onCocktailEnabled(Context context) {
    }

    public void onCocktailDisabled(Context context) {
    }

    public void onCocktailVisibilityChanged(Context context, int cocktailId, int visibility) {
    }
}
