/*
 * Settings screen for a countdown widget that shows a live preview, the chosen event or task, and
 * a start-type switch. WidgetSettingActivity supplies the theme, transparency, preview size and
 * color fields. The preview is drawn by a cached renderer built from CountdownDataHelper.loadData,
 * and it is rebuilt by clearing renderer and calling updatePreview whenever the item, the preview
 * size or the switch changes. After any picker reply, the preview, the item row and the start-type
 * row are all rebound. The switch state is read in loadSettings and written in saveSettings, and
 * theme and transparency are saved on back press.
 */
package com.android.calendar.widget.configuration;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.Switch;
import android.widget.TextView;

import com.android.calendar.CalendarUtils;
import com.android.calendar.common.utils.AnalyticsLogger;
import com.android.calendar.base.util.AppNameProvider;
import app.calendar.util.ViewUtils;
import com.android.calendar.settings.prefs.SettingsPrefs;
import com.android.calendar.widget.common.PaintFlagUtils;
import com.android.calendar.widget.common.WidgetIntentLauncher;
import com.android.calendar.widget.countdown.CountdownRendererFactory;
import com.android.calendar.widget.countdown.data.CountdownData;
import com.android.calendar.widget.countdown.data.CountdownDataHelper;
import com.android.calendar.widget.countdown.data.CountdownSettings;
import com.android.calendar.widget.countdown.render.CountdownRenderers;
import com.samsung.android.calendar.R;

