/*
 * Draws a scrollable grid of one day's schedules for several participants, with a column per
 * participant, a row per hour, hour labels on the left and names across the top. The 24-hour grid,
 * hour labels and schedule blocks are painted into an offscreen bitmap by drawBase. Each onDraw
 * copies the slice starting at scrollY onto the view, then draws the name header and AM/PM labels
 * straight on top. setSchedule supplies the data and sets needsLayout and needsRedraw, so the next
 * onDraw sizes the bitmap through layoutBitmap before painting. Touches go through a
 * GestureDetector: vertical drags and flings change scrollY, with the fling continuing in
 * FlingRunner posted on the view, while a horizontal fling asks the activity to show another page
 * of participants.
 */
package app.calendar.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.android.calendar.CalendarUtils;
import com.android.calendar.event.ParticipantScheduleActivity;
import com.samsung.android.calendar.R;

import java.util.ArrayList;

import app.calendar.time.CalendarTime;
import app.calendar.time.TimeUtils;
import app.calendar.util.DayNameFormatter;
import app.log.LogUtil;

public class ParticipantScheduleView extends View {
    /**
     * Fling directions stored in FlingRunner.direction: MOVE_UP lowers scrollY, and MOVE_DOWN
     * raises it.
     */
    protected static final int MOVE_UP = 1;

    protected static final int MOVE_DOWN = -1;

    /**
     * Bit flags kept in touchMode: TOUCH_MODE_DOWN marks a fresh touch whose drag direction is not
     * yet decided, and MOVE_Y marks a drag locked to vertical scrolling. They are separate bits so
     * handleScroll can test each one with a mask.
     */
    private static final int TOUCH_MODE_DOWN = 1;

    private static final int MOVE_Y = 0x20;

    /**
     * Milliseconds a fling keeps its starting speed before FlingRunner begins to slow it.
     */
    private static final long FLING_TIME = 180;

    /**
     * scrollY at the moment the drag locked to vertical; handleScroll adds the total finger travel
     * to it instead of adding up small steps.
     */
    private int scrollStartY;

    /**
     * Index into names of the leftmost column shown; paging moves it by columnCount.
     */
    private int firstNameIndex;

    private Paint paint;

    private Paint strokePaint;

    /**
     * Replaced in init by the resource value; the most participant columns shown at once.
     */
    private int columnCount = 7;

    private int nameHeight;

    /**
     * Height of one hour row without its separator line; the row pitch used throughout is
     * cellHeight + 1.
     */
    private int cellHeight;

    /**
     * Recomputed in layoutBitmap to split the width to the right of the hour column among the
     * visible columns.
     */
    private int cellWidth;

    private int hourWidth;

    /**
     * Scratch rectangle reused by drawGridLines, drawNameHeaders and drawSchedules, each of which
     * overwrites its edges before use.
     */
    private Rect headerRect = new Rect();

    private int hourTextSize;

    private int nameTextSize;

    private int ampmTextSize;

    private CalendarTime baseTime; // the first day displayed

    private CalendarTime todayTime; // today

    /**
     * Julian day chosen by setSchedule; getSelectedTime turns its distance from baseJulianDay into
     * a day offset.
     */
    private int selectedJulianDay;

    /**
     * Hour taken from the time passed to setSchedule, then kept by clampCurrentHour inside the
     * visible rows.
     */
    private int currentHour;

    private final Resources resources;

    private final Context context;

    private String[] hourLabels12;

    private String amLabel;

    private String pmLabel;

    int horizontalLineColor;

    int verticalLineColor;

    int subLineColor;

    private int ampmLabelColor;

    private int dayBackgroundColor;

    int defaultBackgroundColor;

    private FlingRunner flingRunner = new FlingRunner();

    /**
     * Set when the data or the window attachment changes, so the next onDraw sizes the bitmap
     * before painting.
     */
    private boolean needsLayout;

    /**
     * Pixel height of the cached bitmap: 24 rows of cellHeight + 1, plus one line.
     */
    private int bitmapHeight;

    private int viewWidth;

    private int viewHeight;

    /**
     * Height below the name header, which is also the height of the bitmap slice copied each
     * frame.
     */
    private int visibleHeight;

    /**
     * Hour whose top line is at or just below the top of the visible area; -1 means not set yet,
     * so clampFirstHour starts from baseTime's hour.
     */
    int firstHour = -1;

    /**
     * Offset in bitmap pixels of the first row shown, held between 0 and maxScrollY by the scroll
     * and fling code.
     */
    private int scrollY;

    private int maxScrollY;

    int touchMode;

    int hourGap;

    /**
     * Pixels from the top of the visible area down to the start of firstHour's row, so scrollY =
     * firstHour * (cellHeight + 1) - scrollRemainder.
     */
    int scrollRemainder;

    int headerHeight;

    /**
     * True from a fling until the next down event; onTouchEvent uses it to swallow the lift that
     * ended the fling.
     */
    private boolean scrolling;

    /**
     * When true, onDraw repaints the whole bitmap with drawBase before copying it; a plain scroll
     * step only needs a new slice.
     */
    private boolean needsRedraw = true;

