/*
 * Draws a whole year as a scrollable grid of twelve small month calendars and turns taps, flings,
 * D-pad keys and accessibility actions into navigation events for the shared CalendarController.
 * Each onDraw runs drawMonths, which sizes the grid to the view width, clamps scrollOffset and
 * walks monthInfo from its start-of-year reset through to month 11, drawing the name, weekday
 * labels and day numbers through drawDay. Touches reach GestureListener, which maps coordinates
 * through rowAt and columnAt to a grid position of row times columnCount plus column and hands a
 * built time to setSelectedTimeAndNotify. Each such notification also blocks flings for 500 ms.
 * AccessibilityHelper exposes one virtual item per month, using getVirtualItemBounds for bounds
 * and selectCell for clicks. monthInfo is only created in setSelectedTime, so that call must come
 * before the first draw.
 */
package calendar.month;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.InputMethodManager;

import accessibility.compat.AccessibilityNodeInfoCompat;
import accessibility.helper.ExploreByTouchHelper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.animation.OvershootInterpolator;
import app.calendar.time.CalendarTime;
import app.calendar.time.TimeUtils;
import app.calendar.util.ColorUtils;
import app.calendar.util.DayNameFormatter;
import app.feature.FeatureFlags;
import app.font.FontHolder;
import app.view.ViewUtils;

import com.android.calendar.CalendarController;
import com.android.calendar.CalendarInputFilters;
import com.android.calendar.CalendarUtils;
import com.android.calendar.Feature;
import com.samsung.android.calendar.R;

import java.util.List;
import java.util.Locale;

public class YearView extends View {
    /**
     * Nulled in onDetachedFromWindow and recreated in onAttachedToWindow, so drawing depends on
     * the view being attached.
     */
    public Paint paint = new Paint();
    /**
     * Fills the rounded box behind today's number in drawDay; text alignment on this paint does
     * not matter because it is only used for drawRoundRect.
     */
    public Paint markerPaint = new FadingTextPaint();
    public CalendarController controller;
    public DisplayMetrics displayMetrics = new DisplayMetrics();
    public int firstColumnOffset = 0;
    public int firstRowOffset = 0;
    public GestureDetector gestureDetector;
    public int pendingColumn = 0;
    public int pendingRow = 0;
    public final Context viewContext;
    public boolean isLandscape = false;
    /**
     * The time the grid is built around; grid positions are turned into concrete times by copying
     * this and replacing its month fields.
     */
    public CalendarTime selectedTime;
    /**
     * Scratch time that getMonthTime overwrites on every call, so callers copy the result with
     * setFrom before calling again.
     */
    public CalendarTime monthTime;
    public CalendarTime todayTime;
    /**
     * Records the last time sent through setSelectedTimeAndNotify, and is reset to now by
     * setSelectedTime.
     */
    public CalendarTime notifiedTime;
    public Activity activity;
    public int screenWidth;
    public int weekStartDay;
    /**
     * When 1, drawMonths paints focusDrawable behind the selected cell; taps and flings set it
     * back to 0.
     */
    public int focusState = 0;
    public boolean enabledState = true;
    public int monthWidth;
    public int monthHeight;
    public int cellHeight;
    public int cellWidth;
    public int cellWidthPadding;
    public int cellHeightPadding;
    public int outerLandMargin;
    public int innerLandMargin;
    public int innerVertMargin;
    public int outerVertMargin;
    public int monthTextHeight;
    public int monthTextPadding;
    public int monthTextSize;
    public int dayTextSize;
    public int dayLabelTextSize;
    public int monthNameColor;
    public int themeTextColor;
    public int weekdayTextColor;
    public int saturdayTextColor;
    public int sundayTextColor;
    public int selectedMarkerColor;
    public int dayOfWeekCellHeight;
    public int dayOfWeekCellHeightPadding;
    public Drawable focusDrawable;
    public int dayLabelColors[];
    public int dayNumberColors[];
    public String weekdayLabels[];
    public int focusOuterLandMargin;
    public int focusInnerLandMargin;
    public int focusOuterVertMargin;
    public int focusInnerVertMargin;
    public int focusOuterMargin;
    public int focusWidth;
    public int focusHeight;
    public int todayLeft;
    public int todayRight;
    public int todayTop;
    public int todayBottom;
    public int customTabWidth;
    public int hoverOverCount;
    public int rowTopMargin;
    public int edgeBoundary;
    /**
     * Cleared by postDelayedReset and set again by enableFlingRunnable, so onFling ignores
     * gestures during the window after each notification.
     */
    public boolean flingEnabled = true;
    public Handler resetHandler;
    /**
     * Month index last announced on hover; -1 means none, so the next hover inside the grid
     * announces again.
     */
    public int lastHoveredMonth = -1;
    /**
     * Recomputed from the view width on every draw while the controller is visible; resetScale
     * restores the resource defaults.
     */
    public int rowCount;
    public int columnCount;
    /**
     * Copies of the resource counts, kept so resetScale can restore them after drawMonths has
     * changed rowCount and columnCount.
     */
    public int defaultRowCount;
    public int defaultColumnCount;
    public AccessibilityManager accessibilityManager = null;
    public boolean isRtl = false;
    public boolean isTouchExploring = false;
    /**
     * Shared scratch rectangle that the accessibility callbacks fill through getVirtualItemBounds
     * before reading it.
     */
    public Rect virtualItemBounds = new Rect();
    public ExploreByTouchHelper accessHelper = null;
    /**
     * Multiplier for today's day-number text size, driven by zoomAnimator and returned to 1.0 when
     * the animation ends or is cancelled.
     */
    public float todayScale = 1.0f;
    // Removes the zoom-in fragment unless it is already being removed
    public Runnable removeZoomFragmentRunnable = new Runnable() {
        @Override
        public void run() {
            FragmentManager fragmentManager = ((FragmentActivity) getContext()).getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            String tag = "YearViewZoomIn";
            Fragment fr = fragmentManager.findFragmentByTag(tag);

            // Any IllegalStateException thrown by the lookup or the transaction calls is
            // swallowed, so running this from a hover event never throws.
            try {
                if (fr != null) {
                    if (!fr.q0()) {
                        ft.m(fr);
                    }
                }
                ft.h();
            } catch (IllegalStateException ignored) {
            }
        }
    };
    /**
     * Posted by postDelayedReset to end the fling block; it is removed and posted again on each
     * call, so only the latest delay counts.
     */
    public Runnable enableFlingRunnable = new Runnable() {
        @Override
        public void run() {
            flingEnabled = true;
        }
    };
    public ValueAnimator zoomAnimator;

