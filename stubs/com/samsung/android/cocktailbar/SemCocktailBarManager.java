/* Stand-in for the maker's platform cocktail-bar (edge panel) service manager, which a stock framework
 * lacks. The panel host state it works on is the SDK stand-in's (SlookCocktailManager): a list's data
 * change is told to it, and a refresh hands the panel its last content again. */
package com.samsung.android.cocktailbar;

import android.content.Context;

import com.samsung.android.sdk.look.cocktailbar.SlookCocktailManager;

public final class SemCocktailBarManager {
    private final SlookCocktailManager host;

    private SemCocktailBarManager(SlookCocktailManager host) {
        this.host = host;
    }

    public static SemCocktailBarManager getInstance(Context context) {
        return new SemCocktailBarManager(SlookCocktailManager.getInstance(context));
    }

    public void notifyCocktailViewDataChanged(int cocktailId, int viewId) {
        host.notifyCocktailViewDataChanged(cocktailId, viewId);
    }

    public void updateCocktail(int cocktailId) {
        SlookCocktailManager.CocktailInfo info = host.getCocktailInfo(cocktailId);
        if (info != null) {
            host.updateCocktail(cocktailId, info);
        }
    }
}
