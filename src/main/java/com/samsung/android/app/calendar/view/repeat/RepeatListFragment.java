package com.samsung.android.app.calendar.view.repeat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.samsung.android.calendar.R;

import ex.RepeatData;

/**
 * The repeats to choose from (none, every day, week, month, year) as a single-choice list; the
 * repeat the screen opened with is checked and keeps its interval and end while its row stays
 * chosen.
 */
public class RepeatListFragment extends Fragment {
    /** Row i is repeat type TYPES[i] (-1 none). */
    private static final int[] TYPES = {-1, 2, 3, 4, 5};
    private ListView list;
    private RepeatData opened;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new ListView(inflater.getContext());
        list.setId(R.id.repeat_choice_list);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        String[] labels = {getString(R.string.dont_repeat), getString(R.string.every_day), getString(R.string.every_week),
                getString(R.string.every_month), getString(R.string.every_year)};
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_single_choice, labels));
        Bundle arguments = getArguments();
        opened = arguments == null ? null : arguments.getSerializable(RepeatData.KEY_DATA, RepeatData.class);
        if (opened == null) {
            opened = new RepeatData();
        }
        int row = 0;
        for (int i = 0; i < TYPES.length; i++) {
            if (TYPES[i] == opened.repeatType) {
                row = i;
            }
        }
        list.setItemChecked(row, true);
        return list;
    }

    /** The checked repeat as extras (key_data), null before the list is shown. */
    public Bundle getChosen() {
        if (list == null) {
            return null;
        }
        int type = TYPES[Math.max(0, list.getCheckedItemPosition())];
        RepeatData chosen = opened;
        if (type != opened.repeatType) {
            chosen = new RepeatData();
            if (type >= 0) {
                chosen.initialize();
                chosen.repeatType = type;
            }
        }
        Bundle extras = new Bundle();
        chosen.writeTo(extras);
        return extras;
    }
}
