/* Stand-in for the maker's edge-panel ("cocktail bar") SDK manager, which a stock device lacks: it
 * keeps the panel's window state that the app's calls change (2 while a panel is shown, 1 once
 * closed; 0 before any, as on a device without an edge panel). */
package com.samsung.android.sdk.look.cocktailbar;

import android.content.Context;

public final class SlookCocktailManager {
    private static SlookCocktailManager instance;
    private int windowType;
    private int shownCocktailId = -1;

    private SlookCocktailManager() {
    }

    public static synchronized SlookCocktailManager getInstance(Context context) {
        if (instance == null) {
            instance = new SlookCocktailManager();
        }
        return instance;
    }

    public synchronized int getCocktailBarWindowType() {
        return windowType;
    }

    public synchronized void showCocktail(int cocktailId) {
        shownCocktailId = cocktailId;
        windowType = 2;
    }

    public synchronized void closeCocktail(int cocktailId, int reason) {
        if (cocktailId == shownCocktailId) {
            shownCocktailId = -1;
        }
        windowType = 1;
    }
}