    /**
     * Vertical scroll in pixels. Drawing subtracts it from every y, and rowAt adds it back.
     * drawMonths keeps it between 0 and the grid overflow.
     */
    public int scrollOffset = 0;
    /**
     * Last scroll distance reported by onScroll; drawMonths adds it to scrollOffset once and then
     * zeroes it, so only the latest value before a frame is applied.
     */
    public int pendingScrollDelta = 0;

    public int orientation;

    /**
     * Overwritten in onDraw with the view's own bounds; its right edge is the mirror line for
     * every RTL x coordinate.
     */
    public Rect visibleFrame = new Rect();

    /**
     * Loads every layout size and color from resources before calling initWeekendColors, which
     * reads weekStartDay and the three number colors set above it. All times share the calendar's
     * time zone, and today and the notified time start at now.
     */
    public YearView(Activity activity, int orientation) {
        super(activity);
        this.orientation = orientation;
        this.viewContext = activity;
        this.controller = CalendarController.getInstance(activity);
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        this.setClickable(true);

        activity.getWindowManager().getDefaultDisplay().getMetrics(this.displayMetrics);
        // onDraw replaces this with the display's pixel width before anything reads it.
        this.screenWidth = 1280;
        this.weekStartDay = CalendarUtils.getFirstDayOfWeek(activity);
        Resources res = activity.getResources();
        this.monthWidth = res.getDimensionPixelSize(R.dimen.year_month_width);
        this.monthHeight = res.getDimensionPixelSize(R.dimen.year_month_height);
        this.cellHeight = res.getDimensionPixelSize(R.dimen.year_month_cell_height);
        this.cellWidth = res.getDimensionPixelSize(R.dimen.year_month_cell_width);
        this.cellWidthPadding = res.getDimensionPixelSize(R.dimen.year_month_cell_width_padding);
        this.cellHeightPadding = res.getDimensionPixelSize(R.dimen.year_month_cell_height_padding);
        this.outerLandMargin = res.getDimensionPixelSize(R.dimen.year_outter_land_margin);
        this.innerLandMargin = res.getDimensionPixelSize(R.dimen.year_inner_land_margin);
        this.innerVertMargin = res.getDimensionPixelSize(R.dimen.year_inner_vert_margin);
        this.outerVertMargin = res.getDimensionPixelSize(R.dimen.year_outter_vert_margin);
        this.monthTextHeight = res.getDimensionPixelSize(R.dimen.year_month_text_height);
        this.monthTextSize = res.getDimensionPixelSize(R.dimen.year_month_text_size);
        this.monthTextPadding = res.getDimensionPixelSize(R.dimen.year_month_text_padding);
        this.dayTextSize = res.getDimensionPixelSize(R.dimen.year_month_day_text_size);
        this.dayLabelTextSize = res.getDimensionPixelSize(R.dimen.year_month_daylabel_text_size);
        this.focusOuterLandMargin = res.getDimensionPixelSize(R.dimen.year_focus_outter_land_margin);
        this.focusInnerLandMargin = res.getDimensionPixelSize(R.dimen.year_focus_inner_land_margin);
        this.focusOuterVertMargin = res.getDimensionPixelSize(R.dimen.year_focus_outter_vert_margin);
        this.focusInnerVertMargin = res.getDimensionPixelSize(R.dimen.year_focus_inner_vert_margin);
        this.focusOuterMargin = res.getDimensionPixelSize(R.dimen.year_focus_outer_margin);
        this.focusWidth = res.getDimensionPixelSize(R.dimen.year_focus_width);
        this.focusHeight = res.getDimensionPixelSize(R.dimen.year_focus_height);
        this.todayLeft = res.getDimensionPixelSize(R.dimen.year_today_left);
        this.todayRight = res.getDimensionPixelSize(R.dimen.year_today_right);
        this.todayTop = res.getDimensionPixelSize(R.dimen.year_today_top);
        this.todayBottom = res.getDimensionPixelSize(R.dimen.year_today_bottom);
        this.customTabWidth = res.getDimensionPixelSize(R.dimen.custom_tab_width);
        this.hoverOverCount = res.getInteger(R.integer.hover_over_count);
        this.rowTopMargin = res.getInteger(R.integer.row_top_margin);
        this.edgeBoundary = res.getDimensionPixelSize(R.dimen.year_view_edge_boundary);
        // Captured once here; drawMonths reads the current configuration separately when it
        // centres the grid in landscape.
        this.isLandscape = res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        this.dayOfWeekCellHeight = res.getDimensionPixelSize(R.dimen.year_day_of_week_cell_height);
        this.dayOfWeekCellHeightPadding = res.getDimensionPixelSize(R.dimen.year_day_of_week_cell_height_padding);
        this.isRtl = CalendarUtils.isRtlLayout();
        this.resetHandler = new Handler();
        this.rowCount = res.getInteger(R.integer.year_row_num);
        this.columnCount = res.getInteger(R.integer.year_column_num);
        this.defaultRowCount = res.getInteger(R.integer.year_row_num);
        this.defaultColumnCount = res.getInteger(R.integer.year_column_num);
        this.themeTextColor = res.getColor(R.color.theme_text_color);
        this.monthNameColor = res.getColor(R.color.year_month_name_color);
        this.weekdayTextColor = res.getColor(R.color.common_weekday_number_text_color);
        this.saturdayTextColor = res.getColor(R.color.common_saturday_number_text_color);
        this.sundayTextColor = res.getColor(R.color.common_sunday_number_text_color);
        this.selectedMarkerColor = res.getColor(R.color.common_selected_marker_color);
        this.markerPaint.setFakeBoldText(false);
        this.markerPaint.setAntiAlias(true);
        this.markerPaint.setColor(getResources().getColor(R.color.theme_text_color));
        this.markerPaint.setStyle(Paint.Style.FILL);
        this.markerPaint.setTextAlign(Paint.Align.LEFT);
        this.markerPaint.setTypeface(FontHolder.regular);
        this.initWeekendColors();
        this.focusDrawable = res.getDrawable(R.drawable.calendar_year_focus);
        this.activity = activity;
        String tmpTimeZone = CalendarUtils.getTimeZone(activity, null);
        this.selectedTime = new CalendarTime(tmpTimeZone);
        this.monthTime = new CalendarTime(tmpTimeZone);
        this.todayTime = new CalendarTime(tmpTimeZone);
        this.todayTime.setToNow();
        this.notifiedTime = new CalendarTime(tmpTimeZone);
        this.notifiedTime.setToNow();

        // The helper must exist before the first hover, because dispatchHoverEvent and
        // setAccessibilityFocus both go through it.
        this.accessHelper = new AccessibilityHelper(this);
        ViewUtils.setAccessibilityDelegate(this, this.accessHelper);

        this.gestureDetector = new GestureDetector(activity, new GestureListener());
        this.initZoomAnimator();
    }

