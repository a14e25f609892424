/*
 * Turns CountdownData into a countdown widget's RemoteViews and colours them. A Renderer gets its
 * theme through applyTheme and its widget through loadSettings, then update builds the views, and
 * getRemoteViews returns them. The static applyTheme sets the background's alpha from the
 * transparency and sets the title and date text colours.
 */
package com.android.calendar.widget.countdown.render;

import android.content.Context;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import com.android.calendar.widget.countdown.data.CountdownData;
import com.samsung.android.calendar.R;

import an.CountdownDataProvider;

/** Draws a countdown widget's views for an item, in a theme (0 light, 1 dark) and transparency (0 opaque .. 255 clear). */
public final class CountdownRenderers {
    private CountdownRenderers() {
    }

    /**
     * Call applyTheme and loadSettings before update, because update reads what they store.
     */
    public interface Renderer {
        void applyTheme(Context context, int theme, int transparency);

        /** The widget whose views are drawn. */
        void loadSettings(Context context, int appWidgetId);

        void update();

        RemoteViews getRemoteViews();
    }

    /** Colours the widget's background and texts by the theme and transparency. */
    public static void applyTheme(Context context, RemoteViews views, int theme, int transparency) {
        boolean dark = theme == 1;
        int background = ContextCompat.getColor(context, dark ? R.color.widget_dark_bg_color : R.color.widget_light_bg_color);
        // Transparency is clamped to 0..255 and then inverted into alpha. For example, 64 gives
        // alpha 191, -10 clamps to 0 and gives 255 (opaque), and 300 clamps to 255 and gives 0.
        int alpha = 255 - Math.max(0, Math.min(255, transparency));
        // Keeps the background's RGB and replaces its alpha byte. For example, 0xFF202020 with
        // alpha 191 becomes 0xBF202020.
        views.setInt(R.id.countdown_widget_root, "setBackgroundColor", (alpha << 24) | (background & 0xFFFFFF));
        int text = ContextCompat.getColor(context,
                dark ? R.color.widget_dark_title_text_color : R.color.widget_light_title_text_color);
        views.setTextColor(R.id.countdown_widget_title, text);
        views.setTextColor(R.id.countdown_widget_date, text);
    }

    /** Draws the given item (null: none picked) as the widget would. */
    public static final class ItemRenderer implements Renderer {
        private final CountdownData data;
        /**
         * Both applyTheme and loadSettings set the context, and the later call's value is kept.
         */
        private Context context;
        private int appWidgetId;
        private int theme;
        private int transparency;
        private RemoteViews views;

        public ItemRenderer(CountdownData data) {
            this.data = data;
        }

        @Override
        public void applyTheme(Context context, int theme, int transparency) {
            this.context = context;
            this.theme = theme;
            this.transparency = transparency;
        }

        @Override
        public void loadSettings(Context context, int appWidgetId) {
            this.context = context;
            this.appWidgetId = appWidgetId;
        }

        @Override
        public void update() {
            // The views are rebuilt on every update and the theme is applied after the content.
            // Called before loadSettings, this passes widget id 0.
            views = new CountdownDataProvider(4).buildViews(context, appWidgetId, data);
            CountdownRenderers.applyTheme(context, views, theme, transparency);
        }

        @Override
        public RemoteViews getRemoteViews() {
            // Returns null until update has run once.
            return views;
        }
    }
}
