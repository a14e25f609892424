package com.android.calendar.widget.configuration;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

import com.android.calendar.AppConfig;
import com.android.calendar.common.utils.AnalyticsTracker;
import com.samsung.android.calendar.R;

/**
 * Base of the old widgets' settings screens: a preview of the widget over the theme (light or
 * dark) and the background transparency (0 opaque .. 255 clear). Save stores both under the
 * widget kind's keys, tells the widgets with the kind's change action and returns the widget id;
 * cancel (or back) changes nothing. An invalid widget id closes the screen at once.
 */
public abstract class WidgetSettingActivity extends Activity {
    protected int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    protected int widgetType;
    protected int theme;
    protected int transparency;

    protected int backgroundColor;
    protected int labelTextColor;
    protected int buttonColor;
    protected int headerDividerColor;
    protected int primaryTextColor;
    protected int secondaryTextColor;
    protected int dividerColor;
    protected int buttonTextColor;
    protected int accentColor;
    protected ColorStateList iconTint;

    protected View settingsLayout;
    protected FrameLayout previewFrame;
    protected int previewMargin;
    protected int previewWidth;
    protected int previewHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        appWidgetId = intent == null ? AppWidgetManager.INVALID_APPWIDGET_ID
                : intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        widgetType = resolveWidgetType(appWidgetId);
        loadSettings();
        setContentView(R.layout.widget_setting_activity);
        settingsLayout = findViewById(R.id.widget_setting_layout);
        if (widgetType == 4) {
            // The countdown widget's item and start type rows
            getLayoutInflater().inflate(R.layout.widget_setting_countdown,
                    (android.view.ViewGroup) findViewById(R.id.widget_setting_extra), true);
        }
        previewFrame = findViewById(R.id.widget_preview);
        previewMargin = getResources().getDimensionPixelSize(R.dimen.widget_setting_preview_margin);
        applyColors();
        initViews();
        bindControls();
    }

    private void bindControls() {
        RadioGroup themes = findViewById(R.id.widget_setting_theme);
        themes.check(theme == 1 ? R.id.widget_setting_theme_dark : R.id.widget_setting_theme_light);
        themes.setOnCheckedChangeListener((group, checkedId) -> {
            theme = checkedId == R.id.widget_setting_theme_dark ? 1 : 0;
            onThemeChanged();
            updatePreview();
        });
        SeekBar seekBar = findViewById(R.id.widget_setting_transparency);
        seekBar.setMax(255);
        seekBar.setProgress(transparency);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                transparency = progress;
                updatePreview();
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        Button save = findViewById(R.id.widget_setting_save);
        save.setOnClickListener(v -> {
            saveSettings();
            AnalyticsTracker.logEvent(getScreenId(widgetType), "save");
            sendBroadcast(new Intent(getSettingChangedAction(widgetType)).setPackage(getPackageName())
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId));
            setResult(RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId));
            finish();
        });
        Button cancel = findViewById(R.id.widget_setting_cancel);
        cancel.setOnClickListener(v -> {
            setResult(RESULT_CANCELED, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId));
            finish();
        });
        FrameLayout preview = findViewById(R.id.widget_preview);
        preview.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            if (r - l != previewWidth || b - t != previewHeight) {
                previewWidth = r - l;
                previewHeight = b - t;
                onPreviewSizeChanged();
            }
        });
    }

    /** The theme's colours for the preview and the settings below it. */
    private void applyColors() {
        boolean dark = theme == 1;
        backgroundColor = ContextCompat.getColor(this, dark ? R.color.widget_dark_bg_color : R.color.widget_light_bg_color);
        labelTextColor = ContextCompat.getColor(this,
                dark ? R.color.widget_dark_title_text_color : R.color.widget_light_title_text_color);
        buttonColor = labelTextColor;
        primaryTextColor = labelTextColor;
        secondaryTextColor = ContextCompat.getColor(this,
                dark ? R.color.widget_dark_day_label_text_color : R.color.widget_light_day_label_text_color);
        headerDividerColor = ContextCompat.getColor(this,
                dark ? R.color.widget_dark_divider_color : R.color.widget_light_divider_color);
        dividerColor = headerDividerColor;
        buttonTextColor = primaryTextColor;
        accentColor = ContextCompat.getColor(this, R.color.widget_setting_accent_color);
        iconTint = ColorStateList.valueOf(primaryTextColor);
    }

    /** The widget kind's stored theme and transparency (its primary and secondary options by default). */
    protected void loadSettings() {
        theme = AppConfig.getIntPreference(this, getThemePreferenceKey(widgetType), getPrimaryOption());
        transparency = AppConfig.getIntPreference(this, getTransparencyPreferenceKey(widgetType), getSecondaryOption());
    }

    protected void saveSettings() {
        AppConfig.setIntPreference(this, getThemePreferenceKey(widgetType), theme);
        AppConfig.setIntPreference(this, getTransparencyPreferenceKey(widgetType), transparency);
    }

    /** Builds the preview; subclasses call this first. */
    protected void initViews() {
    }

    /** The theme changed: the colours follow it; subclasses call this first. */
    protected void onThemeChanged() {
        applyColors();
    }

    /** The preview container got a new size ({@link #previewWidth}, {@link #previewHeight}). */
    protected void onPreviewSizeChanged() {
    }

    /** The class name of the provider that placed the widget, "" for an unknown id. */
    protected String getProviderClassName(int id) {
        AppWidgetProviderInfo info = AppWidgetManager.getInstance(this).getAppWidgetInfo(id);
        return info == null || info.provider == null ? "" : info.provider.getClassName();
    }

    protected abstract void updatePreview();

    protected abstract int resolveWidgetType(int appWidgetId);

    protected abstract String getScreenId(int type);

    protected abstract String getThemePreferenceKey(int type);

    protected abstract String getTransparencyPreferenceKey(int type);

    protected abstract String getSettingChangedAction(int type);

    /** The theme a widget of this kind starts with. */
    protected abstract int getPrimaryOption();

    /** The transparency a widget of this kind starts with. */
    protected abstract int getSecondaryOption();
}