public class CountdownSettingActivity extends WidgetSettingActivity
        implements CompoundButton.OnCheckedChangeListener {

    private LinearLayout detailsButton;
    private TextView eventTitle;
    private TextView eventTime;
    private ImageView taskCheckbox;
    private View divider;
    private TextView changeButton;
    private ImageView selectEventIcon;
    Switch startTypeSwitch;
    /**
     * Mirrors the switch and is passed to every loadData call, so the preview follows it.
     */
    private boolean startTypeChecked;

    private ViewGroup previewContainer;
    /**
     * Cached; set it to null to make getRenderer reload the data and build a new renderer.
     */
    private CountdownRenderers.Renderer renderer;

    private CountdownSettings helper;
    /**
     * Reassigned by getRenderer, bindEventInfo and onCheckedChanged; bindStartType dereferences
     * it, so it must be loaded before that call.
     */
    private CountdownData eventInfo;

    @Override
    protected void initViews() {
        super.initViews();

        if (CalendarUtils.isLargeScreen(this)) {
            applyWidgetMargins();
        }

        // Must run before bindStartType, because the first getRenderer call is what loads
        // eventInfo.
        updatePreview();

        detailsButton = (LinearLayout) findViewById(R.id.button_details);

        eventTitle = (TextView) findViewById(R.id.event_title);
        eventTime = (TextView) findViewById(R.id.event_time);
        taskCheckbox = (ImageView) findViewById(R.id.task_checkbox);
        divider = findViewById(R.id.event_divider);
        changeButton = (TextView) findViewById(R.id.button_change);
        selectEventIcon = (ImageView) findViewById(R.id.select_event_icon);
        startTypeSwitch = (Switch) findViewById(R.id.switch_start_type);

        eventTitle.setTextColor(primaryTextColor);
        eventTime.setTextColor(secondaryTextColor);
        divider.setBackgroundColor(dividerColor);
        changeButton.setTextColor(buttonTextColor);

        selectEventIcon.setImageTintList(iconTint);
        // The saved state is set before the listener is attached at the end of this method, so
        // restoring it does not fire onCheckedChanged.
        startTypeSwitch.setChecked(startTypeChecked);

        bindStartType();

        detailsButton.setOnClickListener(view -> {
            // Falls back to the event and task picker when the item picker can't be opened
            if (!CountdownDataHelper.launchItemPicker(this, appWidgetId, 200)) {
                CalendarUtils.startActivityForResultSafely(this,
                        WidgetIntentLauncher.createPickIntent(this, appWidgetId, true), 100);
            }
        });

        // Reloads eventInfo to fill the item row now that its views have been found.
        bindEventInfo();

        changeButton.setOnClickListener(view -> {
            CalendarUtils.startActivityForResultSafely(this,
                    WidgetIntentLauncher.createPickIntent(this, appWidgetId, true), 100);
            AnalyticsLogger.logEvent("040", "1409");
        });

        startTypeSwitch.setOnCheckedChangeListener(this);
    }

    /**
     * Large screens only: replaces the seek bar container's top and bottom margins with
     * countdown-specific dimensions.
     */
    private void applyWidgetMargins() {
        Resources resources = getResources();
        LinearLayout seekBarArea = (LinearLayout)
                settingsLayout.findViewById(R.id.widget_setting_seek_bar_container);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                seekBarArea.getLayoutParams();

        params.topMargin = resources.getDimensionPixelSize(
                R.dimen.widget_setting_countdown_seek_bar_margin_top);
        params.bottomMargin = resources.getDimensionPixelSize(
                R.dimen.widget_setting_countdown_seek_bar_margin_bottom);
        seekBarArea.setLayoutParams(params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only item-picker replies (request 200) are saved here; every other reply, including a
        // cancel, still falls through to the refresh below.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 200: {
                    long id = data.getLongExtra("item_id", -1);
                    boolean isTask = data.getBooleanExtra("is_task", false);
                    CountdownDataHelper.saveSelectedItem(this, appWidgetId, isTask, id);
                    break;
                }
            }
        }

        // Clearing the renderer makes updatePreview reload the data, so bindStartType sees the
        // newly picked item.
        renderer = null;
        updatePreview();
        bindEventInfo();
        bindStartType();
    }

    /**
     * Shows the start-type row only when the current item has a start type. A tap anywhere on the
     * row clicks the switch, which reaches onCheckedChanged.
     */
    private void bindStartType() {
        LinearLayout startTypeLayout = (LinearLayout) findViewById(R.id.layout_start_type);

        if (eventInfo.hasStartType()) {
            startTypeLayout.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.start_type_text)).setTextColor(primaryTextColor);
            ((TextView) findViewById(R.id.start_type_sub_text)).setTextColor(secondaryTextColor);
            ViewUtils.setOnClickListener(startTypeLayout, view -> startTypeSwitch.performClick());
        } else {
            startTypeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void updatePreview() {
        // Even a cached renderer is re-themed and reloaded on every call.
        CountdownRenderers.Renderer countdownRenderer = getRenderer();
        countdownRenderer.applyTheme(this, theme, transparency);
        countdownRenderer.loadSettings(this, appWidgetId);
        countdownRenderer.update();

        // getPreviewContainer empties the container first, so each call leaves a single preview
        // view inside it.
        ViewGroup parent = getPreviewContainer();
        RemoteViews views = countdownRenderer.getRemoteViews();
        parent.addView(views.apply(this, parent));
    }

    private void bindEventInfo() {
        // May return null; the else branch below handles both null and invalid data.
        eventInfo = CountdownDataHelper.loadData(this, appWidgetId, buildSizeParams(), startTypeChecked);

        if (eventInfo != null && eventInfo.isValid()) {
            eventTitle.setText(eventInfo.getTitle());
            eventTitle.setMaxLines(1);
            changeButton.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            selectEventIcon.setVisibility(View.GONE);

            String bullet = AppNameProvider.getSeparator();
            // A task status other than -1 marks a task. It shows a checkbox tinted with the item
            // color, checked when the status is 1, and the time is hidden.
            if (eventInfo.getTaskStatus() != -1) {
                Drawable drawable = ContextCompat.getDrawable(this,
                        PaintFlagUtils.getCheckboxResId(eventInfo.getTaskStatus() == 1));
                taskCheckbox.setImageDrawable(drawable);
                taskCheckbox.setColorFilter(eventInfo.getColor());
                taskCheckbox.setVisibility(View.VISIBLE);

                eventTime.setVisibility(View.GONE);
                detailsButton.setContentDescription(eventInfo.getTitle()
                        + bullet + getString(R.string.double_tab_to_view_details));
            } else {
                taskCheckbox.setVisibility(View.GONE);

                // Events show their formatted start time, and it is read first in the
                // accessibility description.
                String eventTimeString = CalendarUtils.formatDateTime(eventInfo.getStartTime(), this, 1);
                eventTime.setText(eventTimeString);
                eventTime.setVisibility(View.VISIBLE);
                detailsButton.setContentDescription(eventTime.getText() + bullet + eventInfo.getTitle()
                        + bullet + getString(R.string.double_tab_to_view_details));
            }

            String change = getString(R.string.button);
            changeButton.setContentDescription(getString(R.string.widget_setting_event_change) + bullet + change);
        } else {
            eventTitle.setText(getString(R.string.tap_to_select_event_or_task));
            // The selection prompt may wrap, unlike a picked title, which is held to one line.
            eventTitle.setMaxLines(Integer.MAX_VALUE);
            eventTime.setVisibility(View.GONE);
            changeButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            taskCheckbox.setVisibility(View.GONE);
            selectEventIcon.setVisibility(View.VISIBLE);
        }

        // Strike-through is recomputed on every bind, so it is removed again when a completed task
        // is replaced.
        int paintFlags = applyStrikeThrough(eventTitle.getPaintFlags());
        eventTitle.setPaintFlags(paintFlags);
    }

    private int applyStrikeThrough(int paintFlags) {
        if (eventInfo != null && eventInfo.isValid()
                && eventInfo.getTaskStatus() == 1) {
            paintFlags |= Paint.STRIKE_THRU_TEXT_FLAG;
        } else {
            paintFlags &= (~Paint.STRIKE_THRU_TEXT_FLAG);
        }
        return paintFlags;
    }

    /**
     * Finds the container once, then clears it on every call; the caller must add the new preview
     * afterwards.
     */
    private ViewGroup getPreviewContainer() {
        if (previewContainer == null) {
            previewContainer = (ViewGroup) findViewById(R.id.widget_preview);
        }

        previewContainer.removeAllViewsInLayout();
        return previewContainer;
    }

    /**
     * Loads the data and builds the renderer only when renderer is null; CountdownRendererFactory
     * picks the renderer from the loaded data.
     */
    private CountdownRenderers.Renderer getRenderer() {
        if (renderer == null) {
            eventInfo = CountdownDataHelper.loadData(this, appWidgetId, buildSizeParams(), startTypeChecked);
            renderer = CountdownRendererFactory.create(eventInfo);
        }
        return renderer;
    }

    /**
     * The content size is 67% of the preview width and 38% of its height, each minus
     * previewMargin; a 1000x1000 preview with a margin of 20 gives 650 by 360.
     */
    private PaintFlagUtils.SizeParams buildSizeParams() {
        float widthRatio = 0.67f;
        float heightRatio = 0.38f;

        PaintFlagUtils.SizeParams params = new PaintFlagUtils.SizeParams(
                (int) (previewWidth * widthRatio) - previewMargin,
                (int) (previewHeight * heightRatio) - previewMargin);
        return params;
    }

    @Override
    protected void onPreviewSizeChanged() {
        float widthRatio = 0.67f;
        float heightRatio = 0.38f;

        // Uses the same ratios as buildSizeParams and splits what is left into equal padding: a
        // 1000x1000 preview gets 165 px at the left and right and 310 px at the top and bottom.
        int width = (int) (previewWidth * widthRatio);
        int height = (int) (previewHeight * heightRatio);
        int width_gap = (previewWidth - width) / 2;
        int height_gap = (previewHeight - height) / 2;
        previewFrame.setPadding(width_gap, height_gap, width_gap, height_gap);

        renderer = null;
        updatePreview();
    }

    @Override
    public void onBackPressed() {
        // Writes theme and transparency through CountdownSettings before the base class handles
        // back.
        getHelper().saveTheme(theme, transparency);
        super.onBackPressed();
    }

    @Override
    protected int resolveWidgetType(int appWidgetId) {
        // Countdown screens report type 4 whatever the id.
        return 4;
    }

    @Override
    protected String getScreenId(int type) {
        return "045";
    }

    @Override
    protected String getThemePreferenceKey(int type) {
        return getHelper().getThemePreferenceKey();
    }

    @Override
    protected String getTransparencyPreferenceKey(int type) {
        return getHelper().getTransparencyPreferenceKey();
    }

    private String getPreferenceKey() {
        return getHelper().getStartTypePreferenceKey();
    }

    @Override
    protected String getSettingChangedAction(int type) {
        return "com.samsung.android.calendar.ACTION_COUNTDOWN_SETTING_CHANGED";
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // This only updates the preview; the value is persisted later in saveSettings.
        startTypeChecked = isChecked;
        renderer = null;
        eventInfo = CountdownDataHelper.loadData(this, appWidgetId, buildSizeParams(), startTypeChecked);
        updatePreview();
    }

    @Override
    protected void loadSettings() {
        // Read before super.loadSettings runs, so the value is in place while the base class loads
        // its settings.
        startTypeChecked = getHelper().isStartTypeChecked();
        super.loadSettings();
    }

    @Override
    protected void saveSettings() {
        // Stores the switch in SettingsPrefs under the key from CountdownSettings; apply commits
        // the change asynchronously.
        SharedPreferences.Editor editor = SettingsPrefs.getPreferences(this).edit();
        editor.putBoolean(getPreferenceKey(), startTypeChecked);
        editor.apply();
        super.saveSettings();
    }

    @Override
    protected int getPrimaryOption() {
        return getHelper().getPrimaryOption();
    }

    @Override
    protected int getSecondaryOption() {
        return getHelper().getSecondaryOption();
    }

    /**
     * Created on first use with the appWidgetId current at that moment and kept afterwards.
     */
    private CountdownSettings getHelper() {
        if (helper == null) {
            helper = new CountdownSettings(this, appWidgetId);
        }
        return helper;
    }
}
