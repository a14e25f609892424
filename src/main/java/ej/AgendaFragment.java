/*
 * Shows a search bar, three filter buttons, an options menu and a list of event hits, and passes
 * each user action to the AgendaPresenter set before its view is created. Typed or submitted text
 * goes to presenter.search, and showHits fills the list, the empty text and the tip chips from a
 * list of hits. In pick mode the filters and tips are hidden. When more than one event may be
 * chosen, the list allows several checks and a done button ends the pick.
 */
package ej;

import android.app.Fragment;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.samsung.android.app.calendar.view.agenda.SearchEventTipView;
import com.samsung.android.calendar.R;

import java.util.ArrayList;
import java.util.List;

import bp.AgendaPresenter;
import rf.EventHit;

/** The search bar, the filter buttons and the list of found (or pickable) events. */
public class AgendaFragment extends Fragment {
    /** Whether the keyboard is shown and whether a search key is held down. */
    public static class KeyState {
        public boolean visible;
        public boolean pressed;
    }

    public AgendaPresenter presenter;
    public SearchBar searchBar;
    public final KeyState keyState = new KeyState();
    public PopupMenu optionsMenu;
    public TextView emptyView;
    public ListView listView;
    public ArrayAdapter<String> adapter;
    public SearchEventTipView tipView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_agenda, container, false);
        searchBar = new SearchBar(getActivity());
        searchBar.setId(R.id.agenda_search_bar);
        searchBar.setQueryHint(getString(R.string.search_hint));
        searchBar.setExpanded(true);
        // The query listener is attached only after this, so restoring the presenter's keyword
        // here does not start a new search.
        if (presenter != null && presenter.searchFilter.query != null) {
            searchBar.setQuery(presenter.searchFilter.query, false);
        }
        searchBar.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                search(query, true);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Text equal to the presenter's current keyword is skipped, so setting the same
                // text again does not search twice.
                if (presenter != null && !newText.equals(presenter.searchFilter.query)) {
                    search(newText, true);
                }
                return true;
            }
        });
        ((ViewGroup) root.findViewById(R.id.search_bar_container)).addView(searchBar);
        emptyView = root.findViewById(R.id.search_empty);
        listView = root.findViewById(R.id.search_list);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        // Each hit adds exactly one row in showHits, so a position is the index of that hit in the
        // last list shown.
        listView.setOnItemClickListener((parent, view, position, id) -> presenter.onItemClick(position));
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            presenter.onItemLongClick(position);
            return true;
        });
        // Each button passes its own filter number to the presenter's openFilter.
        root.findViewById(R.id.filter_calendars).setOnClickListener(v -> presenter.openFilter(3));
        root.findViewById(R.id.filter_colors).setOnClickListener(v -> presenter.openFilter(2));
        root.findViewById(R.id.filter_stickers).setOnClickListener(v -> presenter.openFilter(1));
        Button more = root.findViewById(R.id.search_more);
        more.setOnClickListener(v -> {
            // A new popup is built on each tap, with a single item whose id goes to the
            // presenter's openMenu.
            optionsMenu = new PopupMenu(getActivity(), more);
            optionsMenu.getMenu().add(0, R.id.search_settings, 0, R.string.search_settings);
            optionsMenu.setOnMenuItemClickListener(item -> {
                presenter.openMenu(item.getItemId());
                return true;
            });
            optionsMenu.show();
        });
        // Without a presenter the screen counts as not picking: the filters stay visible, but no
        // tip is bound.
        boolean pick = presenter != null && presenter.isPick();
        root.findViewById(R.id.search_filters).setVisibility(pick ? View.GONE : View.VISIBLE);
        tipView = root.findViewById(R.id.search_tip);
        if (presenter != null && !pick) {
            tipView.bind(presenter);
        }
        // With a choice limit of 1 the list keeps its default choice mode and no done button is
        // shown.
        if (pick && presenter.choiceLimit > 1) {
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            View done = root.findViewById(R.id.pick_done);
            done.setVisibility(View.VISIBLE);
            done.setOnClickListener(v -> presenter.finishPick());
        }
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Unlike onCreateView, this needs presenter to be set.
        presenter.onViewCreated();
    }

    /** Searches for the keyword; null searches again with the current one. */
    public void search(String query, boolean fromUser) {
        // The query goes to the presenter only if one is set, null included.
        if (presenter != null) {
            presenter.search(query);
        }
    }

    public void clearQuery() {
        if (searchBar != null) {
            // On a SearchView, setting the text fires onQueryTextChange, which searches for ""
            // unless that is already the presenter's keyword.
            searchBar.setQuery("", false);
        }
    }

    /** Lists the hits; without any (after a search) it says nothing matched, before one it asks for a keyword. */
    public void showHits(List<EventHit> hits, boolean searched) {
        // Hits that arrive before onCreateView has built the adapter are dropped.
        if (adapter == null) {
            return;
        }
        adapter.clear();
        for (EventHit hit : hits) {
            // All-day events are formatted in UTC, so a day stored at UTC midnight shows as that
            // date instead of moving with the local offset. Timed events also show their times.
            int flags = hit.allDay ? DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_UTC
                    : DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME;
            // A null or empty title gets a placeholder string. Each row is the title, a newline,
            // then the date range.
            String title = hit.title == null || hit.title.isEmpty() ? getString(R.string.search_no_title) : hit.title;
            adapter.add(title + "\n" + DateUtils.formatDateRange(getActivity(), hit.begin, hit.end, flags));
        }
        emptyView.setText(searched ? R.string.search_no_results : R.string.search_enter_keyword);
        // The empty text shows only when there are no hits: "no results" after a search, "enter
        // keyword" before one.
        emptyView.setVisibility(hits.isEmpty() ? View.VISIBLE : View.GONE);
        // before a search the recent keywords and the calendars are offered as chips
        boolean tips = !searched && presenter != null && !presenter.isPick();
        // The tips reload only when they go from hidden to shown, not on every call while they
        // stay visible.
        if (tips && tipView.getVisibility() != View.VISIBLE) {
            tipView.reload();
        }
        tipView.setVisibility(tips ? View.VISIBLE : View.GONE);
    }
}
