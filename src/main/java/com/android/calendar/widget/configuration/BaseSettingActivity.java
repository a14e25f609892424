package com.android.calendar.widget.configuration;

import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * {@link WidgetSettingActivity} under the names the old month widget's screen uses: its theme and
 * transparency keys, change action and log id by widget kind, the preview's colours
 * ({@link #titleTextColor}, {@link #buttonColorFilter}, {@link #backgroundColorFilter},
 * {@link #backgroundAlpha} the transparency, 0 opaque .. 255 clear) and size
 * ({@link #containerWidth} x {@link #containerHeight}, less {@link #previewPadding}).
 */
public abstract class BaseSettingActivity extends WidgetSettingActivity {
    protected int backgroundAlpha;
    protected int backgroundColorFilter;
    protected int titleTextColor;
    protected int buttonColorFilter;
    protected int containerWidth;
    protected int containerHeight;
    protected int previewPadding;

    /** The views of the widget's header in a preview. */
    static class BaseViewHolder {
        FrameLayout previewContainer;
        ImageView backgroundImage;
        ImageButton newEventButton;
        ImageButton settingButton;
        LinearLayout headerDivider;
    }

    public abstract void refreshPreview();

    protected abstract String getThemePrefKey(int widgetType);

    protected abstract String getTransparentPrefKey(int widgetType);

    protected abstract int getDefaultThemeIndex(int widgetType);

    protected abstract String getChangeAction(int widgetType);

    protected abstract String getLogEventId(int widgetType);

    /** The transparency a widget of this kind starts with. */
    protected abstract int getMinProgress();

    /** The upper transparency bound a kind names (0 for the month widget: its seek bar keeps 0..255). */
    protected abstract int getMaxProgress();

    /** The theme or transparency changed; the preview shows the new values. */
    protected abstract void onSettingsChanged();

    private void syncColors() {
        backgroundAlpha = transparency;
        backgroundColorFilter = backgroundColor;
        titleTextColor = labelTextColor;
        buttonColorFilter = buttonColor;
        containerWidth = previewWidth;
        containerHeight = previewHeight;
        previewPadding = previewMargin;
    }

    @Override
    protected void initViews() {
        super.initViews();
        syncColors();
    }

    @Override
    protected void updatePreview() {
        syncColors();
        onSettingsChanged();
    }

    @Override
    protected void onPreviewSizeChanged() {
        updatePreview();
    }

    @Override
    protected int resolveWidgetType(int appWidgetId) {
        return 3;
    }

    @Override
    protected String getScreenId(int type) {
        return getLogEventId(type);
    }

    @Override
    protected String getThemePreferenceKey(int type) {
        return getThemePrefKey(type);
    }

    @Override
    protected String getTransparencyPreferenceKey(int type) {
        return getTransparentPrefKey(type);
    }

    @Override
    protected String getSettingChangedAction(int type) {
        return getChangeAction(type);
    }

    @Override
    protected int getPrimaryOption() {
        return getDefaultThemeIndex(widgetType);
    }

    @Override
    protected int getSecondaryOption() {
        return getMinProgress();
    }
}
