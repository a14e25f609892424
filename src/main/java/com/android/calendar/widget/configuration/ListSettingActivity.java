/*
 * Settings screen shared by the list widget (type 1) and the task widget (type 2), chosen by
 * resolveWidgetType from the provider class name. A header layout is inflated once, recolored from
 * the base class's theme fields in updatePreview, and its ListView is filled through
 * WidgetListAdapter. reloadEvents picks a data provider for the type. When the required
 * permissions are granted, it queries events and tasks on a WidgetDataLoader whose listener hands
 * the result to the adapter. The type also selects the preference keys, the screen id and the
 * broadcast action.
 */
package com.android.calendar.widget.configuration;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.calendar.CalendarUtils;
import com.android.calendar.Feature;
import com.android.calendar.common.permission.PermissionConstants;
import com.android.calendar.common.permission.PermissionUtils;
import com.android.calendar.framework.compat.ui.widget.button.ButtonTintHelper;
import com.android.calendar.widget.common.CalendarHelper;
import com.android.calendar.widget.common.WidgetData;
import com.android.calendar.widget.common.WidgetDataLoader;
import com.android.calendar.widget.list.ListWidgetData;
import com.android.calendar.widget.task.TaskWidgetData;
import com.android.calendar.widget.task.TaskWidgetProvider;
import com.samsung.android.calendar.R;

public class ListSettingActivity extends WidgetSettingActivity {

    private WidgetListAdapter adapter;
    /**
     * Only one load runs at a time: reloadEvents cancels the previous loader before starting
     * another.
     */
    private WidgetDataLoader loadTask = null;
    private HeaderViews headerViews;
    private WidgetData dataProvider;

