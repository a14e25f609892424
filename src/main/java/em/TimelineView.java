/*
 * Draws a 24-hour grid for numDays columns, scrolled by viewStartY, and places each timed event as
 * a rounded block in its day's column. Touch goes through a GestureDetector whose scroll and fling
 * move viewStartY; an OverScroller driven from computeScroll runs flings frame by frame. Every
 * scroll position passes through setViewScrollY, which clamps it to 0..maxScrollY. columns splits
 * overlapping events on one day into side-by-side columns at draw time.
 */
package em;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import cm.TimelineState;
import fm.DragConfig;

/**
 * The hours of the shown days, top to bottom, with the timed events as blocks in their day's column
 * (events that overlap share the column side by side). Scrolls vertically.
 */
public class TimelineView extends View {
    /** What a drag of an event on this view may do. */
    public static class DragOperator {
        public final DragConfig dragConfig = new DragConfig();
    }

    public final TimelineState timelineState = new TimelineState();
    public final DragOperator dragOperator = new DragOperator();
    public final List<TimelineEvent> events = new ArrayList<>();
    /**
     * Local midnight of the first column, set by TimelineLayout.setSelected.
     */
    public long firstDayMillis;
    public int numDays = 1;
    /**
     * Pixels per hour; the page's pinch changes it.
     */
    public float hourHeight;
    public final float labelWidth;
    private int viewStartX;
    private int viewStartY;
    private final OverScroller scroller;
    private final GestureDetector gestures;
    private final Paint linePaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint blockPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TimelineView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        // Defaults: 56dp per hour and a 48dp column for the hour labels.
        hourHeight = 56 * density;
        labelWidth = 48 * density;
        linePaint.setColor(0xFFDDDDDD);
        textPaint.setTextSize(12 * density);
        scroller = new OverScroller(context);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true is what makes the detector deliver the rest of the gesture.
                stopFling();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // dy is positive when the finger moves up, which scrolls toward later hours.
                setViewScrollY(viewStartY + (int) dy);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                timelineState.flinging = true;
                // Velocity is negated so an upward fling scrolls down the day, bounded to
                // 0..maxScrollY.
                scroller.fling(0, viewStartY, 0, (int) -vy, 0, 0, 0, maxScrollY());
                postInvalidateOnAnimation();
                return true;
            }
        });
        dragOperator.dragConfig.minY = 0;
    }

    public int maxScrollY() {
        // E.g. 112px hours give a 2688px day; in a 1000px view the scroll stops at 1688, and a
        // view taller than the day never scrolls.
        return Math.max(0, (int) (24 * hourHeight) - getHeight());
    }

    public void stopFling() {
        scroller.forceFinished(true);
        timelineState.flinging = false;
    }

    public void setViewStartX(int x) {
        viewStartX = x;
    }

    public int getViewStartX() {
        return viewStartX;
    }

    public void setViewScrollY(int y) {
        viewStartY = Math.max(0, Math.min(y, maxScrollY()));
        invalidate();
    }

    public int getViewStartY() {
        return viewStartY;
    }

    public void refresh() {
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Drag bounds follow the view's new size.
        dragOperator.dragConfig.maxY = h;
        dragOperator.dragConfig.targetX = w;
        // A new height changes maxScrollY, so the current scroll is clamped again.
        setViewScrollY(viewStartY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        // Each frame the fling is still running, the scroller's y is applied and another frame
        // requested; when it ends, the flinging flag is cleared.
        if (scroller.computeScrollOffset()) {
            setViewScrollY(scroller.getCurrY());
            postInvalidateOnAnimation();
        } else {
            timelineState.flinging = false;
        }
    }

    /** Column of an event among those overlapping it, and how many columns that group needs. */
    private int[] columns(int index) {
        // Grows the overlap group breadth-first: each member added is scanned in turn, so events
        // linked through a chain of overlaps on the same start day join one group.
        List<Integer> group = new ArrayList<>();
        group.add(index);
        for (int g = 0; g < group.size(); g++) {
            TimelineEvent member = events.get(group.get(g));
            for (int i = 0; i < events.size(); i++) {
                TimelineEvent other = events.get(i);
                if (!group.contains(i) && other.begin < member.end && member.begin < other.end && sameDay(other, member)) {
                    group.add(i);
                }
            }
        }
        // Sorted by index, so with begin-ordered events earlier events take columns first.
        Collections.sort(group);
        int[] slot = new int[events.size()];
        int count = 1;
        for (int g = 0; g < group.size(); g++) {
            int i = group.get(g);
            TimelineEvent event = events.get(i);
            int column = 0;
            boolean taken = true;
            // Takes the lowest column no earlier-placed group member overlapping this event holds.
            // For A 9-11, B 10-12, C 11-13: A gets 0, B collides with A and gets 1, C touches A
            // only at 11 (strict <) so gets 0; two columns.
            while (taken) {
                taken = false;
                for (int h = 0; h < g; h++) {
                    int j = group.get(h);
                    TimelineEvent other = events.get(j);
                    if (slot[j] == column && other.begin < event.end && event.begin < other.end) {
                        taken = true;
                        column++;
                        break;
                    }
                }
            }
            slot[i] = column;
            count = Math.max(count, column + 1);
        }
        // The event's column and the group's column count, used to split the day width.
        return new int[]{slot[index], count};
    }

    private boolean sameDay(TimelineEvent a, TimelineEvent b) {
        return dayIndex(a.begin) == dayIndex(b.begin);
    }

    public int dayIndex(long millis) {
        TimeZone zone = TimeZone.getDefault();
        // Adds each time's zone offset so the difference is in local wall-clock time; e.g. 14:00
        // on the second day is 38h / 24 = 1.58, floored to 1, and times before the first day go
        // negative.
        return (int) Math.floor((millis + zone.getOffset(millis) - firstDayMillis - zone.getOffset(firstDayMillis))
                / 86_400_000.0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.translate(0, -viewStartY);
        float dayWidth = (getWidth() - labelWidth) / numDays;
        for (int hour = 0; hour < 24; hour++) {
            float y = hour * hourHeight;
            canvas.drawLine(labelWidth, y, getWidth(), y, linePaint);
            // Text baseline one text height below the line keeps the label inside its hour.
            canvas.drawText(String.format("%02d:00", hour), 4, y + textPaint.getTextSize(), textPaint);
        }
        for (int day = 1; day < numDays; day++) {
            float x = labelWidth + day * dayWidth;
            canvas.drawLine(x, 0, x, 24 * hourHeight, linePaint);
        }
        for (int i = 0; i < events.size(); i++) {
            TimelineEvent event = events.get(i);
            int day = dayIndex(event.begin);
            // Events starting outside the shown days are not drawn.
            if (day < 0 || day >= numDays) {
                continue;
            }
            // Day start from Calendar arithmetic keeps local midnight across clock changes.
            Calendar start = Calendar.getInstance();
            start.setTimeInMillis(firstDayMillis);
            start.add(Calendar.DAY_OF_MONTH, day);
            long dayStart = start.getTimeInMillis();
            float top = (event.begin - dayStart) / 3_600_000f * hourHeight;
            // The block is cut at the day's end and is at least half an hour tall; with 112px
            // hours, 9:30-9:40 is 1064 to 1120 rather than 1082.
            float bottom = Math.max(top + hourHeight / 2, (Math.min(event.end, dayStart + 86_400_000L) - dayStart)
                    / 3_600_000f * hourHeight);
            int[] column = columns(i);
            float width = dayWidth / column[1];
            float left = labelWidth + day * dayWidth + column[0] * width;
            // Colour 0 gets the default blue; other colours are made fully opaque.
            blockPaint.setColor(event.color == 0 ? 0xFF3F7FBF : event.color | 0xFF000000);
            canvas.drawRoundRect(new RectF(left + 2, top + 1, left + width - 2, bottom - 1), 8, 8, blockPaint);
            textPaint.setColor(Color.WHITE);
            canvas.drawText(event.title == null ? "" : event.title, left + 8, top + textPaint.getTextSize() + 4, textPaint);
            textPaint.setColor(Color.DKGRAY);
        }
        canvas.restore();
    }
}
