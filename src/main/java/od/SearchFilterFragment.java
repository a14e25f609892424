/*
 * Shows the choices of the presenter's filter type and hands the checked ones to the presenter
 * when the done button is clicked. onCreateView picks single or multiple choice from the filter
 * type, builds the list adapter and, for every type except 3, a grid that takes the list's place.
 * reload fills values from presenter.choices() and marks those the presenter reports as chosen.
 * The list rows and grid entries both index into values, so chosen() maps checked positions back
 * to these objects. presenter must be set before the view is created, because onCreateView reads
 * its model.
 */
package od;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.samsung.android.app.calendar.view.agenda.MoreSearchFilterRecyclerView;
import com.samsung.android.calendar.R;

import java.util.ArrayList;
import java.util.List;

import g40.DataSourceFactory;

/** The list of choices of one filter type with a done button. */
public class SearchFilterFragment extends Fragment {
    public SearchFilterPresenter presenter;
    public ListView listView;
    /** Colours and stickers are chosen from a grid, calendars from the list. */
    public MoreSearchFilterRecyclerView grid;
    private FilterGridAdapter gridAdapter;
    public final List<Object> values = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_search_filter, container, false);
        listView = root.findViewById(R.id.filter_list);
        // Types 1 (stickers) and 3 (calendars) allow several choices; any other type, such as a
        // colour, allows one.
        boolean single = presenter.model.filterType != 1 && presenter.model.filterType != 3;
        listView.setChoiceMode(single ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_MULTIPLE);
        adapter = new ArrayAdapter<>(requireContext(), single ? android.R.layout.simple_list_item_single_choice
                : android.R.layout.simple_list_item_multiple_choice, new ArrayList<>());
        listView.setAdapter(adapter);
        // The list is still filled and checked in reload even while hidden, so its positions keep
        // matching values.
        if (presenter.model.filterType != 3) {
            grid = root.findViewById(R.id.filter_grid);
            grid.initView();
            gridAdapter = new FilterGridAdapter(single);
            grid.setAdapter(gridAdapter);
            grid.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
        // The choices are read when the button is clicked, not when the view is built.
        root.findViewById(R.id.filter_done).setOnClickListener(v -> presenter.deliver(requireActivity(), chosen()));
        reload();
        return root;
    }

    /** Reads the choices again and marks those in the current filter. */
    public void reload() {
        // presenter.refresh can reach this before onCreateView has made the adapter; nothing is
        // loaded then.
        if (adapter == null) {
            return;
        }
        values.clear();
        values.addAll(presenter.choices());
        adapter.clear();
        for (Object value : values) {
            if (value instanceof DataSourceFactory.CalendarChoice) {
                adapter.add(((DataSourceFactory.CalendarChoice) value).name);
            } else if (value instanceof Integer) {
                // The alpha byte is masked off, so a colour of 0xFF336699 is shown as "#336699".
                adapter.add(String.format("#%06X", 0xFFFFFF & (Integer) value));
            } else {
                adapter.add(getString(R.string.sticker) + " " + value);
            }
        }
        List<Boolean> chosen = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            // The list check and the grid flag come from the same presenter test, so both views
            // agree.
            listView.setItemChecked(i, presenter.isChosen(values.get(i)));
            chosen.add(presenter.isChosen(values.get(i)));
        }
        if (gridAdapter != null) {
            gridAdapter.setChoices(values, chosen);
        }
    }

    public List<Object> chosen() {
        // When the grid exists it holds the selection, and the hidden list's checks are ignored.
        if (gridAdapter != null) {
            return gridAdapter.chosen();
        }
        List<Object> chosen = new ArrayList<>();
        // Chosen values come back in the order of values, not in the order they were checked.
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < values.size(); i++) {
            if (checked != null && checked.get(i)) {
                chosen.add(values.get(i));
            }
        }
        return chosen;
    }
}
