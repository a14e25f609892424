package app.compat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Checkable;

import java.util.List;

/**
 * The spinner adapter of the old editor and its pickers: a list of labels whose drop-down rows
 * check the entry last chosen (setSelectedPosition).
 */
public class EditorState extends ArrayAdapter<String> {
    private int selectedPosition = -1;

    public EditorState(Context context, int resource, List<String> labels) {
        super(context, resource, labels);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = super.getDropDownView(position, convertView, parent);
        if (view instanceof Checkable) {
            ((Checkable) view).setChecked(position == selectedPosition);
        }
        return view;
    }
}
