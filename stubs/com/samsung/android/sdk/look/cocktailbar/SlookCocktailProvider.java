/* Stand-in for the maker's edge-panel ("cocktail bar") SDK provider base, which a stock device lacks.
 * Like an AppWidgetProvider it is a receiver that turns the panel host's broadcasts into calls: the
 * update broadcast (with the ids of the provider's panels) binds those panels to the provider in the
 * host (SlookCocktailManager) and calls onUpdate; enabled and disabled call onEnabled / onDisabled
 * (disabled unbinds the panels). */
package com.samsung.android.sdk.look.cocktailbar;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class SlookCocktailProvider extends BroadcastReceiver {
    public static final String ACTION_COCKTAIL_UPDATE = "com.samsung.android.cocktail.action.COCKTAIL_UPDATE";
    public static final String ACTION_COCKTAIL_ENABLED = "com.samsung.android.cocktail.action.COCKTAIL_ENABLED";
    public static final String ACTION_COCKTAIL_DISABLED = "com.samsung.android.cocktail.action.COCKTAIL_DISABLED";
    public static final String EXTRA_COCKTAIL_IDS = "cocktailIds";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        SlookCocktailManager manager = SlookCocktailManager.getInstance(context);
        ComponentName provider = new ComponentName(context, getClass());
        if (ACTION_COCKTAIL_UPDATE.equals(action)) {
            int[] ids = intent.getIntArrayExtra(EXTRA_COCKTAIL_IDS);
            if (ids != null && ids.length > 0) {
                manager.bindCocktails(provider, ids);
                onUpdate(context, manager, ids);
            }
        } else if (ACTION_COCKTAIL_ENABLED.equals(action)) {
            onEnabled(context);
        } else if (ACTION_COCKTAIL_DISABLED.equals(action)) {
            manager.bindCocktails(provider, null);
            onDisabled(context);
        }
    }

    public void onUpdate(Context context, SlookCocktailManager manager, int[] cocktailIds) {
    }

    public void onEnabled(Context context) {
    }

    public void onDisabled(Context context) {
    }
}
