package bp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.IntConsumer;

import ej.AgendaAdapterFactory;
import ej.AgendaFragment;
import eq.SearchDelegate;
import ng.DataProvider;
import rf.EventHit;
import rf.SearchRepository;
import sn.PresenterListener;

/**
 * Runs the search and pick list: holds the filter, asks the repository, shows the hits in its view
 * and hands clicks to the screen's callbacks.
 */
public class AgendaPresenter {
    /** Modes: 1 search, 3 pick for an app, 4 pick for a special intent, 5 pick for the email app. */
    public final int type;
    public final int mode;
    public final long startTime;
    public final int choiceLimit;

    public SearchRepository searchSource;
    public DataProvider contextHelper;
    public SharedPreferences preferenceStore;
    public Runnable presenterCallback;
    public IntConsumer filterCallback;
    public Runnable viewCallback;
    public Consumer<EventHit> firstItemCallback;
    public Consumer<EventHit> secondItemCallback;
    public Consumer<EventHit> thirdItemCallback;
    public IntConsumer menuCallback;
    public PresenterListener primaryListener;
    public PresenterListener secondaryListener;
    public SearchDelegate delegate;
    public SearchFilter searchFilter = new SearchFilter();
    public boolean autoSearch;
    public AgendaFragment view;
    /** 0 before start, 1 searching by keyword, 2 choosing events for another app. */
    public int searchState;
    public final List<EventHit> hits = new ArrayList<>();
    public final List<EventHit> picked = new ArrayList<>();
    /** Whether the hits come from a search (or a pick list) rather than waiting for a keyword. */
    public boolean searched;
    private AgendaAdapterFactory adapterFactory;

    public AgendaPresenter(int type, int mode, long startTime, int choiceLimit) {
        this.type = type;
        this.mode = mode;
        this.startTime = startTime;
        this.choiceLimit = choiceLimit;
    }

    public void setAdapterFactory(AgendaAdapterFactory adapterFactory) {
        this.adapterFactory = adapterFactory;
    }

    public boolean isPick() {
        return mode != 1;
    }

    public void initialize() {
        hits.clear();
        picked.clear();
        searchState = 0;
    }

    /** Shows the list: a search runs at once only for auto-search, a pick lists the events from the start time on. */
    public void start(Bundle savedState) {
        searchState = isPick() ? 2 : 1;
        view = adapterFactory.create(this);
        if (autoSearch || isPick()) {
            search();
        }
    }

    /** The list view exists now: it gets the screen's layout and the hits found so far. */
    public void onViewCreated() {
        if (viewCallback != null) {
            viewCallback.run();
        }
        view.showHits(hits, searched);
    }

    /** Runs the current filter; in pick mode an empty filter lists every event from the start time on. */
    public void search() {
        searched = !searchFilter.isEmpty() || isPick();
        hits.clear();
        if (isPick() && searchFilter.isEmpty()) {
            hits.addAll(searchSource.listFrom(startTime));
        } else {
            hits.addAll(searchSource.search(searchFilter));
        }
        if (view != null) {
            view.showHits(hits, searched);
        }
        if (primaryListener != null) {
            primaryListener.onChanged(hits.size());
        }
    }

    /** A new keyword from the search bar; null keeps the current keyword. */
    public void search(String query) {
        if (query != null) {
            searchFilter.query = query;
        }
        search();
    }

    public void refresh(boolean clear) {
        if (clear) {
            hits.clear();
        }
        if (searchState != 0) {
            search();
        }
    }

    /** A filter screen or a detail screen came back: 1 stickers, 2 colours, 3 calendars, -1 nothing chosen. */
    public void notifyResult(int filterType) {
        if (secondaryListener != null) {
            secondaryListener.onChanged(filterType);
        }
        if (filterType != -1) {
            search();
        }
    }

    /** Replaces the filter's calendars, colours or stickers by those the given filter holds, keeping the keyword. */
    public void updateSearchFilter(SearchFilter filter) {
        if (!filter.calendarIds.isEmpty()) {
            searchFilter.calendarIds.clear();
            searchFilter.calendarIds.addAll(filter.calendarIds);
        }
        if (!filter.colors.isEmpty()) {
            searchFilter.colors.clear();
            searchFilter.colors.addAll(filter.colors);
        }
        if (!filter.stickers.isEmpty()) {
            searchFilter.stickers.clear();
            searchFilter.stickers.addAll(filter.stickers);
        }
        search();
    }

    /**
     * An event was touched: in pick mode it is chosen (touched again, unchosen) and handed back once the
     * limit is reached; otherwise it is opened.
     */
    public void onItemClick(int position) {
        EventHit hit = hits.get(position);
        if (!isPick()) {
            secondItemCallback.accept(hit);
            return;
        }
        if (picked.contains(hit)) {
            picked.remove(hit);
            return;
        }
        picked.add(hit);
        firstItemCallback.accept(hit);
        if (choiceLimit <= 1 || picked.size() >= choiceLimit) {
            presenterCallback.run();
        }
    }

    /** Done in a pick of several events: the chosen ones go back; with none chosen nothing happens. */
    public void finishPick() {
        if (!picked.isEmpty()) {
            presenterCallback.run();
        }
    }

    public void onItemLongClick(int position) {
        thirdItemCallback.accept(hits.get(position));
    }

    public void openFilter(int filterType) {
        filterCallback.accept(filterType);
    }

    public void openMenu(int item) {
        menuCallback.accept(item);
    }

    /** A detail screen opened from the list came back: the event may have changed or gone. */
    public void handleResult(int resultCode, Intent data) {
        refresh(true);
    }

    /** Back first clears a typed keyword; true when it was used up here. */
    public boolean handleBackPress() {
        if (!isPick() && searchFilter.query != null && !searchFilter.query.isEmpty()) {
            searchFilter.query = "";
            if (view != null) {
                view.clearQuery();
            }
            search();
            return true;
        }
        return false;
    }

    public void stop() {
        autoSearch = false;
    }

    public void release() {
        view = null;
        delegate = null;
        hits.clear();
    }
}
