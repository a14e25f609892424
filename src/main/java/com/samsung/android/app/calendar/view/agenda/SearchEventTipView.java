package com.samsung.android.app.calendar.view.agenda;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.samsung.android.calendar.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import bp.AgendaPresenter;
import bp.CalendarFilterItem;
import bp.CalendarType;
import bp.SearchFilter;
import filterview.SearchFilterItem;
import g40.DataSourceFactory;
import rf.SearchRepositoryFactory;

/**
 * The tips of the search screen before a keyword is searched: the recent keywords and the
 * calendars to search in, as chips. A tapped chip searches; "more" opens the calendar filter.
 */
public class SearchEventTipView extends LinearLayout {
    /** Calendars offered as chips; the others are behind the more button. */
    static final int MAX_SUGGESTED_CALENDARS = 4;

    private static WeakReference<SearchEventTipView> shown = new WeakReference<>(null);

    private AgendaPresenter presenter;
    private SearchFilterKeywordGroupView keywordGroup;
    private SearchFilterCalendarGroupView calendarGroup;

    public SearchEventTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the tips of the given search screen; its chips act on that screen from now on. */
    public void bind(AgendaPresenter presenter) {
        this.presenter = presenter;
        keywordGroup = findViewById(R.id.search_filter_keyword_group);
        calendarGroup = findViewById(R.id.search_filter_calendar_group);
        shown = new WeakReference<>(this);
        reload();
    }

    public SearchFilterKeywordGroupView getKeywordGroup() {
        return keywordGroup;
    }

    public SearchFilterCalendarGroupView getCalendarGroup() {
        return calendarGroup;
    }

    /** Reads the recent keywords and the shown calendars again. */
    public void reload() {
        SearchFilterItem recent = new SearchFilterItem();
        for (Map.Entry<String, Long> entry : SearchRepositoryFactory.recentSearches(getContext()).entrySet()) {
            if (!entry.getKey().trim().isEmpty()) {
                recent.keywords.put(entry.getValue(), entry.getKey());
            }
        }
        keywordGroup.removeAllViews();
        keywordGroup.setFilterItem(recent);
        int keywordVisibility = recent.keywords.isEmpty() ? View.GONE : View.VISIBLE;
        findViewById(R.id.search_tip_recent_title).setVisibility(keywordVisibility);
        keywordGroup.setVisibility(keywordVisibility);

        List<CalendarFilterItem> calendars = new ArrayList<>();
        for (DataSourceFactory.CalendarChoice choice : DataSourceFactory.create(getContext(), false).calendars()) {
            calendars.add(new CalendarFilterItem(choice.id, CalendarType.CALENDAR, choice.name));
        }
        calendarGroup.removeAllViews();
        calendarGroup.setFilterItem(calendars.subList(0, Math.min(MAX_SUGGESTED_CALENDARS, calendars.size())));
        if (calendars.size() > MAX_SUGGESTED_CALENDARS) {
            calendarGroup.addMoreButton(getResources().getDimensionPixelSize(R.dimen.search_filter_list_item_container_size),
                    calendars);
        }
        int calendarVisibility = calendars.isEmpty() ? View.GONE : View.VISIBLE;
        findViewById(R.id.search_tip_calendars_title).setVisibility(calendarVisibility);
        calendarGroup.setVisibility(calendarVisibility);
    }

    private static AgendaPresenter shownPresenter() {
        SearchEventTipView view = shown.get();
        return view == null ? null : view.presenter;
    }

    /** A suggested calendar was tapped: the search lists that calendar's events. */
    public static void onSuggestedCalendarItemClicked(CalendarFilterItem item) {
        AgendaPresenter presenter = shownPresenter();
        if (presenter != null && item.type == CalendarType.CALENDAR) {
            SearchFilter filter = new SearchFilter();
            filter.calendarIds.add(item.id);
            presenter.updateSearchFilter(filter);
        }
    }

    /** The more button: all calendars are chosen from on the calendar filter screen. */
    public static void showCalendarFilterDialog(List<CalendarFilterItem> items) {
        AgendaPresenter presenter = shownPresenter();
        if (presenter != null) {
            presenter.openFilter(3);
        }
    }

    /** A recent keyword was tapped: it goes into the search bar and is searched. */
    public static void onRecentKeywordClicked(String keyword) {
        AgendaPresenter presenter = shownPresenter();
        if (presenter == null) {
            return;
        }
        if (presenter.view != null && presenter.view.searchBar != null) {
            presenter.view.searchBar.setQuery(keyword, true);
        } else {
            presenter.search(keyword);
        }
    }

    /** A recent keyword's remove button: it is forgotten. */
    public static void onRecentKeywordRemoved(String keyword) {
        SearchEventTipView view = shown.get();
        if (view != null) {
            SearchRepositoryFactory.removeSearch(view.getContext(), keyword);
            view.reload();
        }
    }
}