    /**
     * Replaces the adapter's data with the current loader's result and redraws the list.
     */
    private WidgetDataLoader.LoaderListener dataListener = new WidgetDataLoader.LoaderListener() {
        @Override
        public void onLoadFinished() {
            dataProvider = loadTask.getResult();
            adapter.setData(dataProvider);
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void initViews() {
        super.initViews();

        // The header may already exist, because updatePreview creates it too.
        if (headerViews == null) {
            headerViews = createHeader();
        }

        // Only the list widget shows the current date as its header label.
        if (widgetType == 1) {
            ((TextView) headerViews.rootView.findViewById(R.id.widget_list_task_label)).setText(getTaskLabel());
        }

        // Runs before the adapter exists, so its adapter refresh is skipped on this first pass; it
        // still attaches the header to the preview container.
        updatePreview();

        ListView listView = (ListView) headerViews.rootView.findViewById(R.id.events_list);
        adapter = new WidgetListAdapter(this, widgetType);
        adapter.setTheme(this, CalendarHelper.getTheme(this, theme, transparency));
        listView.setAdapter(adapter);

        reloadEvents();
    }

    private String getTaskLabel() {
        long millis = CalendarHelper.getCurrentTime(this).toMillis();
        return CalendarUtils.formatDateTime(millis, this, 5);
    }

    @Override
    protected void onThemeChanged() {
        super.onThemeChanged();

        if (adapter != null) {
            adapter.setTheme(this, CalendarHelper.getTheme(this, theme, transparency));
        }
    }

    @Override
    public void updatePreview() {
        if (headerViews == null) {
            headerViews = createHeader();
        }

        ImageView background = headerViews.background;
        TextView label = headerViews.label;
        ImageButton newEventTask = headerViews.newEventButton;
        ImageButton widgetSetting = headerViews.settingButton;
        LinearLayout divider = headerViews.divider;

        tintButton(newEventTask, buttonColor);
        tintButton(widgetSetting, buttonColor);
        label.setTextColor(labelTextColor);
        background.setColorFilter(backgroundColor);
        // Transparency is subtracted from full alpha, so a transparency of 64 gives an image alpha
        // of 191.
        background.setImageAlpha(255 - transparency);
        divider.setBackgroundColor(headerDividerColor);
        // Resource 0 removes the label background when button backgrounds are turned off.
        label.setBackgroundResource(Feature.isShowButtonBackgroundEnabled(this) ?
                R.drawable.widget_list_label_show_button_background : 0);

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // The header is attached only once; later calls just recolor the views already in place.
        if (headerViews.rootView.getParent() == null) {
            FrameLayout previewContainer = (FrameLayout) findViewById(R.id.widget_preview);
            previewContainer.addView(headerViews.rootView);
        }
    }

    /**
     * Preview buttons are disabled, drawn without a background and tinted with the theme color.
     */
    private void tintButton(ImageButton button, int color) {
        ButtonTintHelper.applyButtonBackground(button, 0);
        button.setEnabled(false);
        button.setColorFilter(color);
    }

    private void reloadEvents() {
        cancelLoading();

        dataProvider = createDataProvider(widgetType);

        // Without the required permissions the adapter gets the fresh, unqueried provider and no
        // query runs.
        if (!PermissionUtils.hasPermissions(this, PermissionConstants.Group.Type.REQUIRED)) {
            adapter.setData(dataProvider);
            adapter.notifyDataSetChanged();
        } else {
            // Events sort by start day, then later end day and all-day first. The list widget puts
            // dated tasks first, by due date and then importance; the task widget sorts by
            // completion, due date, importance, id and task order.
            loadTask = new WidgetDataLoader(this, dataListener, dataProvider.getEventQuery(this),
                    dataProvider.getTaskQuery(this), "startDay,endDay DESC,allDay DESC," +
                    "startMinute,title", widgetType == 1 ?
                    "due_date IS NULL, due_date ASC, importance DESC" : "complete DESC, " +
                    "utc_due_date ASC, importance DESC, _id Desc, task_order ASC",
                    widgetType == 1 ? new ListWidgetData(this) :
                            new TaskWidgetData(this));
            loadTask.execute();
        }
    }

    private WidgetData createDataProvider(int type) {
        return type == 1 ?
                new ListWidgetData(this) :
                new TaskWidgetData(this);
    }

    private void cancelLoading() {
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    protected HeaderViews createHeader() {
        HeaderViews views = new HeaderViews();
        View headerView = getLayoutInflater().inflate(R.layout.widget_list_task_view, null);

        views.background = (ImageView) headerView.findViewById(R.id.list_widget_background);
        views.label = (TextView) headerView.findViewById(R.id.widget_list_task_label);
        views.container = (FrameLayout) headerView.findViewById(R.id.widget_list_container);
        views.newEventButton = (ImageButton) headerView.findViewById(R.id.new_event_task);
        views.settingButton = (ImageButton) headerView.findViewById(R.id.list_widget_setting);
        views.divider = (LinearLayout) headerView.findViewById(R.id.widget_list_header_divider);
        views.rootView = headerView;

        return views;
    }

    @Override
    protected void onPreviewSizeChanged() {
        updatePreview();
    }

    @Override
    protected int resolveWidgetType(int appWidgetId) {
        // Returns type 2 when the provider class name occurs in TaskWidgetProvider's toString
        // text, and type 1 otherwise.
        String className = getProviderClassName(appWidgetId);
        return TaskWidgetProvider.class.toString().contains(className) ? 2 : 1;
    }

    @Override
    protected String getScreenId(int type) {
        return type == 1 ? "042" : "043";
    }

    @Override
    protected String getThemePreferenceKey(int type) {
        return type == 2 ?
                "preferences_task_widget_theme" : "preferences_list_widget_theme";
    }

    @Override
    protected String getTransparencyPreferenceKey(int type) {
        return type == 2 ?
                "preferences_task_widget_transparent" : "preferences_list_widget_transparent";
    }

    @Override
    protected String getSettingChangedAction(int type) {
        return type == 2 ?
                "com.samsung.android.calendar.ACTION_TASK_SETTING_CHANGED"
                : "com.samsung.android.calendar.ACTION_LIST_SETTING_CHANGED";
    }

    @Override
    protected int getPrimaryOption() {
        return 0;
    }

    @Override
    protected int getSecondaryOption() {
        return 0;
    }

    /**
     * Groups the header views; fields other than rootView, label and container come from
     * HeaderBase.
     */
    private static class HeaderViews extends HeaderBase {
        View rootView;
        TextView label;
        FrameLayout container;
    }
}
