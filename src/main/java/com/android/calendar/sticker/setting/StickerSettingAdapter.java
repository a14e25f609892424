/*
 * Draws each of the presenter's sets as a row, reading the list and the selection from the
 * presenter on each call, so the rows follow its state once it calls notifyDataSetChanged. Taps
 * and finished drags are handed back to the presenter, which changes the data and refreshes the
 * list.
 */
package com.android.calendar.sticker.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.calendar.sticker.data.StickerGroup;
import com.samsung.android.animation.SemAbsDragAndDropAnimator;
import com.samsung.android.calendar.R;

import java.util.HashMap;

/**
 * The rows of the old sticker settings: a set's title and its box (ticked for deletion; a tap on
 * the row flips it). As the drag controller, any row may be dragged and dropped on any other.
 */
public class StickerSettingAdapter extends BaseAdapter implements SemAbsDragAndDropAnimator.DragAndDropController {
    private final Context context;
    private final int layoutId;
    private final StickerSettingContract.Presenter presenter;

    public StickerSettingAdapter(Context context, int layoutId, StickerSettingContract.Presenter presenter) {
        this.context = context;
        this.layoutId = layoutId;
        this.presenter = presenter;
    }

    /**
     * A copy, so the caller can change the returned map without touching the presenter's
     * selection.
     */
    public HashMap<String, Boolean> getSelectionMap() {
        return new HashMap<>(presenter.getSelection());
    }

    /**
     * The selection only ever holds entries for ticked ids (unticking removes the key), so its
     * size is the ticked count.
     */
    public int getCheckedCount() {
        return presenter.getSelection().size();
    }

    @Override
    public int getCount() {
        return presenter.getItems().size();
    }

    @Override
    public Object getItem(int position) {
        return presenter.getItems().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so a row's id changes when a drag moves it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(layoutId, parent, false);
        StickerGroup item = presenter.getItems().get(position);
        ((TextView) row.findViewById(R.id.sticker_setting_title)).setText(item.getTitle());
        CheckBox check = row.findViewById(R.id.sticker_setting_check);
        // A row is ticked exactly when its set's id is a key in the selection.
        check.setChecked(presenter.getSelection().containsKey(item.getId()));
        // A recycled row may switch state here; jumping the drawable shows the new state at once
        // instead of animating from the old row's.
        check.jumpDrawablesToCurrentState();
        // The listener is set again on each bind so it captures this position's set, and the new
        // state comes from the selection at tap time, not at bind time.
        row.setOnClickListener(v -> presenter.setChecked(item, !presenter.getSelection().containsKey(item.getId())));
        return row;
    }

    @Override
    public boolean canDrag(int position) {
        return position >= 0 && position < getCount();
    }

    @Override
    public boolean canDrop(int from, int to) {
        // Only the target is checked; the source position is checked by canDrag and again by the
        // presenter's move.
        return to >= 0 && to < getCount();
    }

    @Override
    public void dropDone(int from, int to) {
        presenter.move(from, to);
    }
}
