package ej;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.Map;
import java.util.function.Consumer;

import com.samsung.android.app.calendar.view.agenda.SearchEventTipView;
import com.samsung.android.app.calendar.view.agenda.SearchFilterKeywordGroupView;
import com.samsung.android.app.calendar.view.timeline.main.TimelinePager;
import com.samsung.android.calendar.R;
import em.TimelineLayout;
import mp.DragPane;

/**
 * Acts on a pane of the timeline: 21 draws a dragged pane on the canvas given, 22 hands the
 * pager's second-finger down event to a timeline page, 8 adds a recent keyword's chip to the search
 * screen's keyword group.
 */
public class PaneConsumer implements Consumer<Object> {
    private final Object target;
    private final int kind;

    public PaneConsumer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object item) {
        switch (kind) {
            case 21:
                ((DragPane.Pane) item).drawable.draw((Canvas) target);
                break;
            case 22: {
                MotionEvent down = ((TimelinePager) target).pointerDownEvent;
                if (down != null) {
                    ((TimelineLayout) item).dispatchTouchEvent(down);
                }
                break;
            }
            case 8: {
                // a recent keyword (time searched -> keyword) becomes a chip of the keyword group
                SearchFilterKeywordGroupView group = (SearchFilterKeywordGroupView) target;
                String keyword = (String) ((Map.Entry<?, ?>) item).getValue();
                View chip = group.inflater.inflate(R.layout.item_search_filter_keyword, group, false);
                TextView text = chip.findViewById(R.id.keyword);
                text.setText(keyword);
                chip.setOnClickListener(v -> SearchEventTipView.onRecentKeywordClicked(keyword));
                View remove = chip.findViewById(R.id.remove_button);
                remove.setContentDescription(group.getContext().getString(R.string.search_remove_keyword, keyword));
                remove.setOnClickListener(v -> SearchEventTipView.onRecentKeywordRemoved(keyword));
                group.addView(chip);
                break;
            }
            default:
                throw new IllegalArgumentException("PaneConsumer " + kind);
        }
    }
}
