package listener;

import android.view.View;
import android.widget.AdapterView;

import com.samsung.android.app.calendar.view.settings.PopUpPreference;

/**
 * Item listener of a settings spinner, chosen by number: 0 stores the item picked in a
 * PopUpPreference's list as its selection.
 */
public final class SpinnerItemListener implements AdapterView.OnItemSelectedListener {
    private final Object target;
    private final int type;

    public SpinnerItemListener(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (type == 0) {
            ((PopUpPreference) target).setSelectedIndex(position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