    private void setAccessibilityFocus(int position) {
        ExploreByTouchHelper helper = this.accessHelper;
        if (helper == null) {
            return;
        }
        helper.Y(position, 8);
    }

    public int selectedRow;
    public int selectedColumn;

    /**
     * Maps a touch to its grid position, row times columnCount plus column, or -1 when either axis
     * misses the grid. With 3 columns, a touch in row 1, column 2 returns 5. Only that index is
     * returned, and the time built afterwards does not affect the result.
     */
    public final int touchedPosition(MotionEvent event) {
        int row = this.rowAt((int) event.getY());
        int column = this.columnAt((int) event.getX());
        if (row != -1 && column != -1) {
            int day = row * this.columnCount + column;
            int dayOfMonth = this.selectedTime.getMonthDay();
            CalendarTime tmpTime = new CalendarTime();
            tmpTime.setFrom(this.selectedTime);
            tmpTime.setDate(this.selectedTime.getMonthDay(), day, tmpTime.getYear());
            int maxDaysInCurrentMonth;
            try {
                maxDaysInCurrentMonth = tmpTime.getActualMaximum(4);
            } catch (Exception e2) {
                maxDaysInCurrentMonth = 15;
            }

            if (dayOfMonth > maxDaysInCurrentMonth) {
                tmpTime.setMonthDay(maxDaysInCurrentMonth);
            } else {
                tmpTime.setMonthDay(dayOfMonth);
            }
            tmpTime.normalize();
            return day;
        } else {
            return -1;
        }
    }

    /**
     * Same mapping as touchedPosition without any time work. The accessibility helper uses it to
     * find the item under a point.
     */
    public final int pointToPosition(float x, float y) {
        int row = this.rowAt((int) y);
        int column = this.columnAt((int) x);
        return row != -1 && column != -1 ? row * this.columnCount + column : -1;
    }

    public final CalendarTime getAdjacentMonthTime(boolean nextMonth) {
        // A positive amount means forward. Callers handle RTL. The month is only moved when
        // the controller's view type is 5; otherwise the controller's current time is returned
        // after normalizing.
        int amount = nextMonth ? 1 : -1;

        // Starts from the controller's current time rather than selectedTime, in the calendar's
        // configured time zone.
        CalendarTime adjacentTime = new CalendarTime(CalendarUtils.getTimeZone(this.viewContext, null));
        adjacentTime.setMillis(controller.getTime());
        if (controller.getViewType() == 5) {
            adjacentTime.addMonths(amount);
        }

        adjacentTime.normalize();
        return adjacentTime;
    }

    public final void goToNextMonth() {
        this.navigateTo(getAdjacentMonthTime(true));
    }

    public final void goToPreviousMonth() {
        this.navigateTo(getAdjacentMonthTime(false));
    }

    /**
     * Only a zero result from checkTime sends the navigation event with the new time. Any other
     * result cancels the controller's pending events instead.
     */
    public final void navigateTo(CalendarTime time) {
        if (CalendarInputFilters.checkTime(time) == 0) {
            controller.sendEvent(this, 32L, time, null, time, -1L, 0, 1L, null, null);
        } else {
            controller.cancelPendingEvents();
        }
    }

    /**
     * Sends an event of type 128, the platform's hover-enter type, whose text is the month name.
     * Values outside 0 to 11, such as -1 from a hover outside the grid, send nothing.
     */
    public final void announceMonth(int month) {
        if (month >= 0 && month < 12) {
            AccessibilityEvent event = AccessibilityEvent.obtain(128);
            CharSequence monthName = DayNameFormatter.getMonthName(month, 3, true);
            event.getText().add(monthName);
            event.setAddedCount(monthName.length());
            this.sendAccessibilityEventUnchecked(event);
        }
    }

    /**
     * Announces the number as plain text; negative values are ignored. onFling uses it to speak
     * the year after a swipe.
     */
    public void announceNumber(int number) {
        if (number >= 0) {
            AccessibilityEvent event = AccessibilityEvent.obtain(128);
            CharSequence num = Integer.toString(number);
            event.getText().add(num);
            event.setAddedCount(num.length());
            this.sendAccessibilityEventUnchecked(event);
        }
    }


    /**
     * Accepts y only between 0 and the unscrolled grid height, which is the outer margin minus one
     * inner gap plus rowCount pitches of focusHeight plus focusInnerVertMargin. It then divides
     * the scrolled y by that pitch. With pitch 200, outer margin 20, rowTopMargin 0 and no scroll,
     * y 450 gives 430 / 200 = 2. Java division truncates toward zero, so a point in the top margin
     * still gives row 0.
     */
    public final int rowAt(int y) {
        if (y >= 0) {
            int offset = this.focusOuterVertMargin - this.focusInnerVertMargin + (this.focusHeight + this.focusInnerVertMargin) * this.rowCount;
            if (y <= offset) {
                offset = (y + this.scrollOffset - this.focusOuterVertMargin + this.rowTopMargin) / (this.focusHeight + this.focusInnerVertMargin);
                return offset < this.rowCount ? offset : -1;
            }
        }

        return -1;
    }