    private Bitmap bitmap;

    /**
     * Count of whole hour rows that fit below the header; set from a resource in init and
     * recomputed in layoutBitmap.
     */
    public int visibleHours;

    private Canvas bitmapCanvas;

    private int baseJulianDay;

    private Rect bitmapSrcRect = new Rect();

    private Rect bitmapDstRect = new Rect();

    /**
     * Participant display names, one String per column; schedules holds the matching status string
     * at the same index.
     */
    private ArrayList names;

    private ArrayList schedules;

    /**
     * Set by handleScroll and cleared once the drag or fling ends, at which point currentHour is
     * clamped to the new view.
     */
    private boolean scrollPending = false;

    private GestureDetector gestureDetector;

    protected ParticipantScheduleActivity activity;

    /**
     * Field initializers, refreshTask included, run before this body, so init can already pass
     * refreshTask on. The activity serves as the Context and as the owner of the title and paging
     * controls.
     */
    public ParticipantScheduleView(ParticipantScheduleActivity activity) {
        super(activity);
        context = activity;
        resources = activity.getResources();
        this.activity = activity;
        gestureDetector = new GestureDetector(activity, new GestureListener());
        init(activity);
    }

    /**
     * Enables the previous and next buttons unless baseJulianDay has reached the matching end of
     * the range; with false, both are disabled.
     */
    private void setDayPrevNextBtnState(boolean isEnable) {
        View prev = activity.findViewById(R.id.prev_btn);
        View next = activity.findViewById(R.id.next_btn);
        if (isEnable) {
            // bounds of the supported date range, as Julian days
            if (this.baseJulianDay <= 2415751) {
                prev.setEnabled(false);
            } else {
                prev.setEnabled(true);
            }
            if (this.baseJulianDay >= 2465059) {
                next.setEnabled(false);
            } else {
                next.setEnabled(true);
            }
        } else {
            prev.setEnabled(false);
            next.setEnabled(false);
        }
    }

    /**
     * Builds a new CalendarTime from baseTime and moves it by addMonthDay, +1 when the flag is
     * true and -1 otherwise; this method calls nothing on baseTime that changes it.
     */
    public CalendarTime shiftedTime(boolean backwardTime) {
        CalendarTime newTime = new CalendarTime(this.baseTime);
        if (backwardTime) {
            newTime.addMonthDay(1);
        } else {
            newTime.addMonthDay(-1);
        }
        return newTime;
    }

    /**
     * Reads colors, sizes and the column count from resources, and sets baseTime and todayTime
     * from the same instant so they agree until setSchedule moves baseTime. It must run before any
     * layout, since layoutBitmap and the draw methods compute with these sizes.
     */
    private void init(Context context) {
        setFocusable(true);
        setFocusableInTouchMode(true);
        setClickable(true);
        final Resources resources = this.resources;
        dayBackgroundColor = this.context.getColor(R.color.day_background_color);
        defaultBackgroundColor = this.context.getColor(R.color.day_bg);
        ampmLabelColor = this.context.getColor(R.color.participant_schedule_ampm_label);
        horizontalLineColor = this.context.getColor(R.color.participant_schedule_horizontal_line);
        subLineColor = this.context.getColor(R.color.participant_schedule_horizontal_sub_line);
        verticalLineColor = this.context.getColor(R.color.participant_schedule_vertical_line);

        columnCount = resources.getInteger(R.integer.participant_scheudle_cell_num);
        nameHeight = (int) resources.getDimension(R.dimen.participant_schedule_name_height);
        cellHeight = (int) resources.getDimension(R.dimen.participant_schedule_cell_height);
        cellWidth = (int) resources.getDimension(R.dimen.participant_schedule_cell_width);

        hourWidth = (int) resources.getDimension(R.dimen.participant_schedule_hour_width);

        nameTextSize = (int) resources.getDimension(R.dimen.participant_schedule_name_text_size);
        hourTextSize = (int) resources.getDimension(R.dimen.participant_schedule_hour_text_size);
        ampmTextSize = (int) resources.getDimension(R.dimen.participant_schedule_ampm_text_size);

        hourGap = (int) resources.getDimension(R.dimen.week_hour_gap);

        paint = new Paint();
        paint.setAntiAlias(true);

        // Outline paint for schedule blocks; drawBlock sets its color on each call.
        strokePaint = new Paint();
        strokePaint.setColor(0xFFC8C8C8);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(3.0F);

        firstNameIndex = 0;

        hourLabels12 = DayNameFormatter.TWELVE_HOUR_LABELS;
        amLabel = DayNameFormatter.getAmPmLabel(0);
        pmLabel = DayNameFormatter.getAmPmLabel(1);

        baseTime = new CalendarTime(CalendarUtils.getTimeZone(context, this.refreshTask));
        long t = System.currentTimeMillis();
        baseTime.setMillis(t);

        todayTime = new CalendarTime(CalendarUtils.getTimeZone(context, this.refreshTask));
        todayTime.setMillis(t);

        // Provisional; layoutBitmap replaces it with the count derived from the real view height.
        visibleHours = (int) (context.getResources().getDimension(R.dimen.number_of_hours));

        paint.setTextSize(hourTextSize);
    }

