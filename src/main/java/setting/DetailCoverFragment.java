/*
 * Renders an event's detail into a vertical column of text lines built in code. show stores the
 * state first and draws only once the column exists, so a state given before the view is created
 * is drawn by onCreateView. Each redraw clears the column. When the state carries a listener, the
 * column fades in with a 0 to 1 animator.
 */
package setting;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import detailstate.DetailState;
import repository.EventRepository.EventItem;

/** The cover screen's event detail: title, time, calendar and location, one line each. */
public final class DetailCoverFragment extends Fragment {
    private LinearLayout content;
    private DetailState pending;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        content = new LinearLayout(inflater.getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        if (pending != null) {
            show(pending);
        }
        return content;
    }

    public void show(DetailState state) {
        pending = state;
        if (content == null) {
            return;
        }
        EventItem item = state.item;
        content.removeAllViews();
        // All-day events format the range in UTC without times; timed events add the time, and
        // both show date and weekday.
        int flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY
                | (item.allDay ? DateUtils.FORMAT_UTC : DateUtils.FORMAT_SHOW_TIME);
        addLine(state.title);
        addLine(item.title);
        addLine(DateUtils.formatDateRange(requireContext(), item.begin, item.end, flags));
        addLine(item.calendarName);
        addLine(item.location);
        if (state.listener != null) {
            state.listener.setTarget(content);
            ValueAnimator fade = ValueAnimator.ofFloat(0f, 1f);
            fade.addUpdateListener(state.listener);
            fade.start();
        }
    }

    private void addLine(String text) {
        // Null or empty values add no line, so missing fields leave no blank row.
        if (text == null || text.isEmpty()) {
            return;
        }
        TextView line = new TextView(requireContext());
        line.setText(text);
        content.addView(line);
    }
}
