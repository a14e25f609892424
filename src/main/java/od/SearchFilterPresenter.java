package od;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import bp.CalendarFilterResult;
import bp.SearchFilterModel;
import g40.DataSourceFactory;

/** Runs the filter screen: lists the choices of the model's filter type and hands the chosen ones back. */
public class SearchFilterPresenter {
    public SearchFilterModel model;
    public SearchFilterFragment fragment;

    public void start() {
        fragment = new SearchFilterFragment();
        fragment.presenter = this;
        model.fragmentHost.show(fragment);
    }

    public void refresh() {
        if (fragment != null) {
            fragment.reload();
        }
    }

    public DataSourceFactory source() {
        return (DataSourceFactory) model.dataHolder.value;
    }

    /** Labels and values of the choices: sticker ids, colours, or calendars. */
    public List<Object> choices() {
        List<Object> values = new ArrayList<>();
        switch (model.filterType) {
            case 1:
                values.addAll(source().stickers());
                break;
            case 3:
                values.addAll(source().calendars());
                break;
            default:
                values.addAll(source().colors());
                break;
        }
        return values;
    }

    /** Whether a choice is in the current filter. */
    public boolean isChosen(Object value) {
        switch (model.filterType) {
            case 1:
                return model.stickerList.contains(value);
            case 3:
                for (Object id : model.calendarList) {
                    if (((Number) id).longValue() == ((DataSourceFactory.CalendarChoice) value).id) {
                        return true;
                    }
                }
                return false;
            default:
                return model.colorList.contains(value);
        }
    }

    /**
     * Hands the chosen values back to the search screen: stickers as one comma-separated string,
     * calendars as a CalendarFilterResult, a colour as its value (the first chosen).
     */
    public void deliver(Activity activity, List<Object> chosen) {
        Intent data = new Intent();
        data.putExtra("searchFilterType", model.filterType);
        switch (model.filterType) {
            case 1: {
                StringBuilder joined = new StringBuilder();
                for (Object sticker : chosen) {
                    joined.append(joined.length() == 0 ? "" : ",").append(sticker);
                }
                data.putExtra("moreSearchFilterStickerResult", joined.toString());
                break;
            }
            case 3: {
                CalendarFilterResult result = new CalendarFilterResult();
                for (Object calendar : chosen) {
                    result.calendarIds.add(((DataSourceFactory.CalendarChoice) calendar).id);
                }
                data.putExtra("moreSearchFilterCalendarResult", result);
                break;
            }
            default:
                if (!chosen.isEmpty()) {
                    data.putExtra("moreSearchFilterColorResult", (Integer) chosen.get(0));
                }
                break;
        }
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