    public int getFirstNameIndex() {
        return firstNameIndex;
    }

    /**
     * Seeds firstHour from baseTime's hour on first use, or pulls it back so the last visible row
     * does not pass midnight: with visibleHours 10, a firstHour of 20 becomes 14. It clears
     * scrollRemainder, so the view snaps to a whole hour line.
     */
    public void clampFirstHour() {
        if (firstHour == -1) {
            firstHour = baseTime.getHour();
        } else if (firstHour + visibleHours > 24) {
            firstHour = 24 - visibleHours;
        }
        scrollRemainder = 0;
    }

    /**
     * Normalizes baseTime and caches its Julian day, which the navigation buttons and
     * getSelectedTime compare against.
     */
    private void updateDate() {
        long baseMillis = baseTime.normalize();
        baseJulianDay = TimeUtils.getJulianDay(baseMillis, baseTime.getGmtOffset());
        setDayPrevNextBtnState(true);
    }

    /**
     * Derives all layout sizes from the view size and recreates the cached bitmap when its needed
     * height changes; names must already be set. The bitmap is the view's width and tall enough
     * for all 24 hours, so scrolling only changes which slice is copied.
     */
    private void layoutBitmap(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        headerHeight = nameHeight;
        visibleHeight = viewHeight - headerHeight;
        // Each row takes cellHeight plus a one-pixel line; a visible height of 610 with cellHeight
        // 59 gives 10 hours.
        visibleHours = visibleHeight / (cellHeight + 1);
        // Fewer participants than columns share the full width: a width of 1080, hourWidth 120 and
        // 3 names give cellWidth 320.
        if (names.size() <= columnCount) {
            cellWidth = (viewWidth - hourWidth) / names.size();
        } else {
            cellWidth = (viewWidth - hourWidth) / columnCount;
        }

        bitmapHeight = (cellHeight + 1) * 24 + 1;
        // Only a change in the needed height recreates the bitmap, and the old one is recycled
        // before the new one is allocated.
        if (bitmap == null || bitmap.getHeight() != bitmapHeight) {
            if (width > 0 && bitmapHeight > 0) {
                if (bitmap != null) {
                    bitmap.recycle();
                    bitmap = null;
                }

                // An allocation failure leaves bitmap null, and onDraw then returns without
                // drawing.
                try {
                    bitmap = Bitmap.createBitmap(width, bitmapHeight, Bitmap.Config.ARGB_8888);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                if (bitmap != null) {
                    bitmap.eraseColor(defaultBackgroundColor);
                    bitmapCanvas = new Canvas(bitmap);
                }

            }
        }
        // Largest scrollY that still fills the visible area with bitmap rows.
        maxScrollY = bitmapHeight - visibleHeight;
        clampFirstHour();
        // Turns the hour position back into a pixel offset; scrollRemainder is 0 here after
        // clampFirstHour.
        scrollY = firstHour * (cellHeight + 1) - scrollRemainder;
    }

    /**
     * Keeps currentHour between one row below firstHour and three rows above the bottom: firstHour
     * 8 with 10 visible hours allows 9 through 15.
     */
    private void  clampCurrentHour() {
        if (currentHour < firstHour + 1) {
            currentHour = firstHour + 1;
        } else if (currentHour > firstHour + visibleHours - 3) {
            currentHour = firstHour + visibleHours - 3;
        }
    }

    /**
     * Takes the participant lists and the day to show, reading the hour before clearTime so
     * currentHour keeps the time of day. It only sets needsLayout and needsRedraw, so the new data
     * appears on the next onDraw.
     */
    public void setSchedule(CalendarTime time, ArrayList participants,
            ArrayList participantsSchedule, int newFirstNameIndex) {
        names = participants;
        schedules = participantsSchedule;
        baseTime.setFrom(time);
        currentHour = baseTime.getHour();
        CalendarUtils.clearTime(baseTime);
        // Computed from the cleared baseTime, so it matches the baseJulianDay that updateDate sets
        // just below.
        selectedJulianDay = TimeUtils.getJulianDay(baseTime.normalize(), baseTime.getGmtOffset());
        firstNameIndex = newFirstNameIndex;
        updateDate();
        updateHeader();
        needsLayout = true;
        needsRedraw = true;
    }

    /**
     * Picks a weekday-and-date pattern matching the locale's date order and splits the formatted
     * text at its first space. The part before the space goes to the activity's left title and the
     * rest to the right title, so the formatted text needs a space.
     */
    public void updateHeader() {
        String order = new String(CalendarUtils.getDateOrder());
        long millis = baseTime.normalize();

        String dateFormat = getResources().getString(R.string.EEEEddmmyy);
        if (order.equalsIgnoreCase("MDY")) {
            dateFormat = getResources().getString(R.string.EEEEmmddyy);
        } else if (order.equalsIgnoreCase("YMD")) {
            dateFormat = getResources().getString(R.string.EEEEyymmdd);
        }
        CharSequence ds = DateFormat.format(dateFormat, millis);
        String[] sp = ds.toString().split(" ", 2);
        activity.setTitleLeftText(sp[0]);
        activity.setTitleRightText(sp[1]);
    }

    /**
     * Returns the selected day at a default hour: one after the current hour when that day is
     * today, and 8 otherwise. The day is baseTime shifted by the gap between selectedJulianDay and
     * baseJulianDay.
     */
    public CalendarTime getSelectedTime() {
        CalendarTime currentTime = new CalendarTime(CalendarUtils.getTimeZone(activity, this.refreshTask));
        currentTime.setMillis(System.currentTimeMillis());
        CalendarUtils.clearTime(currentTime);
        int curJulianDay = currentTime.getJulianDay();
        CalendarTime selected = new CalendarTime(baseTime);
        selected.addMonthDay(selectedJulianDay - baseJulianDay);
        CalendarUtils.clearTime(selected);

        if (curJulianDay == selected.getJulianDay()) {
            currentTime.setMillis(System.currentTimeMillis());
            selected.setHour(currentTime.getHour() + 1);
        } else {
            selected.setHour(8);
        }

        selected.normalize();
        return selected;
    }

    /**
     * Stops onDraw from laying out or repainting the bitmap; resumeDrawing restores repainting and
     * requests a frame, but leaves needsLayout to its caller.
     */
    public void pauseDrawing() {
        needsLayout = false;
        needsRedraw = false;
    }

    public void resumeDrawing() {
        needsRedraw = true;
        invalidate();
    }

    /**
     * Recomputes firstHour as scrollY divided by the row pitch, rounded up, and the gap back to
     * it: with a pitch of 60 and scrollY 130, firstHour is 3 and scrollRemainder is 50.
     */
    private void clampScrollY() {
        firstHour = (scrollY + cellHeight + 1 - 1) / (cellHeight + 1);
        scrollRemainder = firstHour * (cellHeight + 1) - scrollY;
    }

    /**
     * Re-reads the time zone into baseTime, then refreshes the Julian day, the navigation buttons
     * and the header. The same Runnable is handed to CalendarUtils.getTimeZone wherever this view
     * fetches a zone.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            baseTime.setTimezone(CalendarUtils.getTimeZone(context, this));
            baseTime.normalize();
            updateDate();
            updateHeader();
        }
    };

    /**
     * Starts a new gesture with its direction undecided and removes any queued FlingRunner step,
     * so touching the grid stops a fling.
     */
    public void handleDown(MotionEvent positionEvent) {
        touchMode = TOUCH_MODE_DOWN;

        scrolling = false;

        Handler handler = getHandler();
        if (handler != null) {
            handler.removeCallbacks(flingRunner);
        }
    }

    /**
     * Forwards detector callbacks to the handle methods; the long-press and show-press callbacks
     * do nothing.
     */
    private class GestureListener implements GestureDetector.OnGestureListener {
        @Override
        public boolean onDown(MotionEvent event) {
            handleDown(event);
            // Returning true from onDown lets the detector go on to report scrolls and flings for
            // this gesture.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent positionEvent, MotionEvent event2, float xPosition, float yPosition) {
            handleFling(positionEvent, event2, xPosition, yPosition);
            return true;
        }

        @Override
        public void onLongPress(MotionEvent event) {
        }

        @Override
        public boolean onScroll(MotionEvent positionEvent, MotionEvent event2,
                float xPosition, float yPosition) {
            handleScroll(positionEvent, event2, xPosition, yPosition);
            return true;
        }

        @Override
        public void onShowPress(MotionEvent event) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            // Returning false lets a tap fall through onTouchEvent to View's own handling.
            return false;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // layoutBitmap reads names, so layout waits until setSchedule has supplied them.
        needsLayout = names != null;
        resumeDrawing();
    }

    @Override
    protected void onDetachedFromWindow() {
        pauseDrawing();
        // Because bitmap becomes null here, the next layoutBitmap after reattaching allocates a
        // new one.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Lays out if needed and repaints the offscreen bitmap only when needsRedraw is set. It then
     * copies the visible slice and draws the name header and AM/PM labels straight onto the view,
     * outside the cached bitmap.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (needsLayout) {
            layoutBitmap(getWidth(), getHeight());
            needsLayout = false;
        }
        if (bitmap == null) {
            return;
        }
        if (needsRedraw) {
            // needsRedraw stays set when there is no canvas yet, so the repaint is tried again on
            // the next frame.
            if (bitmapCanvas != null) {
                drawBase(bitmapCanvas);
                needsRedraw = false;
            }
        }
        if (bitmap != null) {
            drawCachedBitmap(canvas);
        }
        drawOverlay(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
        int i = paramMotionEvent.getAction();

        // A lift that ends a fling is consumed here,
        // so the posted fling keeps running. A cancel is still passed to the detector so it resets
        // its own state.
        if (i == MotionEvent.ACTION_UP) {
            if (scrolling) {
                return true;
            }
            // A drag has just ended, so currentHour is clamped to the new first hour and the grid
            // is repainted.
            if (scrollPending) {
                scrollPending = false;
                clampCurrentHour();
                needsRedraw = true;
                invalidate();
            }

        } else if (i == MotionEvent.ACTION_CANCEL) {
            gestureDetector.onTouchEvent(paramMotionEvent);
            scrollPending = false;
            clampCurrentHour();
            return true;
        }

        if (gestureDetector.onTouchEvent(paramMotionEvent))
            return true;

        return super.onTouchEvent(paramMotionEvent);
    }

    /**
     * Paints everything that scrolls into the bitmap canvas, back to front: background and lines,
     * then hour labels, then schedule blocks when both lists are set.
     */
    private void drawBase(Canvas canvas) {
        Paint paint = this.paint;
        Rect r = headerRect;

        drawGridLines(r, canvas, paint);
        drawHourLabels(r, canvas, paint);
        if ((names != null) && (schedules != null)) {
            LogUtil.infoDetail("Calendar$ParticipantScheduleView", "DRAW Schedule");
            drawSchedules(canvas, r);
        }
    }

    /**
     * Tells a page swipe from a vertical fling. A move of at least 50 px that is more horizontal
     * than vertical pages the participants: a left swipe advances by columnCount while names
     * remain past this page, a right swipe goes back unless already at index 0, and other cases
     * are ignored. Anything else starts FlingRunner with the vertical velocity divided by 20.
     */
    public void handleFling(MotionEvent e1, MotionEvent e2, float dx, float dy) {
        touchMode = 0;
        scrolling = true;

        int initialPositionX = (int) e1.getX();
        int initialPositionY = (int) e1.getY();
        int finalPositionX = (int) e2.getX();
        int finalPositionY = (int) e2.getY();
        int deltaX = finalPositionX - initialPositionX;
        int movementX = Math.abs(deltaX);
        int movementY = Math.abs(finalPositionY - initialPositionY);

        if (movementX >= 50 && movementX > movementY) {
            int newFirstNameIndex;
            if ((deltaX < 0) && (firstNameIndex + columnCount < names.size())) {
                newFirstNameIndex = firstNameIndex + columnCount;
            } else if ((deltaX <= 0) || (firstNameIndex == 0)) {
                return;
            } else {
                newFirstNameIndex = firstNameIndex - columnCount;
            }
            activity.showPage(newFirstNameIndex);
        } else {
            // dy is cast to int before the division, so a velocity of -2400 gives -120, which
            // FlingRunner turns into MOVE_DOWN capped at 60.
            flingRunner.fling((int) dy / 20);
            ParticipantScheduleView.this.post(flingRunner);
        }
    }

    /**
     * Distances are measured from the gesture's first down event, not from the last callback.
     * Until the drag is locked to vertical, each call records scrollStartY and locks once vertical
     * travel is at least twice the horizontal.
     */
    public void handleScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
        int initialPositionX = (int) e1.getX();
        int initialPositionY = (int) e1.getY();
        int finalPositionX = (int) e2.getX();
        int finalPositionY = (int) e2.getY();

        int distanceX = initialPositionX - finalPositionX;
        int distanceY = initialPositionY - finalPositionY;
        int movementX = distanceX;

        if ((touchMode & TOUCH_MODE_DOWN) != 0) {
            movementX = Math.abs(distanceX);
            int movementY = Math.abs(distanceY);

            scrollStartY = scrollY;

            if (movementY >= 2 * movementX) {
                // Replacing touchMode with MOVE_Y clears the DOWN bit, so scrollStartY is no
                // longer reset and later calls scroll from it.
                touchMode = MOVE_Y;
            }
        }

        if ((touchMode & MOVE_Y) != 0) {
            // A finger moving up gives a positive distanceY and scrolls toward later hours: a
            // start of 300 plus 80 px of travel gives scrollY 380.
            int cpyScrollY = scrollStartY + distanceY;
            scrollY = cpyScrollY;
            if (scrollY < 0) {
                scrollY = 0;
            } else if (scrollY > maxScrollY) {
                scrollY = maxScrollY;
            }
            clampScrollY();
        }

        // Marks the drag so that onTouchEvent clamps currentHour when the finger lifts.
        scrollPending = true;
        needsRedraw = true;
        invalidate();
    }

    private void drawOverlay(Canvas canvas) {
        Paint paint = this.paint;
        Rect r = headerRect;
        if (names != null) {
            drawNameHeaders(r, canvas, paint);
        }
        // AM/PM markers are drawn only when the device uses 12-hour time.
        if(!DateFormat.is24HourFormat(context)) {
            drawAmPmLabels(canvas);
        }
    }

    /**
     * Draws the AM or PM marker beside the first labelled hour and, when noon is on screen, a PM
     * marker at the noon line. Positions follow scrollRemainder so the markers move with the grid.
     */
    private void drawAmPmLabels(Canvas canvas) {
        Paint paint = this.paint;
        paint.setColor(ampmLabelColor);
        paint.setAlpha(153);
        paint.setTextSize(ampmTextSize);
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setAntiAlias(true);

        String upperCaseAmLabel = amLabel.toUpperCase();
        // The top marker becomes PM once firstHour reaches 12.
        String label = firstHour >= 12 ? pmLabel.toUpperCase():upperCaseAmLabel;
        int descent = (int) Math.abs(paint.ascent());
        int right = hourWidth - hourGap;

        int y = headerHeight + scrollRemainder + (3 * descent / 2) + 1;
        // drawHourLabels starts at hour 1, so for hour 0 the marker drops one row to sit beside
        // the first label.
        if (firstHour == 0) {
            y += (cellHeight + 1);
        }

        // Markers longer than two characters use half the gap, which moves them right to make
        // room.
        if (amLabel.length() > 2) {
            right = hourWidth - (hourGap / 2);
        }
        canvas.drawText(label, right, y, paint);

        // When noon lies below the top row, the PM marker sits that many rows down: with firstHour
        // 9 and 8 visible hours, it is placed 3 rows below the first.
        if ((firstHour < 12) && (firstHour + visibleHours > 12)) {
            canvas.drawText(pmLabel.toUpperCase(), right,
                    headerHeight + scrollRemainder
                            + (12 - firstHour) * (cellHeight + 1) + (3 * descent / 2)
                            + 1, paint);
        }
    }

    /**
     * Fills the view, paints the area under the header, then copies bitmap rows scrollY through
     * scrollY + visibleHeight onto it. Source and destination are the same size, so nothing is
     * scaled.
     */
    private void drawCachedBitmap(Canvas canvas) {
        Rect src = bitmapSrcRect;
        Rect dst = bitmapDstRect;

        dst.top = headerHeight;
        dst.bottom = viewHeight;
        dst.left = 0;
        dst.right = viewWidth;
        canvas.drawColor(defaultBackgroundColor);


        Paint paint = this.paint;
        paint.setColor(dayBackgroundColor);
        canvas.drawRect(dst, paint);

        canvas.save();

        src.left = 0;
        src.right = viewWidth;
        src.top = scrollY;
        src.bottom = src.top + visibleHeight;
        canvas.drawBitmap(bitmap, src, dst, null);
        canvas.restore();
    }

    /**
     * Draws in bitmap coordinates: a background over the whole bitmap, a line at the bottom of
     * each of the 24 hour rows, finer lines every half row, and a vertical line at the left edge
     * of each column.
     */
    private void drawGridLines(Rect rect, Canvas canvas, Paint paint) {
        float startX;
        float stopX;
        float startY;
        float stopY;

        ColorDrawable weekBg = new ColorDrawable();
        Paint.Style savedStyle = paint.getStyle();
        final Rect bitmapRect = rect;

        bitmapRect.top = 0;
        bitmapRect.bottom = bitmapHeight;
        bitmapRect.left = 0;
        bitmapRect.right = viewWidth;

        weekBg.setColor(context.getColor(R.color.default_window_background_color));
        weekBg.setBounds(bitmapRect);
        weekBg.draw(canvas);

        paint.setColor(horizontalLineColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setAntiAlias(true);

        int cellValue = cellHeight + 1;
        startX = hourWidth;
        stopX = viewWidth;
        startY = 0;
        stopY = 0;

        // With cellHeight 59, the hour lines fall at y 59, 119, 179 and so on, the last pixel of
        // each row.
        for (int j = 0; j < 24; j++) {
            stopY = startY;
            stopY = stopY + cellValue + -1;
            canvas.drawLine(startX, stopY, stopX, stopY, paint);
            startY = startY + cellValue;
        }

        paint.setColor(subLineColor);
        startX = hourWidth;
        stopX = viewWidth;
        startY = 0;
        stopY = 0;

        // The float halving places a line every half pitch: with a pitch of 60 they fall at 29.5,
        // 59.5, 89.5, so every other one lies beside an hour line.
        for (int i = 0; i < 48; i++) {
            stopY = startY + cellValue - 1;
            stopY /= 2;
            canvas.drawLine(startX, stopY, stopX, stopY, paint);
            startY = startY + cellValue;
        }

        paint.setColor(verticalLineColor);
        startX = hourWidth;
        stopX = 0;
        startY = 0;
        stopY = bitmapHeight;
        cellValue = cellWidth + 1;

        // Vertical lines are cellWidth + 1 apart starting at hourWidth, matching the column edges
        // used by drawSchedules.
        for (int i = 0; i < columnCount; i++) {
            stopX = startX;
            canvas.drawLine(stopX, startY, stopX, stopY, paint);
            startX = startX + cellValue;
        }

        paint.setStyle(savedStyle);
        paint.setAntiAlias(true);
    }

    /**
     * Writes labels for hours 1 through 23, right-aligned before the grid, checking per label
     * whether to use the 24-hour table or the 12-hour one from init. Label i sits at i *
     * (cellHeight + 1), plus half the text ascent, minus one.
     */
    private void drawHourLabels(Rect rect, Canvas canvas, Paint paint) {
        paint.setColor(ampmLabelColor);
        paint.setTextSize(hourTextSize);
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setAntiAlias(true);

        int descent = (int) Math.abs(paint.ascent());
        int y = 0;
        int right = 0;
        String text;

        right = hourWidth - hourGap;
        y += descent / 2;
        for (int i = 1; i < 24; i++) {
            if (DateFormat.is24HourFormat(context)) {
                text = DayNameFormatter.TWENTY_FOUR_HOUR_LABELS[i];
            } else {
                text = hourLabels12[i];
            }
            y += (cellHeight + 1);
            canvas.drawText(text, right, y - 1, paint);
        }
    }

    /**
     * Draws the header band with its border lines and one column per visible participant, starting
     * at firstNameIndex and covering at most columnCount names.
     */
    private void drawNameHeaders(Rect rect, Canvas canvas, Paint paint) {

        TextPaint tp2 = new TextPaint();
        tp2.setTextSize(nameTextSize);

        ColorDrawable dwb = new ColorDrawable();
        final Rect r = rect;

        dwb.setColor(context.getColor(R.color.default_window_background_color));
        r.top = 1;
        r.bottom = nameHeight;
        r.left = 0;
        r.right = getWidth();
        dwb.setBounds(r);
        dwb.draw(canvas);

        paint.setColor(horizontalLineColor);
        paint.setAntiAlias(true);

        canvas.drawLine(0, 0, viewWidth, 0, paint);
        canvas.drawLine(0, nameHeight, viewWidth, nameHeight, paint);
        canvas.drawLine(hourWidth, 1, hourWidth, nameHeight, paint);

        int nameY = nameHeight / 2;
        int descent = nameTextSize / 4;

        paint.setTextSize(nameTextSize);
        paint.setTextAlign(Paint.Align.CENTER);

        int x = hourWidth;

        paint.setAntiAlias(true);
        paint.setColor(0xFF000000);

        int n = names.size();

        int y1 = 0;
        int y2 = nameHeight / 2;

        int n1 = Math.min(firstNameIndex + columnCount, n);

        for (int i = firstNameIndex; i < n1; i++) {
            float x1 = x + cellWidth / 2.0F;

            String name = (String) names.get(i);
            // A name splits at its first space into at most two lines; a single word is drawn
            // lower so it sits centered in the band.
            String[] sp = name.split(" ", 2);
            int loop = sp.length;

            y2 = nameHeight / 2 - nameTextSize / 6;
            if (loop <= 1) {
                y2 = nameHeight / 2 + nameTextSize / 3;
            }

            for (int k = 0; k < loop; k++) {
                boolean tooLong = false;
                paint.setAlpha(255);
                int length = sp[k].length();
                // Measures growing prefixes until one is wider than the column; only then is the
                // word ellipsized at the end to cellWidth, using tp2, which carries the name text
                // size.
                for (int j = 1; j <= length; j++) {
                    float measuredWidth = paint.measureText(sp[k].substring(0, j));
                    if (measuredWidth > cellWidth) {
                        tooLong = true;
                        break;
                    }
                }
                String text = "";
                if (tooLong) {
                    CharSequence t = TextUtils.ellipsize(sp[k], tp2, cellWidth, TextUtils.TruncateAt.END);
                    text = t.toString();
                } else {
                    text = sp[k];
                }
                canvas.drawText(text, x1, y2, paint);
                y2 += nameTextSize;
            }

            x = x + cellWidth;
            // The separator is faint, and adding i % columnCount tracks the one-pixel grid lines:
            // when firstNameIndex is a multiple of columnCount, it lands at hourWidth + (c + 1) *
            // (cellWidth + 1), the grid line after column c.
            paint.setAlpha(20);

            canvas.drawLine(x + 1 + i % columnCount, y1, x + 1 + i % columnCount, y2 - 4, paint);

        }
    }

    /**
     * Insets the block by one pixel at top and bottom so adjoining runs keep a gap, fills it at
     * alpha 153 and outlines it with strokePaint in the same color. It changes the caller's
     * rectangle.
     */
    private void drawBlock(Rect block, int color, Paint paint, Canvas canvas) {
        block.top = block.top + 1;
        block.bottom = block.bottom - 1;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        paint.setAlpha(153);
        canvas.drawRect(block, paint);
        strokePaint.setColor(color);
        canvas.drawRect(block, strokePaint);
    }

    /**
     * Each schedule string holds one digit per half hour, 48 in all: 0 to 3 pick the free,
     * tentative, busy and out-of-office colors, 4 draws nothing, and slots past the string's end
     * count as 0. Runs of equal slots merge into one block, drawn when the status changes or at
     * the last slot. Every character read must be a decimal digit, since it goes through
     * Integer.parseInt.
     */
    private void drawSchedules(Canvas canvas, Rect r) {
        Paint p = paint;

        final Rect block = r;
        // Blocks sit 2 px inside the grid lines on each side: the left edge at hourWidth + 2, and
        // the right edge dayWidth - 4 further on.
        block.left = hourWidth + 2;

        int y = 0;
        int dayWidth = cellWidth + 1;
        int hourHeight = cellHeight + 1;

        int color = 0;
        int FREE_COLOR = context.getColor(R.color.schedule_free);
        int TENT_COLOR = context.getColor(R.color.schedule_tentative);
        int BUSY_COLOR = context.getColor(R.color.schedule_busy);
        int OOO_COLOR = context.getColor(R.color.schedule_out_of_office);

        int n = names.size();
        int len = 0;
        int nextStatus = 0;
        int currentStatus = 0;

        int n1 = Math.min(firstNameIndex + columnCount, n);

        for (int k = firstNameIndex; k < n1; k++) {
            block.right =  block.left + dayWidth - 4;

            int start = -1;
            len = ((String) schedules.get(k)).length();

            // Starting from 4 makes slot 0 count as a change unless it is also 4.
            currentStatus = 4;
            for (int i = 0; i < 48; i++) {
                if (i < len) {
                    nextStatus = Integer.parseInt(String.valueOf(((String) schedules.get(k)).charAt(i)));
                } else {
                    nextStatus = 0;
                }
                if (currentStatus != nextStatus) {
                    // For "0022" followed by 4s, with a pitch of 60: slot 0 opens a free block,
                    // slot 2 closes it at 60 and opens a busy one, and slot 4 closes that at 120
                    // and resets start to -1.
                    if (start != -1) {
                        // Slot i starts i / 2 rows down, plus half a row when i is odd: with a
                        // pitch of 60, slot 17 begins at 480 + 30 = 510.
                        block.bottom = y + i / 2 * hourHeight
                                + i % 2 * (hourHeight / 2);
                        drawBlock(block, color, p, canvas);

                        if (nextStatus == 4) {
                            start = -1;
                        } else {
                            block.top = y + i / 2 * hourHeight
                                    + i % 2 * (hourHeight / 2);
                            switch (nextStatus) {
                                case 0:
                                    color = FREE_COLOR;
                                    break;

                                case 1:
                                    color = TENT_COLOR;
                                    break;

                                case 2:
                                    color = BUSY_COLOR;
                                    break;

                                case 3:
                                    color = OOO_COLOR;
                                    break;
                            }
                            start = i;
                        }
                    } else {
                        block.top = y + i / 2 * hourHeight
                                + i % 2 * (hourHeight / 2);
                        switch (nextStatus) {
                            case 0:
                                if (start == -1) {
                                    start = i;
                                }
                                color = FREE_COLOR;
                                break;

                            case 1:
                                if (start == -1) {
                                    start = i;
                                }
                                color = TENT_COLOR;
                                break;

                            case 2:
                                if (start == -1) {
                                    start = i;
                                }
                                color = BUSY_COLOR;
                                break;

                            case 3:
                                if (start == -1) {
                                    start = i;
                                }
                                color = OOO_COLOR;
                                break;

                            default:
                                start = i;
                                break;
                        }
                    }
                }
                // After the last slot, any open run is closed at the bottom of the 24th row.
                if (i == 47) {
                    if (nextStatus != 4) {
                        block.bottom = y + 24 * hourHeight;
                        drawBlock(block, color, p, canvas);
                    }
                }
                currentStatus = nextStatus;
            }
            // Moves on to the next participant's column.
            block.left += dayWidth;
        }
    }

    /**
     * Runs on the view's message queue every 30 ms, moving scrollY by velocity pixels per step.
     * The speed holds for FLING_TIME, then drops by 30% per step while above 10 and by 2 after
     * that; the fling stops at zero or at either scroll edge.
     */
    private class FlingRunner implements Runnable {
        private long endTime;

        private int velocity;

        private float decayingVelocity;

        private int direction;

        /**
         * The direction comes from the sign, and the speed is capped at 60 px per step: a
         * magnitude of -120 gives MOVE_DOWN at 60.
         */
        public void fling(int magnitude) {

            direction = 0;
            if (magnitude > 0) {
                direction = MOVE_UP;
            } else if (magnitude < 0) {
                direction = MOVE_DOWN;
            }

            velocity = Math.abs(magnitude);
            if (velocity > 60) {
                velocity = 60;
            }
            decayingVelocity = velocity;

            endTime = System.currentTimeMillis() + FLING_TIME;
        }

        @Override
        public void run() {
            if (System.currentTimeMillis() > endTime) {
                if (velocity <= 10) {
                    velocity -= 2;
                } else {
                    // Starting from 60, the speeds run 42, 29, 20, 14, 10, then 8, 6, 4, 2, 0.
                    decayingVelocity *= 0.7f;
                    velocity = (int) decayingVelocity;
                }
                if (velocity < 0) {
                    velocity = 0;
                }
            }

            if (direction == MOVE_UP) {
                scrollY -= velocity;
            } else {
                scrollY += velocity;
            }

            // Reaching either edge stops the fling at once.
            if (scrollY < 0) {
                scrollY = 0;
                velocity = 0;
            } else if (scrollY > maxScrollY) {
                scrollY = maxScrollY;
                velocity = 0;
            }
            clampScrollY();

            // Only the slice offset changes while moving, so invalidate alone is enough; the last
            // step clamps currentHour and marks needsRedraw, as the end of a drag does.
            if (velocity > 0) {
                postDelayed(this, 30);
            } else {
                scrollPending = false;
                clampCurrentHour();
                needsRedraw = true;
            }
            invalidate();
        }
    }
}