    /**
     * Rejects x inside either outer margin, then divides by the column pitch. In RTL the index is
     * mirrored, so with 3 columns the leftmost column reports 2, matching the mirrored drawing.
     */
    public final int columnAt(int x) {
        if (x >= this.focusOuterLandMargin) {
            int width = this.getWidth();
            if (x <= width - this.focusOuterLandMargin) {
                int column = (x - this.focusOuterLandMargin) / (this.focusWidth + this.focusInnerLandMargin);
                if (column < this.columnCount) {
                    return this.isRtl ? this.columnCount - 1 - column : column;
                }
            }
        }

        return -1;
    }

    /**
     * Moves a copy of selectedTime by offset months inside the shared monthTime. A normalize
     * result of -1 replaces it with the fixed date below.
     */
    public CalendarTime getMonthTime(int offset) {
        this.monthTime.setFrom(this.selectedTime);
        this.monthTime.addMonths(offset);
        if (this.monthTime.normalize() == -1L) {
            this.monthTime.setDate(31, 11, 2036);
            this.monthTime.normalize();
        }

        return this.monthTime;
    }

    /**
     * needToMoveBack raises the shared CalendarState.zoomNavigation flag before posting. Taps pass
     * true and flings pass false. Every call starts the 500 ms fling block through scheduleReset.
     */
    public void setSelectedTimeAndNotify(CalendarTime time, int type, boolean needToMoveBack) {
        if (needToMoveBack) {
            CalendarState.zoomNavigation = true;
        }
        CalendarController controller = CalendarController.getInstance(this.activity);
        this.notifiedTime.setFrom(time);
        controller.postEvent(this, 32L, time, time, -1L, type);
        this.scheduleReset();
    }

    /**
     * Builds the time for grid position day by passing it as setDate's middle argument. The day of
     * month becomes today's day when that result falls in today's year and month, and 1 otherwise.
     * It is posted with type 3 and move-back set.
     */
    public final void selectDay(int day) {
        CalendarTime tmpTime = new CalendarTime();
        tmpTime.setFrom(this.selectedTime);
        tmpTime.setDate(this.selectedTime.getMonthDay(), day, tmpTime.getYear());
        if (this.todayTime == null || this.todayTime.getYear() != tmpTime.getYear() || this.todayTime.getMonth() != tmpTime.getMonth()) {
            tmpTime.setMonthDay(1);
        } else {
            tmpTime.setMonthDay(this.todayTime.getMonthDay());
        }

        this.setSelectedTimeAndNotify(tmpTime, 3, true);
    }

    /**
     * Undoes the width-based layout: scroll returns to the top and the grid counts return to their
     * resource defaults.
     */
    public void resetScale() {
        this.scrollOffset = 0;
        this.rowCount = this.defaultRowCount;
        this.columnCount = this.defaultColumnCount;
    }

    /**
     * Cancelling first makes a repeated call restart from the beginning. The cancel callback
     * resets todayScale to 1.0 before the new run.
     */
    public void startZoomAnimation() {
        if (this.zoomAnimator == null) {
            return;
        }

        if (this.zoomAnimator.isRunning()) {
            this.zoomAnimator.cancel();
        }

        this.zoomAnimator.start();
    }

    /**
     * Plays the click sound even when the cell is rejected. The row must be inside rowCount; the
     * column is limited only by columnAt having already bounded it.
     */
    public boolean selectCell(int row, int column) {
        this.playSoundEffect(0);
        if (row != -1 && column != -1 && row < this.rowCount) {
            this.selectedRow = row;
            this.selectedColumn = column;
            this.invalidate();
            this.selectDay(this.selectedRow * this.columnCount + this.selectedColumn);
            return true;
        } else {
            return false;
        }
    }


    /**
     * Width and height fall back from the view to its parent to the display, so bounds can be
     * computed before layout. Rows use the portrait pitch from drawMonths, monthHeight plus
     * innerVertMargin minus a third of the weekday cell height. With columnCount 3, position 4 is
     * row 1, column 1. In RTL the right edge is measured in from the width.
     */
    public final void getVirtualItemBounds(int position, Rect outBounds) {
        int width = this.getWidth();
        int height = this.getHeight();
        if (width == 0 || height == 0) {
            View parent = (View) this.getParent();
            width = parent.getWidth();
            height = parent.getHeight();
            if (width == 0 || height == 0) {
                if (this.viewContext != null) {
                    DisplayMetrics metrics = this.viewContext.getResources().getDisplayMetrics();
                    width = metrics.widthPixels;
                    height = metrics.heightPixels;
                }
            }
        }

        // A zero columnCount or negative position gets the whole area instead of a cell.
        if (this.columnCount != 0 && position >= 0) {
            int yearRow = position / this.columnCount;
            int yearColumn = position % this.columnCount;
            outBounds.top = (this.monthHeight + this.innerVertMargin - this.dayOfWeekCellHeight / 3) * yearRow - this.focusOuterMargin / 2 - this.scrollOffset;
            outBounds.bottom = outBounds.top + this.monthHeight + this.outerVertMargin;
            if (CalendarUtils.isRtlLayout()) {
                outBounds.right = width - (this.monthWidth + this.innerLandMargin) * yearColumn - this.outerLandMargin;
                outBounds.left = outBounds.right - this.monthWidth;
            } else {
                outBounds.left = this.outerLandMargin + (this.monthWidth + this.innerLandMargin) * yearColumn - this.focusOuterMargin;
                outBounds.right = outBounds.left + this.monthWidth + this.innerLandMargin;
            }

            Log.d("YearView", "yearRow=" + yearRow + " yearColumn=" + yearColumn + " rect.top=" + outBounds.top + " rect.bottom=" + outBounds.bottom + " rect.right=" + outBounds.right + " rect.left=" + outBounds.left);
        } else {
            this.setRect(outBounds, width, height);
        }

        // An empty result is replaced by a 100 by 100 box at the origin, so a node never gets
        // empty bounds.
        if (outBounds.isEmpty()) {
            Log.d("YearView", "virtualViewId: " + position + ", ItemBound: " + outBounds);
            this.setRect(outBounds, 100, 100);
        }

    }

    public final void setRect(Rect rect, int right, int bottom) {
        rect.left = 0;
        rect.right = right;
        rect.top = 0;
        rect.bottom = bottom;
    }

