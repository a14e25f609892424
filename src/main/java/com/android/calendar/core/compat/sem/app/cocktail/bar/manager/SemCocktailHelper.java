package com.android.calendar.core.compat.sem.app.cocktail.bar.manager;

import android.content.Context;

import com.samsung.android.cocktailbar.SemCocktailBarManager;

/** The old screens' calls into the platform's edge-panel (cocktail bar) manager. */
public final class SemCocktailHelper {
    private SemCocktailHelper() {
    }

    public static SemCocktailBarManager getManager(Context context) {
        return SemCocktailBarManager.getInstance(context);
    }

    /** The panel's list view (viewId) reloads its rows. */
    public static void notifyListChanged(SemCocktailBarManager manager, int cocktailId, int viewId) {
        if (manager != null) {
            manager.notifyCocktailViewDataChanged(cocktailId, viewId);
        }
    }

    /** The panel is drawn again with its last content. */
    public static void refreshView(SemCocktailBarManager manager, int cocktailId) {
        if (manager != null) {
            manager.updateCocktail(cocktailId);
        }
    }
}
