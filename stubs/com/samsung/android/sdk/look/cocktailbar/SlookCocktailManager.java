/* Stand-in for the maker's edge-panel ("cocktail bar") SDK manager, which a stock device lacks. It is
 * the panel host's side: the panel ids bound to each provider (bound when the host sends the
 * provider its update broadcast, see SlookCocktailProvider), the last panel content each id was
 * given, how often a panel's list was told its data changed, and the panel's window state (2 while a
 * panel is shown, 1 once closed; 0 before any, as on a device without an edge panel). One manager
 * per application. */
package com.samsung.android.sdk.look.cocktailbar;

import android.content.ComponentName;
import android.content.Context;
import android.widget.RemoteViews;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class SlookCocktailManager {
    private static final Map<Context, SlookCocktailManager> INSTANCES = new WeakHashMap<>();
    private final Map<ComponentName, int[]> boundIds = new HashMap<>();
    private final Map<Integer, CocktailInfo> contents = new LinkedHashMap<>();
    private final Map<String, Integer> dataChanges = new HashMap<>();
    private int windowType;
    private int shownCocktailId = -1;

    private SlookCocktailManager() {
    }

    public static synchronized SlookCocktailManager getInstance(Context context) {
        Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
        SlookCocktailManager manager = INSTANCES.get(app);
        if (manager == null) {
            manager = new SlookCocktailManager();
            INSTANCES.put(app, manager);
        }
        return manager;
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

    /** The panel ids the host bound to the provider (null when it has none). */
    public synchronized int[] getCocktailIds(ComponentName provider) {
        int[] ids = boundIds.get(provider);
        return ids == null ? null : ids.clone();
    }

    /** A provider is enabled while the host has at least one of its panels. */
    public synchronized boolean isEnabledCocktail(ComponentName provider) {
        int[] ids = boundIds.get(provider);
        return ids != null && ids.length > 0;
    }

    public synchronized void updateCocktail(int cocktailId, CocktailInfo info) {
        contents.put(cocktailId, info);
    }

    public synchronized void notifyCocktailViewDataChanged(int cocktailId, int viewId) {
        dataChanges.merge(cocktailId + "/" + viewId, 1, Integer::sum);
    }

    /** Host side: the panels now bound to the provider (an empty array unbinds them). */
    public synchronized void bindCocktails(ComponentName provider, int[] cocktailIds) {
        if (cocktailIds == null || cocktailIds.length == 0) {
            int[] old = boundIds.remove(provider);
            if (old != null) {
                for (int id : old) contents.remove(id);
            }
        } else {
            boundIds.put(provider, cocktailIds.clone());
        }
    }

    /** Host side: the content the panel was given last (null before any). */
    public synchronized CocktailInfo getCocktailInfo(int cocktailId) {
        return contents.get(cocktailId);
    }

    /** Host side: the panels given content so far, in the order they were first given it. */
    public synchronized Map<Integer, CocktailInfo> getCocktailInfos() {
        return new LinkedHashMap<>(contents);
    }

    /** Host side: how often the list view of the panel was told its data changed. */
    public synchronized int getDataChangedCount(int cocktailId, int viewId) {
        return dataChanges.getOrDefault(cocktailId + "/" + viewId, 0);
    }

    /** What a panel shows: its content view, its help view, and how the host places it. */
    public static final class CocktailInfo {
        private final RemoteViews contentView;
        private final RemoteViews helpView;
        private final int displayPolicy;
        private final int category;

        private CocktailInfo(Builder builder) {
            contentView = builder.contentView;
            helpView = builder.helpView;
            displayPolicy = builder.displayPolicy;
            category = builder.category;
        }

        public RemoteViews getContentView() {
            return contentView;
        }

        public RemoteViews getHelpView() {
            return helpView;
        }

        public int getDisplayPolicy() {
            return displayPolicy;
        }

        public int getCategory() {
            return category;
        }

        public static final class Builder {
            private final RemoteViews contentView;
            private RemoteViews helpView;
            private int displayPolicy;
            private int category;

            public Builder(RemoteViews contentView) {
                this.contentView = contentView;
            }

            public Builder setDisplayPolicy(int displayPolicy) {
                this.displayPolicy = displayPolicy;
                return this;
            }

            public Builder setCategory(int category) {
                this.category = category;
                return this;
            }

            public Builder setHelpView(RemoteViews helpView) {
                this.helpView = helpView;
                return this;
            }

            public CocktailInfo build() {
                return new CocktailInfo(this);
            }
        }
    }
}