    /**
     * Runs from 1.0 to 2.0 over 400 ms after a 100 ms delay. The update listener folds values
     * above 1.5 back down, so a value of 1.8 gives a scale of 1.2.
     */
    public void initZoomAnimator() {
        this.zoomAnimator = ValueAnimator.ofFloat(1.0F, 2.0F);
        this.zoomAnimator.setStartDelay(100L);
        this.zoomAnimator.setDuration(400L);
        this.zoomAnimator.setInterpolator(new OvershootInterpolator());
        this.zoomAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Today's number grows up to 1.5x and then shrinks back to 1.0x
                float scale = (float) animation.getAnimatedValue();
                if (scale <= 1.5F) {
                    todayScale = scale;
                } else {
                    todayScale = 2.0F - scale + 1.0F;
                }

                invalidate();
            }
        });
        this.zoomAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Resetting here keeps today's number at normal size even if the animation stops
                // early.
                todayScale = 1.0F;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                todayScale = 1.0F;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Builds two seven-entry color tables in week order from weekStartDay, one for day numbers and
     * one for weekday labels. The second call uses the same base array with only the weekday entry
     * darkened, so Saturday and Sunday colors match in both tables.
     */
    public final void initWeekendColors() {
        int normal[] = new int[]{this.weekdayTextColor, this.saturdayTextColor, this.sundayTextColor};
        String weekendPattern = "XXXXXXR";

        try {
            // If the feature lookup throws, the pattern assigned above is used.
            weekendPattern = Feature.getWeekDayColor(this.viewContext);
        } catch (Exception ignored) {
        }

        this.dayNumberColors = CalendarUtils.getWeekdayColors(weekendPattern, normal, this.weekStartDay);
        normal[0] = ColorUtils.darkenColor(this.weekdayTextColor, 0.4f);
        this.dayLabelColors = CalendarUtils.getWeekdayColors(weekendPattern, normal, this.weekStartDay);
    }

    @Override
    public boolean dispatchHoverEvent(MotionEvent motionEvent) {
        // The helper gets the hover first, and the normal dispatch runs only when there is no
        // helper or it does not handle the event.
        return this.accessHelper != null && this.accessHelper.dispatchHoverEvent(motionEvent) ? true : super.dispatchHoverEvent(motionEvent);
    }

    /**
     * Horizontal offset from the view centre to the centre of the selected month. With column 1,
     * monthWidth 300, innerLandMargin 20 and outerLandMargin 40, the month centre is 510, so a
     * 1080 px view gives 540 - 510 = 30. In RTL the centre is mirrored about visibleFrame.right.
     */
    public int getDistanceX() {
        int x = this.selectedColumn * (this.monthWidth + this.innerLandMargin) + this.outerLandMargin + this.monthWidth / 2;
        if (this.isRtl) {
            x = this.visibleFrame.right - x;
        }
        return this.getWidth() / 2 - x;
    }

    /**
     * Vertical counterpart of getDistanceX; subtracting scrollOffset measures to where the month
     * is drawn now, not where it sits unscrolled.
     */
    public int getDistanceY() {
        int y = this.selectedRow * (this.monthHeight + this.innerVertMargin) + this.outerVertMargin - this.scrollOffset + this.monthHeight / 2;
        return this.getHeight() / 2 - y;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.paint == null) {
            this.paint = new Paint();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.paint = null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // visibleFrame is filled from the window, then overwritten with the view's own bounds, so
        // the RTL mirroring in drawMonths and drawDay uses the view width.
        DisplayMetrics displayMetrics = this.viewContext.getResources().getDisplayMetrics();
        this.getWindowVisibleDisplayFrame(this.visibleFrame);
        this.screenWidth = displayMetrics.widthPixels;
        this.visibleFrame.left = 0;
        this.visibleFrame.right = this.getWidth();
        this.visibleFrame.top = 1;
        this.visibleFrame.bottom = this.getHeight();
        this.drawMonths(canvas);
    }

    @Override
    public boolean onHoverEvent(MotionEvent event) {
        Context context = this.getContext();
        // Stylus hovering with its side button pressed
        if (event.getToolType(0) == 2 && event.getButtonState() == 2) {
            removeZoomFragmentRunnable.run();
            return false;
        } else {
            this.accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
            // The month under the pointer is announced only when it changes. Exit resets the
            // memory, so re-entering the same month speaks it again. Every event other than the
            // stylus case returns true, even with exploration off.
            if (this.accessibilityManager.isTouchExplorationEnabled()) {
                // Clearing lastHoveredMonth makes the next hover entry
                // announce the month again.
                if (event.getAction() != MotionEvent.ACTION_HOVER_EXIT) {
                    int month = this.touchedPosition(event);
                    if (month != this.lastHoveredMonth) {
                        this.announceMonth(month);
                        this.lastHoveredMonth = month;
                    }
                } else {
                    this.lastHoveredMonth = -1;
                }
            }
            return true;
        }
    }

    /**
     * Right means forward and left means back in left-to-right layouts, and the two swap in RTL.
     * Other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (!this.isRtl) {
                this.goToNextMonth();
            } else {
                this.goToPreviousMonth();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            if (this.isRtl) {
                this.goToNextMonth();
            } else {
                this.goToPreviousMonth();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event for taps, scrolls and flings. The default handling still
        // runs, and its result is what gets returned.
        this.gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    /**
     * Copies the time and rebuilds monthInfo from it, with the week start passed one higher than
     * weekStartDay. Today is recomputed in the device's current zone when the home-zone setting
     * applies, and in the calendar zone otherwise.
     */
    public void setSelectedTime(CalendarTime now) {
        this.selectedTime.setFrom(now);
        this.monthInfo = new MonthInfo(now.getYear(), now.getMonth(), now.getMonthDay(), this.weekStartDay + 1);
        String timeZone;
        if (CalendarUtils.isHomeTimeZoneForToday(this.viewContext)) {
            timeZone = TimeUtils.getCurrentTimezone();
        } else {
            timeZone = CalendarUtils.getTimeZone(this.activity, null);
        }

        this.todayTime.setTimezone(timeZone);
        this.todayTime.setToNow();
        this.notifiedTime.setToNow();
        this.invalidate();
    }

    /**
     * Removing the pending runnable first means repeated calls extend the block rather than
     * stacking. Flings stay off until milis after the latest call.
     */
    public void postDelayedReset(long milis) {
        this.resetHandler.removeCallbacks(this.enableFlingRunnable);
        this.flingEnabled = false;
        this.resetHandler.postDelayed(this.enableFlingRunnable, milis);
    }

    public final void drawMonths(Canvas canvas) {
        int x;
        // Layout is recomputed only while the controller is visible and not animating. Otherwise
        // resetScale returns to the default counts with no scroll.
        if (controller.isVisible() && !controller.isAnimating()) {
            this.scrollOffset += this.pendingScrollDelta;
            this.pendingScrollDelta = 0;
            int width = this.getWidth();
            int height = this.getHeight();
            // Counts how many months fit when each month but the last is followed by a gap. A
            // width of 1080 with monthWidth 330 and innerLandMargin 20 gives 1100 / 350 = 3. A
            // width too narrow for one month still gets 1 column.
            this.columnCount = (width + this.innerLandMargin) / (this.monthWidth + this.innerLandMargin);
            if (this.columnCount == 0) {
                this.columnCount = 1;
            }

            // Rounded up, so the row count covers all twelve months even when columnCount does
            // not divide 12; with 3 columns this gives 4 rows.
            this.rowCount = (12 + this.columnCount - 1) / this.columnCount;
            // Clamps scrolling so the last row's bottom, plus the outer margins, stays at the
            // view's bottom edge. The limit is 2*outerVertMargin + rows*(monthHeight +
            // innerVertMargin) - innerVertMargin - height. If the grid is shorter than the view,
            // the limit is negative, and the zero clamp that follows brings the offset back to 0.
            if (this.scrollOffset > this.outerVertMargin * 2 + this.rowCount * (this.monthHeight + this.innerVertMargin) - this.innerVertMargin - height) {
                this.scrollOffset = this.outerVertMargin * 2 + this.rowCount * (this.monthHeight + this.innerVertMargin) - this.innerVertMargin - height;
            }
            if (this.scrollOffset < 0) {
                this.scrollOffset = 0;
            }

            x = this.monthWidth + this.innerLandMargin;
            // In landscape, leftover width is split evenly into both side margins. Width 1200 with
            // 3 columns of pitch 350 gives (1200 - 1050 + 20) / 2 = 85. Setting
            // focusOuterLandMargin as well keeps columnAt in step with the drawing.
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && width > this.columnCount * x - this.innerLandMargin) {
                this.focusOuterLandMargin = this.outerLandMargin = (width - this.columnCount * x + this.innerLandMargin) / 2;
            }
        } else {
            this.resetScale();
        }

        Paint paint = this.paint;

        // monthInfo is rewound on each draw; the loop below advances it one month per pass and
        // stops after month 11.
        this.monthInfo.resetToStartOfYear();
        // Index of the day before the week start. setYearWeekday adds 1 to 7 to it, so the first
        // label gets weekStartDay + 1 as its day number.
        x = (this.weekStartDay + 6) % 7;

        // The focus box is drawn before any month content, so it sits underneath the text of the
        // selected month.
        if (focusState == 1) {
            int selectedX = this.focusOuterLandMargin + this.selectedColumn * (this.focusInnerLandMargin + this.focusWidth);
            int selectedY = this.focusOuterVertMargin + this.selectedRow * (this.focusInnerVertMargin + this.focusHeight) - this.scrollOffset;
            DisplayMetrics dm = new DisplayMetrics();
            this.activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            this.focusDrawable.setBounds(selectedX, selectedY, selectedX + this.focusWidth, selectedY + this.focusHeight);
            this.focusDrawable.draw(canvas);
        }

        int row = 0;
        int col = 0;
        int monthIndex = 0;

        this.weekdayLabels = new String[7];
        this.setYearWeekday(x);
        // Each pass draws one month, then breaks once month 11 is drawn; this ends only because
        // monthInfo starts each draw at month 0.
        while (true) {
            String monthName;
            int months = this.monthInfo.getDaysInMonth();
            // The variable named months holds the day count, so rows is the week row of the last
            // day plus one, which gives as many week lines as the month needs.
            int rows = this.monthInfo.getWeekRow(months) + 1;
            // Malayalam and Chinese locales request the month name with the third argument false;
            // all other locales pass true.
            if ("ml".equals(Locale.getDefault().getLanguage()) || CalendarUtils.isChinese()) {
                monthName = DayNameFormatter.getMonthName(this.monthInfo.getMonth(), 3, false);
            } else {
                monthName = DayNameFormatter.getMonthName(this.monthInfo.getMonth(), 3, true);
            }

            x = this.outerLandMargin + col * (this.monthWidth + this.innerLandMargin);
            // The variable row holds a pixel y here, the grid row monthIndex times the vertical
            // pitch. The pitch is shortened by half the weekday cell height in landscape and by a
            // third in portrait. In portrait, with monthHeight 300, innerVertMargin 20 and a 30 px
            // weekday cell, the pitch is 310, so grid row 2 starts at 620.
            row = this.isLandscape ? (this.monthHeight + this.innerVertMargin - this.dayOfWeekCellHeight / 2) * monthIndex : (this.monthHeight + this.innerVertMargin - this.dayOfWeekCellHeight / 3) * monthIndex;
            int y = row - this.scrollOffset;
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setTextSize(this.monthTextSize);
            // Only the current month's name is drawn bold in the theme text color.
            if (this.monthInfo.getYear() == this.todayTime.getYear() && this.monthInfo.getMonth() == this.todayTime.getMonth()) {
                paint.setTypeface(FontHolder.bold);
                paint.setColor(this.themeTextColor);
            } else {
                paint.setTypeface(FontHolder.medium);
                paint.setColor(this.monthNameColor);
            }

            paint.setAntiAlias(true);
            if (this.isRtl) {
                int dayNameWidth = (int) paint.measureText(monthName);
                // Measuring the text lets the RTL branch place the name's right edge at the
                // mirrored start, with the baseline two thirds down the name band.
                canvas.drawText(monthName, this.visibleFrame.right - (x + this.monthTextPadding + dayNameWidth), y + this.monthTextHeight * 2 / 3, paint);
            } else {
                canvas.drawText(monthName, x + this.monthTextPadding, y + this.monthTextHeight * 2 / 3, paint);
            }

            // Moves below the month name to the weekday label row; landscape pulls the labels up
            // by a third of the name height.
            y += this.monthTextHeight;
            if (this.isLandscape) {
                y += this.dayOfWeekCellHeightPadding - this.monthTextHeight / 3;
            } else {
                y += this.dayOfWeekCellHeightPadding;
            }

            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setAntiAlias(true);
            Typeface day_of_week_label_typeface = Typeface.defaultFromStyle(Typeface.BOLD);
            paint.setTypeface(day_of_week_label_typeface);
            if (this.isLandscape) {
                x += this.cellWidthPadding;
            }

            int tempX = x;
            int drawY = y;
            // Seven labels are centred in cells spaced cellWidth plus cellWidthPadding apart, with
            // colors taken by week position from dayLabelColors.
            for (int i = 0; i < 7; ++i) {
                paint.setTextSize(this.dayLabelTextSize);
                paint.setColor(this.dayLabelColors[i]);
                paint.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
                if (this.isRtl) {
                    canvas.drawText(this.weekdayLabels[i], this.visibleFrame.right - (tempX + this.cellWidth / 2), drawY + this.dayOfWeekCellHeight / 2, paint);
                } else {
                    canvas.drawText(this.weekdayLabels[i], tempX + this.cellWidth / 2, drawY + this.dayOfWeekCellHeight / 2, paint);
                }

                tempX += this.cellWidth + this.cellWidthPadding;
            }

            // Day rows start below the labels: two thirds of the weekday cell height in landscape,
            // and the full height plus padding in portrait.
            int drawDayY = y;
            if (this.isLandscape) {
                drawDayY += this.dayOfWeekCellHeight * 2 / 3;
            } else {
                drawDayY += this.dayOfWeekCellHeight + this.dayOfWeekCellHeightPadding;
            }

            for (int i = 0; i < rows; ++i) {
                // Columns run 1 to 7 because drawDay treats them as one-based and reads
                // dayNumberColors at column minus 1.
                for (int j = 1; j < 8; ++j) {
                    this.drawDay(i, j, canvas, paint, x, drawDayY);
                }
            }

            if (this.monthInfo.getMonth() == 11) {
                break;
            }

            this.monthInfo.nextMonth();
            // Fills the columns left to right, then wraps to column 0 of the next grid row.
            if (col < this.columnCount - 1) {
                ++col;
            } else {
                ++monthIndex;
                col = 0;
            }
        }

    }

    /**
     * Draws one day number centred in its cell, or nothing when the position falls outside the
     * month. Today's text size is scaled by todayScale, and its number is drawn bold over a
     * rounded box.
     */
    public final void drawDay(int row, int column, Canvas canvas, Paint paint, int tempX, int drawDayY) {
        boolean isValid = this.monthInfo.isValidPosition(row, column);
        boolean isToday = this.monthInfo.isSameDay(row, column, this.todayTime);

        if (isToday) {
            paint.setTextSize((int) ((float) this.dayTextSize * this.todayScale));
        } else {
            paint.setTextSize(this.dayTextSize);
        }

        paint.setColor(this.weekdayTextColor);
        paint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        paint.setColor(this.dayNumberColors[column - 1]);
        paint.setTextAlign(Paint.Align.CENTER);
        int centerX = tempX + (column - 1) * (this.cellWidth + this.cellWidthPadding) + this.cellWidth / 2;
        int centerY = drawDayY + (this.cellHeight + this.cellHeightPadding) * row + this.cellHeight / 2;
        if (isValid) {
            if (isToday) {
                paint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                paint.setColor(this.getResources().getColor(R.color.today_text_color));
                int cx = centerX - this.cellWidth / 2;
                // The box spans the cell width, from three quarters of the cell height above the
                // text baseline to one quarter below it, so it covers the glyphs drawn at centerY.
                int cy = centerY - this.cellHeight * 3 / 4;
                int cz = centerX + this.cellWidth / 2;
                int cw = centerY + this.cellHeight / 4;
                float roundSize = (float) this.getResources().getDimensionPixelSize(R.dimen.year_today_round_rect_corner_radius);
                if (this.isRtl) {
                    cx = this.visibleFrame.right - cx;
                    cz = this.visibleFrame.right - cz;
                }

                RectF todayCircle = new RectF(cx, cy, cz, cw);
                canvas.drawRoundRect(todayCircle, roundSize, roundSize, this.markerPaint);
            }

            if (this.isRtl) {
                // String.format uses the default locale, which can change the digit characters;
                // the left-to-right branch uses plain String.valueOf.
                canvas.drawText(String.format("%d", this.monthInfo.getDayOfMonth(row, column)), this.visibleFrame.right - centerX, centerY, paint);
            } else {
                canvas.drawText(String.valueOf(this.monthInfo.getDayOfMonth(row, column)), centerX, centerY, paint);
            }
        }

    }

    /**
     * Exposes twelve virtual items whose ids are the month grid positions 0 to 11, with the month
     * name as each item's description.
     */
    public class AccessibilityHelper extends ExploreByTouchHelper {
        public AccessibilityHelper(View view) {
            super(view);
        }

        @Override
        public boolean onPerformActionForVirtualView(int virtualViewId, int action, Bundle arguments) {
            // The click goes through the centre of the item's bounds back into rowAt/columnAt, so
            // it selects the same cell a touch at that point would.
            if (action == AccessibilityNodeInfo.ACTION_CLICK) {
                YearView.this.getVirtualItemBounds(virtualViewId, YearView.this.virtualItemBounds);
                int centerX = YearView.this.virtualItemBounds.centerX();
                int centerY = YearView.this.virtualItemBounds.centerY();
                int row = YearView.this.rowAt(centerY);
                int column = YearView.this.columnAt(centerX);
                return YearView.this.selectCell(row, column);
            } else {
                return false;
            }
        }

        @Override
        public void onPopulateNodeForVirtualView(int virtualViewId, AccessibilityNodeInfoCompat node) {
            YearView.this.getVirtualItemBounds(virtualViewId, YearView.this.virtualItemBounds);
            node.T(YearView.this.getVirtualDescription(virtualViewId));
            node.L(YearView.this.virtualItemBounds);
            node.a(16);
        }

        @Override
        public int getVirtualViewAt(float x, float y) {
            int position = YearView.this.pointToPosition(x, y);
            return position == -1 ? Integer.MIN_VALUE : position;
        }

        @Override
        public void getVisibleVirtualViews(List<Integer> virtualViewIds) {
            // All twelve months are reported whatever the scroll position, so items scrolled out
            // of view still appear in the accessibility tree.
            YearView.this.populateVisibleIds(virtualViewIds);
        }

        @Override
        public void onPopulateEventForVirtualView(int virtualViewId, AccessibilityEvent event) {
            event.setContentDescription(YearView.this.getVirtualDescription(virtualViewId));
        }
    }

    public class GestureListener extends android.view.GestureDetector.SimpleOnGestureListener {
        public GestureListener() {
        }

        /**
         * Records the pressed cell so getDistanceX and getDistanceY refer to it. Presses outside
         * the grid leave the previous selection in place.
         */
        @Override
        public boolean onDown(MotionEvent event) {
            int row = YearView.this.rowAt((int) event.getY());
            int column = YearView.this.columnAt((int) event.getX());
            if (row != -1 && column != -1 && row < YearView.this.rowCount) {
                YearView.this.selectedRow = row;
                YearView.this.selectedColumn = column;
                return super.onDown(event);
            } else {
                return false;
            }
        }

        @Override
        public boolean onFling(MotionEvent event_1, MotionEvent event_2, float fl, float fl_2) {
            int deltaX = (int) event_2.getX() - (int) event_1.getX();
            deltaX = Math.abs(deltaX);
            int deltaY = Math.abs((int) event_2.getY() - (int) event_1.getY());
            if (!FeatureFlags.swipeNavigationEnabled) {
                return false;
            } else if (!YearView.this.flingEnabled) {
                return false;
            } else if (deltaX >= 50 && deltaX > deltaY) {
                CalendarTime monthTime = new CalendarTime(CalendarUtils.getTimeZone(YearView.this.activity, null));
                if ((int) event_2.getX() - (int) event_1.getX() > 0) {
                    if (YearView.this.selectedTime.getYear() == 1902) {
                        return false;
                    }

                    monthTime.setFrom(YearView.this.getMonthTime(-1));
                } else {
                    if (YearView.this.selectedTime.getYear() == 2036) {
                        return false;
                    }

                    monthTime.setFrom(YearView.this.getMonthTime(1));
                }

                YearView.this.focusState = 0;
                YearView.this.invalidate();
                YearView.this.setSelectedTimeAndNotify(monthTime, 5, false);
                Context context = YearView.this.getContext();
                YearView.this.accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
                if (YearView.this.accessibilityManager != null && YearView.this.accessibilityManager.isTouchExplorationEnabled()) {
                    YearView.this.announceNumber(monthTime.getYear());
                }

                return true;
            } else {
                return false;
            }
        }

        @Override
        public void onLongPress(MotionEvent event) {
            // A long press is treated exactly as a tap, and the default long-press handling then
            // runs.
            this.onSingleTapUp(event);
            super.onLongPress(event);
        }

        @Override
        public boolean onScroll(MotionEvent event_1, MotionEvent event_2, float fl, float fl_2) {
            InputMethodManager imm = (InputMethodManager) YearView.this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // The keyboard is hidden unless it was shown on purpose.
                imm.hideSoftInputFromWindow(YearView.this.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

            // The vertical distance replaces rather than adds to pendingScrollDelta, so only the
            // latest scroll step before a frame is applied.
            YearView.this.pendingScrollDelta = (int) fl_2;
            YearView.this.invalidate();
            return super.onScroll(event_1, event_2, fl, fl_2);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            YearView.this.playSoundEffect(0);
            int row = YearView.this.rowAt((int) event.getY());
            int column = YearView.this.columnAt((int) event.getX());
            if (row != -1 && column != -1 && row < YearView.this.rowCount) {
                YearView.this.selectedRow = row;
                YearView.this.selectedColumn = column;
                YearView.this.focusState = 0;
                YearView.this.invalidate();
                int day = YearView.this.selectedRow * YearView.this.columnCount + YearView.this.selectedColumn;
                CalendarTime tmpTime = new CalendarTime();
                tmpTime.setFrom(YearView.this.selectedTime);
                tmpTime.setDate(YearView.this.selectedTime.getMonthDay(), day, tmpTime.getYear());
                if (YearView.this.todayTime == null || YearView.this.todayTime.getYear() != tmpTime.getYear() || YearView.this.todayTime.getMonth() != tmpTime.getMonth()) {
                    tmpTime.setMonthDay(1);
                } else {
                    tmpTime.setMonthDay(YearView.this.todayTime.getMonthDay());
                }

                tmpTime.normalize();
                YearView.this.setSelectedTimeAndNotify(tmpTime, 3, true);
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Fills the seven labels in week order starting at the configured week start. With x = 0, the
     * arguments passed are 2, 3, 4, 5, 6, 7 and 1.
     */
    private void setYearWeekday(int x) {
        this.weekdayLabels[0] = DayNameFormatter.getDayName((x + 1) % 7 + 1, 0);
        this.weekdayLabels[1] = DayNameFormatter.getDayName((x + 2) % 7 + 1, 0);
        this.weekdayLabels[2] = DayNameFormatter.getDayName((x + 3) % 7 + 1, 0);
        this.weekdayLabels[3] = DayNameFormatter.getDayName((x + 4) % 7 + 1, 0);
        this.weekdayLabels[4] = DayNameFormatter.getDayName((x + 5) % 7 + 1, 0);
        this.weekdayLabels[5] = DayNameFormatter.getDayName((x + 6) % 7 + 1, 0);
        this.weekdayLabels[6] = DayNameFormatter.getDayName((x + 7) % 7 + 1, 0);
    }

    /**
     * Set only by setSelectedTime. drawMonths and drawDay both read it, so it must be set before
     * the view first draws.
     */
    public MonthInfo monthInfo;

    public CalendarTime getTime() {
        return this.selectedTime;
    }

    /**
     * Always adds ids 0 to 11, one per month, matching the month positions used by the rest of the
     * helper.
     */
    public void populateVisibleIds(List ids) {
        for (int i = 0; i < 12; ++i) {
            ids.add(i);
        }
    }

    public void scheduleReset() {
        // Every notification blocks flings for 500 ms.
        this.postDelayedReset(500L);
    }

    /**
     * Takes the month index directly as the name lookup argument, without a range check.
     */
    public final CharSequence getVirtualDescription(int month) {
        return DayNameFormatter.getMonthName(month, 3, true);
    }
}
