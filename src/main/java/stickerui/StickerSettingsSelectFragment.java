/*
 * Lists the sticker sets with a check box each, flips a set's shown flag on a tap, and then saves
 * through the manager held first in the presenter pair. show copies the given sets into the
 * fragment's own list, but the objects are not copied. save stores the manager's items, so a flip
 * is stored only when those are the same objects that were passed to show. The list view is built
 * in code and reuses the id of the reorder screen's list.
 */
package stickerui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.samsung.android.app.calendar.commonlocationpicker.PairHolder;
import com.samsung.android.calendar.R;

import java.util.ArrayList;
import java.util.List;

import stickerstore.StickerGroupItem;
import stickerstore.StickerManager;

/**
 * The sticker sets with a box each: a set ticked off leaves the picker, ticked on comes back; the
 * choice is stored at once. The last set shown cannot be ticked off (the picker would be empty).
 * presenter: the screen's pair of the sticker manager and this fragment.
 */
public class StickerSettingsSelectFragment extends Fragment implements AdapterView.OnItemClickListener {
    public PairHolder presenter;
    private final List<StickerGroupItem> items = new ArrayList<>();
    private final Adapter adapter = new Adapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        list.setId(R.id.sticker_setting_listview);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        return list;
    }

    public void show(List<StickerGroupItem> groups) {
        items.clear();
        items.addAll(groups);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StickerGroupItem item = items.get(position);
        // Counts the sets shown now, before the flip.
        int shown = 0;
        for (StickerGroupItem other : items) {
            shown += other.shown ? 1 : 0;
        }
        // Example: with set a shown and set b hidden, tapping a counts 1 and shows a toast without
        // changing anything, while tapping b shows it.
        if (item.shown && shown == 1) {
            Toast.makeText(requireContext(), R.string.sticker_setting_keep_one, Toast.LENGTH_SHORT).show();
            return;
        }
        item.shown = !item.shown;
        // Without a manager first in the pair, the flip still shows on screen but is not stored.
        if (presenter != null && presenter.first instanceof StickerManager) {
            ((StickerManager) presenter.first).save();
        }
        // Rebinds every row so the tapped box shows the new flag.
        adapter.notifyDataSetChanged();
    }

    private final class Adapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions serve as ids, so ids are not stable across a new show.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_setting_item, parent, false);
            ((TextView) row.findViewById(R.id.sticker_setting_title)).setText(items.get(position).title);
            CheckBox check = row.findViewById(R.id.sticker_setting_check);
            check.setChecked(items.get(position).shown);
            // Jumping the drawable skips the check animation when a recycled row is rebound to
            // another set's state.
            check.jumpDrawablesToCurrentState();
            return row;
        }
    }
}
