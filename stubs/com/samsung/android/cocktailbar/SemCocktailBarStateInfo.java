// Stand-in for the edge-panel host's bar state (the host is not part of this project).
package com.samsung.android.cocktailbar;

/**
 * The bar's state as the host reports it to its state listeners: window type 2 when the bar opens,
 * 1 when it closes.
 */
public class SemCocktailBarStateInfo {
    public final int windowType;

    public SemCocktailBarStateInfo(int windowType) {
        this.windowType = windowType;
    }
}
