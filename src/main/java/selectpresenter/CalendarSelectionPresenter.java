/*
 * Loads calendar groups and writes per-calendar choices for the fragment it holds. load runs the
 * loader through an observable and sends the groups to the optional cache holder and to the holder
 * of the fragment's context. setGroupChecked writes two preference flags per calendar of a group
 * and redraws the list. Both do nothing without a fragment.
 */
package selectpresenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.samsung.android.libcalendar.platform.data.CalendarChild;
import com.samsung.android.libcalendar.platform.data.CalendarGroup;

import calendarkey.CalendarKeyProvider;
import pickercache.CalendarPickerCacheHolder;
import pickerloader.CalendarPickerLoader;
import selectcalendar.CalendarCacheHolder;
import selectcalendar.SelectCalendarFragment;
import util.CommonUtils;

/**
 * The widget calendar picker's presenter: once the fragment stands it loads the calendars off the
 * main thread and hands them to the fragment's list; an account toggled writes the unsaved
 * ("_temp") choice of each of its calendars.
 */
public final class CalendarSelectionPresenter {
    public CalendarPickerLoader pickerLoader;
    public Object request;
    public CalendarPickerCacheHolder cacheHolder;
    public SelectCalendarFragment fragment;

    public void load() {
        CalendarPickerLoader loader = pickerLoader;
        if (loader == null || fragment == null) {
            return;
        }
        dv.ObservableCreator.create(loader::load).subscribe(groups -> {
            if (cacheHolder != null) {
                cacheHolder.groups = groups;
            }
            // The context is read when the result arrives; a fragment detached by then yields null
            // and the delivery is dropped.
            Context context = fragment.getContext();
            if (context != null) {
                CalendarCacheHolder.of(context).deliver(groups);
            }
        });
    }

    public void setGroupChecked(CalendarGroup group, boolean checked) {
        Context context = fragment != null ? fragment.getContext() : null;
        if (context == null || fragment.adapter == null) {
            return;
        }
        SharedPreferences.Editor editor = CommonUtils.getSharedPreferences(context).edit();
        for (CalendarChild child : group.children) {
            CalendarKeyProvider keys = new CalendarKeyProvider(fragment.adapter.getWidgetKey(), group, child);
            // The group key is marked true for every child, while the item key takes the requested
            // state; checked false writes group true and each item false.
            editor.putBoolean(keys.getGroupKey() + "_temp", true);
            editor.putBoolean(keys.getItemKey() + "_temp", checked);
        }
        editor.apply();
        fragment.adapter.notifyDataSetChanged();
    }
}
