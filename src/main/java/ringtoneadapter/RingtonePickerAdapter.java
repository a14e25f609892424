/*
 * Binds each row of a RingtoneManager cursor to a CheckedTextView with a radio mark and reports
 * taps to the listener by position. It does not change selectedPosition itself, so the caller
 * updates it and notifies the affected rows.
 */
package ringtoneadapter;

import android.database.Cursor;
import android.media.RingtoneManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The rows of the sound list: one checkable title per row of the RingtoneManager cursor. The row at
 * selectedPosition is checked; the last row keeps footerHeight below it.
 */
public class RingtonePickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Told the position of a tapped row. */
    public interface OnRowClickListener {
        void onRowClick(int position);
    }

    public final Cursor cursor;
    public final OnRowClickListener listener;
    public int selectedPosition;
    public int footerHeight;

    public RingtonePickerAdapter(Cursor cursor, int selectedPosition, OnRowClickListener listener) {
        this.cursor = cursor;
        this.selectedPosition = selectedPosition;
        this.listener = listener;
    }

    public int getSelectedRingtoneIndex() {
        return selectedPosition;
    }

    @Override
    public int getItemCount() {
        // A null cursor means no rows.
        return cursor == null ? 0 : cursor.getCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CheckedTextView row = new CheckedTextView(parent.getContext());
        row.setCheckMarkDrawable(android.R.drawable.btn_radio);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // This is 16 dp in pixels, truncated: at density 2.75 it is 44.
        int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CheckedTextView row = (CheckedTextView) holder.itemView;
        // Moves the shared cursor to this row before its title column is read.
        cursor.moveToPosition(position);
        row.setText(cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX));
        row.setChecked(position == selectedPosition);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) row.getLayoutParams();
        // Set on every bind because holders are reused; a former last row would otherwise keep the
        // footer margin.
        params.bottomMargin = position == getItemCount() - 1 ? footerHeight : 0;
        row.setOnClickListener((View v) -> {
            // The position is read at tap time rather than captured at binding, because rows can
            // move. A tap on a row that has no position, such as one being removed, is dropped.
            int at = holder.getBindingAdapterPosition();
            if (at != RecyclerView.NO_POSITION) {
                listener.onRowClick(at);
            }
        });
    }
}
