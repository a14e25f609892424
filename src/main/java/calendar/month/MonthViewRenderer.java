/*
 * Draws one row of a month grid onto a Canvas: an optional week-number column, day numbers with a
 * boxed today label, a selection outline, a drag-selection overlay, an animated today marker and
 * rounded event bars packed into rows. drawMonth is the per-frame entry point. It stores the view
 * size and event lists, rebuilds eventGrid through buildEventGrid, and derives fade and dim values
 * from the static animProgress. It then paints its layers in a fixed order, so later layers cover
 * earlier ones. Callers supply labels, active flags and highlighted columns beforehand, and
 * DragMarker and TodayMarker read the renderer's sizes, flags and scratch rectangles while they
 * animate.
 */
package calendar.month;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.android.calendar.CalendarController;
import com.android.calendar.CalendarUtils;
import com.android.calendar.Feature;
import com.samsung.android.calendar.R;

import app.calendar.time.CalendarTime;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import font.FontHolder;
import interpolator.DragInterpolator;
import interpolator.PulseInterpolator;
import interpolator.RevealInterpolator;

public class MonthViewRenderer {

    /**
     * Static, so every renderer shares one progress value; updateSettings resets it to 0 and
     * updateAnimationValues derives the fade and dim alphas from it on each frame.
     */
    public static float animProgress = 0.0f;
    /**
     * Holds Context keys weakly and renderers through WeakReference values, so the cache alone
     * keeps neither alive; every access synchronizes on this map.
     */
    public static WeakHashMap<Context, WeakReference<MonthViewRenderer>> sInstances = new WeakHashMap<Context, WeakReference<MonthViewRenderer>>();
    public int firstDayOfWeek;
    public int layoutMode = 1;
    public boolean usaWeekNumber = false;
    public int lineWidth;
    public int gridPadding;
    public int dividerWidth;
    public int weekNumberTextSize;
    public int dayNumberTextSize;
    public int dayNumberLeftMargin;
    public int dayNumberTopMargin;
    public int weekNumberTopMargin;
    public int dayNumberTopMarginExtra;
    public int dayNumberHeight;
    public int eventLineHeight;
    public int eventLineSpace;
    public int eventTextSize;
    public int simpleEventCircleHeight;
    public int gridLineColor;
    public int dividerColor;
    public int todayMarkerColor;
    public int weekdayNumberColor;
    public int saturdayNumberColor;
    public int sundayNumberColor;
    public int weekdayDimmedColor;
    public int saturdayDimmedColor;
    public int sundayDimmedColor;
    /**
     * Per-column colors rebuilt by updateDayColors from the weekday color mask and firstDayOfWeek,
     * indexed by column 0..dayCount-1; dayTextColorsDimmed uses the same order with the dimmed
     * variants.
     */
    public int[] dayTextColors;
    public int[] dayTextColorsDimmed;
    public int weekNumberColor;
    /**
     * When showWeekNumbers is on, index 0 holds the week number and day columns start at index 1;
     * each label drawn must parse as an integer because drawing goes through Integer.parseInt.
     */
    public String[] dayLabels;
    /**
     * Indexed like dayLabels, so it needs dayCount + 1 entries when week numbers are shown; false
     * selects the dimmed color for that column's number, its event bars and the today ring.
     */
    public boolean[] dayActiveFlags;
    public int todayCircleColor;
    public float textSize;
    public int simpleEventColor;
    public boolean showWeekNumbers = false;
    public boolean isRtl = false;
    public int dayCount = 7;
    public int weekCount = 6;
    public Context context;
    public List eventsByWeek = null;
    public int eventRowCount;
    /**
     * Built by buildEventGrid with one array per entry of eventsByWeek, each holding eventRowCount
     * slots; drawEvents passes the first index as the column.
     */
    public DayInfo[][] eventGrid;
    public FadingTextPaint dividerPaint;
    public FadingTextPaint gridLinePaint;
    public FadingTextPaint weekNumberPaint;
    public FadingTextPaint dayNumberPaint;
    public FadingTextPaint todayNumberPaint;
    public FadingTextPaint dragPaint;
    public FadingTextPaint markerPaint;
    public AnimatorSet animatorSet;
    public TodayMarker todayMarker;
    public DragMarker dragMarker;
    public Resources resources;
    /**
     * Scratch rectangles shared by the drawing methods and both inner classes; each use overwrites
     * them, so no value survives from one call to the next.
     */
    public Rect tempRect = new Rect();
    public RectF tempRectF = new RectF();
    public boolean isDragEnabled = false;
    public int viewWidth;
    public int viewHeight;
    public int weekHeight;
    public boolean isTodayAnimating = false;
    public int todayColumn;
    /**
     * A negative value turns off both drawSelectionMarker and TodayMarker.drawToday.
     */
    public int markerColumn;
    public int highlightColumn;
    public boolean hasAlternateCalendar;
    /**
     * Fraction of full opacity for inactive days: 0.25 gives alpha (int)(0.25 * 255) = 63 in
     * getColorWithAlpha and drawToday.
     */
    public float dimRatio = 0.25f;
    /**
     * Multiplier on the today number's text size; animatePulse moves it from 1.0 up to 1.3 and
     * back.
     */
    public float todayTextScale = 1.0f;
    public int orientation;
    /**
     * fadeAlpha/fadeFraction and dimAlpha/dimFraction are recomputed by updateAnimationValues on
     * every drawMonth, which draws events only while either fraction is above zero.
     */
    public int fadeAlpha;
    public float fadeFraction;
    public int dimAlpha;
    public float dimFraction;

    /**
     * resources must be set before initialize, because loadColors, loadDimensions and the
     * DragMarker and TodayMarker constructors all read it.
     */
    public MonthViewRenderer(Context context) {
        this.resources = context.getResources();
        this.initialize(context);
    }

    /**
     * Filter used by buildEventGrid: an event passes only while its eventId is absent from the set
     * of ids already placed.
     */
    public static boolean isNotTaken(Set set, MonthEvent monthEvent) {
        return !set.contains(monthEvent.eventId);
    }

    /**
     * Comparator that sorts by day count, largest first, so longer events claim the upper rows; a
     * 3-day first and 1-day second gives 1 - 3 = -2, keeping the 3-day event ahead.
     */
    public static int compareByDuration(MonthEvent first, MonthEvent second) {
        return second.getDayCount() - first.getDayCount();
    }

    /**
     * Identity is the eventId alone, so two MonthEvent objects with equal ids count as the same
     * event.
     */
    public static boolean isSameEvent(MonthEvent first, MonthEvent second) {
        return second.eventId == first.eventId;
    }

    public static boolean containsEvent(MonthEvent event, ArrayList<MonthEvent> eventList) {
        return eventList.stream().anyMatch(other -> isSameEvent(event, other));
    }

    /**
     * A one-character label uses the one-character padding; any other length, including zero, uses
     * the two-character padding.
     */
    public final int todayTextBoxPadding(int length) {
        return (length != 1) ?
                resources.getDimensionPixelSize(R.dimen.today_text_box_color_padding_horizontal_2_characters) :
                resources.getDimensionPixelSize(R.dimen.today_text_box_color_padding_horizontal_1_character);
    }

    /**
     * Static accessors and setters over renderer fields, used by the inner classes and animator
     * callbacks; each setter returns the value it stored.
     */
    public static Resources getResources(MonthViewRenderer renderer) {
        return renderer.resources;
    }

    public static boolean isRtl(MonthViewRenderer renderer) {
        return renderer.isRtl;
    }

    public static float getTextSize(MonthViewRenderer renderer) {
        return renderer.textSize;
    }

    public static float setTextSize(MonthViewRenderer renderer, float size) {
        return renderer.textSize = size;
    }

    public static boolean setTodayAnimating(MonthViewRenderer renderer, boolean isAnimating) {
        return renderer.isTodayAnimating = isAnimating;
    }

    public static float getDimRatio(MonthViewRenderer renderer) {
        return renderer.dimRatio;
    }

    public static int getDayX(MonthViewRenderer renderer, int column) {
        return renderer.getDayLeft(column);
    }

    public static int getWeekHeight(MonthViewRenderer renderer) {
        return renderer.weekHeight;
    }

    public static RectF getTempRectF(MonthViewRenderer renderer) {
        return renderer.tempRectF;
    }

    public static int getUsableWidth(MonthViewRenderer renderer) {
        return renderer.computeGridWidth();
    }

    public static float setTodayTextScale(MonthViewRenderer renderer, float scale) {
        return renderer.todayTextScale = scale;
    }

    /**
     * True once the shared animProgress reaches 1; TodayMarker.drawToday branches on it outside
     * portrait orientation.
     */
    public static boolean isAnimationComplete() {
        return animProgress >= 1.0f;
    }

    /**
     * Returns the cached renderer for this Context, or builds and caches a new one when there is
     * no entry or its weak reference was cleared; the lookup and insert run together under the map
     * lock, so concurrent callers for one Context receive the same instance.
     */
    public static MonthViewRenderer getInstance(Context context) {
        synchronized (sInstances) {
            WeakReference reference = sInstances.get(context);
            MonthViewRenderer renderer = (reference != null) ? (MonthViewRenderer) reference.get() : null;

            if (renderer == null) {
                renderer = new MonthViewRenderer(context);
                sInstances.put(context, new WeakReference(renderer));
            }
            return renderer;
        }
    }

    /**
     * Drops only the cache entry; a renderer already handed out keeps working, and the next
     * getInstance for this Context builds a fresh one.
     */
    public static void releaseInstance(Context context) {
        synchronized (sInstances) {
            sInstances.remove(context);
        }
    }

    /**
     * The order matters: updateSettings sets firstDayOfWeek before reloadResources uses it in
     * updateDayColors, and the markers come last because TodayMarker copies todayCircleColor into
     * its paints.
     */
    public void initialize(Context ctx) {
        this.context = ctx;
        updateSettings(ctx);
        this.reloadResources();

        todayMarker = new TodayMarker(ctx);
        dragMarker = new DragMarker(ctx);
    }

    /**
     * Each dimmed color is the base color passed through getColorWithAlpha with dimming on;
     * todayCircleColor and todayMarkerColor read the same resource. It ends by rebuilding the
     * per-column arrays, so firstDayOfWeek must already be set.
     */
    public void loadColors(Resources resources) {
        this.dividerColor = resources.getColor(R.color.month_show_week_num_divider_color);
        this.gridLineColor = resources.getColor(R.color.month_grid_line_color);
        this.weekNumberColor = resources.getColor(R.color.month_weeknum_text_color);

        this.weekdayNumberColor = resources.getColor(R.color.common_weekday_number_text_color);
        this.weekdayDimmedColor = getColorWithAlpha(this.weekdayNumberColor, true);

        this.saturdayNumberColor = resources.getColor(R.color.common_saturday_number_text_color);
        this.saturdayDimmedColor = getColorWithAlpha(this.saturdayNumberColor, true);

        this.sundayNumberColor = resources.getColor(R.color.common_sunday_number_text_color);
        this.sundayDimmedColor = getColorWithAlpha(this.sundayNumberColor, true);

        this.todayCircleColor = resources.getColor(R.color.common_selected_marker_color);
        this.todayMarkerColor = resources.getColor(R.color.common_selected_marker_color);
        this.simpleEventColor = resources.getColor(R.color.month_simple_event_color);

        this.updateDayColors();
    }

    /**
     * Width of the day grid after removing gridPadding from both sides; for example, viewWidth 720
     * with gridPadding 10 gives 700.
     */
    public final int computeGridWidth() {
        return this.viewWidth - 2 * this.gridPadding;
    }

    public int getLeftInset() {
        return this.showWeekNumbers ? this.gridPadding : 0;
    }

    /**
     * Left edge of column idx in left-to-right coordinates, and RTL callers mirror it against
     * viewWidth; with a 700-pixel grid, 7 days and padding 10, column 3 starts at 3 * 100 + 10 =
     * 310.
     */
    public final int getDayLeft(int idx) {
        return getDayWidth() * idx + this.gridPadding;
    }

    /**
     * Integer division, so up to dayCount - 1 leftover pixels stay unused at the end of the grid;
     * a 705-pixel grid still gives 100 per day. viewWidth must be set first, which drawMonth does.
     */
    public final int getDayWidth() {
        return computeGridWidth() / this.dayCount;
    }

    /**
     * Base and dimmed colors go to CalendarUtils.getWeekdayColors in weekday, Saturday, Sunday
     * order, together with the mask and firstDayOfWeek. If Feature.getWeekDayColor throws, the
     * built-in default mask is used instead.
     */
    public void updateDayColors() {
        int[] prim = new int[]{this.weekdayNumberColor, this.saturdayNumberColor, this.sundayNumberColor};
        int[] dim = new int[]{this.weekdayDimmedColor, this.saturdayDimmedColor, this.sundayDimmedColor};
        String dayColorMask = "XXXXXXR";

        try {
            dayColorMask = Feature.getWeekDayColor(this.context);
        } catch (Exception ignored) {
        }

        this.dayTextColors = CalendarUtils.getWeekdayColors(dayColorMask, prim, this.firstDayOfWeek);
        this.dayTextColorsDimmed = CalendarUtils.getWeekdayColors(dayColorMask, dim, this.firstDayOfWeek);
    }

    /**
     * With shouldDim false the color comes back unchanged; otherwise it goes through
     * CalendarUtils.withAlpha with alpha (int)(dimRatio * 255), which is 63 at the default ratio.
     */
    public final int getColorWithAlpha(int color, boolean shouldDim) {
        return !shouldDim ? color : CalendarUtils.withAlpha((int) (this.dimRatio * 255.0f), color);
    }

    /**
     * The fade covers the first quarter of progress and the dim covers the last eighth, so events
     * show only at the two ends of an animation.
     */
    public void updateAnimationValues() {
        // Calculate fading alpha based on animation progress
        this.fadeAlpha = 255 - (int) (MonthViewRenderer.animProgress * 255.0f * 4.0f);
        if (this.fadeAlpha <= 0) {
            this.fadeAlpha = 0;
        }
        this.fadeFraction = (float) this.fadeAlpha / 255.0f;

        // dimAlpha = (progress - 0.75) * 2040 - 255, clamped at 0: it stays 0 up to 0.875 and
        // reaches 255 at 1.0; for example, 0.9 gives 306 - 255 = 51.
        this.dimAlpha = (int) ((MonthViewRenderer.animProgress - 0.75f) * 255.0f * 8.0f);
        if ((this.dimAlpha -= 255) <= 0) {
            this.dimAlpha = 0;
        }
        this.dimFraction = (float) this.dimAlpha / 255.0f;
    }

    /**
     * Every value is whole pixels from resources; weekHeight splits half_month_height evenly over
     * weekCount rows, for example 600 / 6 = 100.
     */
    public void loadDimensions(Resources resources) {
        this.gridPadding = resources.getDimensionPixelSize(R.dimen.month_viewpager_padding);
        this.dividerWidth = resources.getDimensionPixelSize(R.dimen.month_week_divider_width);
        this.lineWidth = resources.getDimensionPixelSize(R.dimen.month_calendar_line_width);
        this.weekNumberTextSize = resources.getDimensionPixelSize(R.dimen.month_text_size_week_number);
        this.dayNumberTextSize = resources.getDimensionPixelSize(R.dimen.text_size_month_number);
        this.dayNumberLeftMargin = resources.getDimensionPixelSize(R.dimen.month_day_number_left_margin);
        this.dayNumberTopMargin = resources.getDimensionPixelSize(R.dimen.month_day_number_top_margin);
        this.weekNumberTopMargin = resources.getDimensionPixelSize(R.dimen.month_week_num_top_margin);
        this.dayNumberTopMarginExtra = resources.getDimensionPixelSize(R.dimen.month_day_number_top_margin_extra_land);
        this.dayNumberHeight = resources.getDimensionPixelSize(R.dimen.month_day_number_height);
        this.eventLineHeight = resources.getDimensionPixelSize(R.dimen.event_line_height);
        this.eventLineSpace = resources.getDimensionPixelSize(R.dimen.event_line_space);
        this.eventTextSize = resources.getDimensionPixelSize(R.dimen.month_event_text_size);
        this.simpleEventCircleHeight = resources.getDimensionPixelSize(R.dimen.month_simple_event_circle_height);
        this.weekHeight = resources.getDimensionPixelSize(R.dimen.half_month_height) / this.weekCount;
    }

    /**
     * Orientation is sampled only here, so drawToday keeps the old value until the next reload;
     * dimensions and colors load before initPaints because the paints copy them.
     */
    public void reloadResources() {
        this.orientation = this.resources.getConfiguration().orientation;
        this.loadDimensions(this.resources);
        this.loadColors(this.resources);
        this.initPaints();
    }

    public void onLayoutChanged(int width, int height, int dayHeight) {
    }

    /**
     * Recomputes only the per-column colors; dimensions, paints and orientation keep their old
     * values until reloadResources runs.
     */
    public void onConfigChanged() {
        this.updateDayColors();
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.isDragEnabled = dragEnabled;
    }

    /**
     * Returns true only when firstDayOfWeek or the USA week-number flag differs from the stored
     * value. Each call also resets the shared animProgress to 0 for every renderer, and a failing
     * Feature.isUsaWeekNumber counts as false.
     */
    public boolean updateSettings(Context context) {
        boolean settingChanged = false;
        this.layoutMode = 1;
        MonthViewRenderer.animProgress = 0.0f;
        this.showWeekNumbers = CalendarUtils.isShowWeekNumber(context);
        this.hasAlternateCalendar = CalendarUtils.isHideDeclinedEvents(context);
        int newFirstDay = CalendarUtils.getFirstDayOfWeek(context);
        boolean usaWeekNumber;
        try {
            usaWeekNumber = Feature.isUsaWeekNumber();
        } catch (Exception ignored) {
            usaWeekNumber = false;
        }

        settingChanged = firstDayOfWeek != newFirstDay || this.usaWeekNumber != usaWeekNumber;
        this.firstDayOfWeek = newFirstDay;
        this.usaWeekNumber = usaWeekNumber;
        this.isRtl = CalendarUtils.isRtlLayout();
        return settingChanged;
    }

    /**
     * Builds new paint objects on each call, so the colors and sizes they copy must already be
     * loaded. dragPaint uses SRC_ATOP, which draws only where the canvas already has pixels.
     */
    public void initPaints() {
        this.dividerPaint = new FadingTextPaint();
        this.gridLinePaint = new FadingTextPaint();
        this.gridLinePaint.setColor(this.gridLineColor);
        this.gridLinePaint.setStrokeWidth(this.lineWidth);

        this.weekNumberPaint = new FadingTextPaint();
        this.weekNumberPaint.setFakeBoldText(false);
        this.weekNumberPaint.setAntiAlias(true);
        this.weekNumberPaint.setTextSize(this.weekNumberTextSize);
        this.weekNumberPaint.setColor(this.weekNumberColor);
        this.weekNumberPaint.setStyle(Paint.Style.FILL);
        this.weekNumberPaint.setTextAlign(Paint.Align.CENTER);
        this.weekNumberPaint.setTypeface(FontHolder.weekNumberTypeface);

        this.dayNumberPaint = new FadingTextPaint();
        this.dayNumberPaint.setFakeBoldText(false);
        this.dayNumberPaint.setAntiAlias(true);
        this.dayNumberPaint.setTextSize((float) this.dayNumberTextSize);
        this.dayNumberPaint.setColor(this.weekdayNumberColor);
        this.dayNumberPaint.setStyle(Paint.Style.FILL);
        this.dayNumberPaint.setTextAlign(Paint.Align.CENTER);
        this.dayNumberPaint.setTypeface(FontHolder.dayNumberTypeface);

        this.todayNumberPaint = new FadingTextPaint();
        this.todayNumberPaint.setFakeBoldText(false);
        this.todayNumberPaint.setAntiAlias(true);
        this.todayNumberPaint.setTextSize((float) this.dayNumberTextSize);
        this.todayNumberPaint.setColor(this.todayMarkerColor);
        this.todayNumberPaint.setStyle(Paint.Style.FILL);
        this.todayNumberPaint.setTextAlign(Paint.Align.CENTER);
        this.todayNumberPaint.setTypeface(FontHolder.dayNumberTypeface);

        this.dragPaint = new FadingTextPaint();
        this.dragPaint.setAntiAlias(true);
        this.dragPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));

        this.markerPaint = new FadingTextPaint();
        this.markerPaint.setColor(this.resources.getColor(R.color.common_selected_marker_color));
        this.markerPaint.setAntiAlias(true);
        this.markerPaint.setStyle(Paint.Style.STROKE);
        this.markerPaint.setStrokeWidth(this.resources.getDimensionPixelSize(R.dimen.month_marker_border));
    }

    public void setDayLabels(String[] labels) {
        this.dayLabels = labels;
    }

    public void setDayActiveFlags(boolean[] activeFlags) {
        this.dayActiveFlags = activeFlags;
    }

    /**
     * Column indices exclude the week-number slot; a negative markerColumn disables the selection
     * outline and the today marker.
     */
    public void setHighlightedDays(int todayColumnIndex, int markerColumnIndex, int hoverColumnIndex) {
        this.todayColumn = todayColumnIndex;
        this.markerColumn = markerColumnIndex;
        this.highlightColumn = hoverColumnIndex;
    }

    /**
     * index is a column position, not a dayLabels index; isActive false picks the dimmed color.
     */
    public void setDayPaintColor(Paint paint, int index, boolean isActive) {
        paint.setColor(isActive ? this.dayTextColors[index] : this.dayTextColorsDimmed[index]);
    }

    /**
     * Number of whole event rows below the day-number band; for example, (100 - 40) / (10 + 2) =
     * 5. A zero row height would throw ArithmeticException.
     */
    public final void computeEventRowCount() {
        int availableHeight = this.viewHeight - this.dayNumberHeight;
        int rowHeight = this.eventLineHeight + this.eventLineSpace;
        this.eventRowCount = availableHeight / rowHeight;
    }

    /**
     * Packs events greedily, entry by entry. Every slot starts as DayInfo.forToday(), and a slot
     * takes the next event only while isToday() reports true for it. Events come longest first,
     * and an eventId placed in one entry is filtered out of all later entries.
     */
    public final void buildEventGrid() {
        this.computeEventRowCount();
        this.eventGrid = new DayInfo[this.eventsByWeek.size()][this.eventRowCount];

        for (int week = 0; week < this.eventsByWeek.size(); ++week) {
            for (int row = 0; row < this.eventRowCount; ++row) {
                this.eventGrid[week][row] = DayInfo.forToday();
            }
        }

        // The filter reads this set, but sorted() buffers the whole stream before the first event
        // is taken. So within one entry only ids placed in earlier entries are excluded, and two
        // events sharing an id in the same entry both pass.
        Set placedEventIds = new HashSet<>();
        for (int week = 0; week < this.eventsByWeek.size(); ++week) {
            ArrayList<MonthEvent> weekEvents = (ArrayList<MonthEvent>) this.eventsByWeek.get(week);
            Iterator<MonthEvent> iterator = weekEvents.stream()
                    .filter(event -> isNotTaken(placedEventIds, event))
                    .sorted((a, b) -> compareByDuration(a, b))
                    .iterator();

            // The iterator advances only on a free slot, so occupied rows are skipped without
            // consuming an event; events left over after eventRowCount rows are not placed for
            // this entry.
            for (int row = 0; row < this.eventRowCount && iterator.hasNext(); ++row) {
                if (this.eventGrid[week][row].isToday()) {
                    MonthEvent event = iterator.next();
                    // The span counts every entry in eventsByWeek that contains the event, across
                    // the whole list and not only from this entry on; an event listed in entries
                    // 2, 3 and 4 gets span 3.
                    int spanDays = (int) this.eventsByWeek.stream()
                            .filter(eventsList -> containsEvent(event, (ArrayList<MonthEvent>) eventsList))
                            .count();
                    this.eventGrid[week][row] = DayInfo.forRange(spanDays, event.color);

                    // The same row in each following entry covered by the span is set to
                    // DayInfo.forNone(), stopping at the end of the list, so the bar drawn from
                    // this entry is the one recorded for that row.
                    if (spanDays > 1) {
                        for (int spanWeek = week + 1; spanWeek < this.eventsByWeek.size() && spanWeek < week + spanDays; ++spanWeek) {
                            this.eventGrid[spanWeek][row] = DayInfo.forNone();
                        }
                    }
                    placedEventIds.add(event.eventId);
                }
            }
        }
    }

    /**
     * Draws one label per column, centered in the column horizontally and around dayNumberHeight /
     * 2 vertically; the today column gets a filled rounded box behind its number.
     */
    public final void drawDayNumbers(Canvas canvas) {
        for (int dayIdx = 0; dayIdx < this.dayCount; ++dayIdx) {
            // Skips the week-number slot at index 0 when it is present.
            int labelIdx = this.showWeekNumbers ? dayIdx + 1 : dayIdx;
            this.setDayPaintColor(this.dayNumberPaint, dayIdx, this.dayActiveFlags[labelIdx]);

            // Parsing and re-formatting with %d renders the number through the default locale; a
            // non-numeric label throws NumberFormatException.
            String dayLabel = String.format("%d", Integer.parseInt(this.dayLabels[labelIdx]));
            float centerX = this.getDayLeft(dayIdx) + (float) this.getDayWidth() / 2.0f;
            float centerY = (float) this.dayNumberHeight / 2.0f;

            if (this.isRtl) {
                centerX = (float) this.viewWidth - centerX;
            }

            // The text size follows todayTextScale, so a running pulse enlarges both the number
            // and its box. The paint draws the box in theme_text_color and then the digits in
            // today_text_color, so its color is set again on every draw.
            if (dayIdx == this.todayColumn) {
                this.todayNumberPaint.setTextSize((float) this.dayNumberTextSize * this.todayTextScale);
                this.todayNumberPaint.setColor(this.resources.getColor(R.color.theme_text_color));
                this.todayNumberPaint.getTextBounds(dayLabel, 0, dayLabel.length(), this.tempRect);

                // The baseline sits half the text height below centerY so the glyphs center on it;
                // centerY 20 with bounds height 14 gives baseline 27 and a box from 27 - 14 -
                // paddingY down to 27 + paddingY.
                float yPos = centerY + (float) this.tempRect.height() / 2.0f;
                float cornerRadius = this.resources.getDimensionPixelSize(R.dimen.month_today_round_rect_corner_radius);
                float paddingX = todayTextBoxPadding(dayLabel.length());
                float paddingY = this.resources.getDimensionPixelSize(R.dimen.today_text_box_color_padding_vertical);

                float left = centerX - (float) this.tempRect.width() / 2.0f - paddingX;
                float right = centerX + (float) this.tempRect.width() / 2.0f + paddingX;
                float top = yPos - (float) this.tempRect.height() - paddingY;
                float bottom = yPos + paddingY;

                RectF boxRect = new RectF(left, top, right, bottom);
                canvas.drawRoundRect(boxRect, cornerRadius, cornerRadius, this.todayNumberPaint);

                this.todayNumberPaint.setColor(this.resources.getColor(R.color.today_text_color));
                canvas.drawText(dayLabel, centerX, yPos, this.todayNumberPaint);
            } else {
                this.dayNumberPaint.getTextBounds(dayLabel, 0, dayLabel.length(), this.tempRect);
                float yPos = centerY + (float) this.tempRect.height() / 2.0f;
                canvas.drawText(dayLabel, centerX, yPos, this.dayNumberPaint);
            }
        }
    }

    /**
     * Returns false only when the bar's bottom reaches viewHeight, which tells drawEvents to stop
     * this column; a slot not in range mode draws nothing and returns true.
     */
    public final boolean drawEventSpan(Canvas canvas, int colIndex, int rowIndex, DayInfo dayInfo) {
        if (!dayInfo.isRangeMode()) {
            return true;
        }

        int topY = this.dayNumberHeight + rowIndex * (this.eventLineHeight + this.eventLineSpace) + this.eventLineSpace;
        float fadeAlpha = this.fadeFraction;
        float radius = this.resources.getDimensionPixelSize(R.dimen.event_line_radius);
        int bottomY = topY + this.eventLineHeight;

        int left = this.getDayLeft(colIndex) + this.resources.getDimensionPixelSize(R.dimen.event_line_left_shift);
        int span = dayInfo.getSpan();
        // The bar runs from this column across span columns, inset by event_line_left_shift at
        // both ends; with 100-pixel days, padding 10 and shift 4, span 2 at column 1 covers 114 to
        // 306.
        int rawRight = this.getDayLeft(colIndex) + span * this.getDayWidth() - this.resources.getDimensionPixelSize(R.dimen.event_line_left_shift);

        if (bottomY >= this.viewHeight) {
            return false;
        }

        // Both ends are mirrored, so in RTL left holds the larger x.
        if (this.isRtl) {
            rawRight = this.viewWidth - rawRight;
            left = this.viewWidth - left;
        }

        int labelIdx = this.showWeekNumbers ? colIndex + 1 : colIndex;
        // The slot's getOffset() value becomes the fill color, dimmed when the column is inactive,
        // with the current fadeFraction applied through setFadeAlpha.
        this.dragPaint.setColor(this.getColorWithAlpha(dayInfo.getOffset(), !this.dayActiveFlags[labelIdx]));
        this.dragPaint.setFadeAlpha(fadeAlpha);
        canvas.drawRoundRect(left, topY, rawRight, bottomY, radius, radius, this.dragPaint);
        return true;
    }

    /**
     * Does nothing until a grid exists. The break stops a column at its first row that overflows
     * the view, since later rows lie lower.
     */
    public final void drawEvents(Canvas canvas) {
        if (this.eventGrid == null) {
            return;
        }

        for (int colIdx = 0; colIdx < this.eventGrid.length; ++colIdx) {
            for (int rowIdx = 0; rowIdx < this.eventGrid[colIdx].length; ++rowIdx) {
                if (!this.drawEventSpan(canvas, colIdx, rowIdx, this.eventGrid[colIdx][rowIdx])) {
                    break;
                }
            }
        }
    }

    /**
     * Each call stores the view size that the layout helpers and markers read. A null list keeps
     * the previous eventGrid.
     */
    public void drawMonth(Canvas canvas, int width, int height, List events) {
        this.viewWidth = width;
        this.viewHeight = height;
        this.eventsByWeek = events;

        if (this.eventsByWeek != null) {
            this.buildEventGrid();
        }

        this.updateAnimationValues();

        // The selection outline is hidden while BaseMonthView.sIsTouching is set or while the
        // today pulse is running.
        if (!BaseMonthView.sIsTouching && !this.isTodayAnimating) {
            this.drawSelectionMarker(canvas);
        }

        // The drag overlay is painted before the numbers so the digits stay on top of it.
        this.dragMarker.drawDragOverlay(canvas);

        if (this.isTodayAnimating) {
            this.todayMarker.drawToday(canvas);
        }

        if (this.showWeekNumbers) {
            this.drawWeekNumber(canvas);
        }

        this.drawDayNumbers(canvas);

        // With the ramps in updateAnimationValues, this is true only for progress below 0.25 or
        // above 0.875.
        if (this.fadeFraction > 0.0f || this.dimFraction > 0.0f) {
            this.drawEvents(canvas);
        }
    }

    /**
     * Strokes a rounded outline over the full height of the marker column; RTL mirrors both edges.
     */
    public final void drawSelectionMarker(Canvas canvas) {
        if (this.markerColumn < 0) {
            return;
        }

        int left = this.getDayLeft(this.markerColumn);
        int right = left + this.getDayWidth();
        int viewH = this.viewHeight;

        if (this.isRtl) {
            left = this.viewWidth - left;
            right = this.viewWidth - right;
        }

        int cornerRadius = this.resources.getDimensionPixelSize(R.dimen.month_marker_radius);
        RectF markerRect = new RectF(left, 0, right, viewH);
        canvas.drawRoundRect(markerRect, (float) cornerRadius, (float) cornerRadius, this.markerPaint);
    }

    /**
     * A bar dividerWidth wide whose inner edge lies on the week-number strip boundary: ending at
     * gridPadding on the left, or starting at viewWidth - gridPadding in RTL.
     */
    public void drawWeekNumberDivider(Canvas canvas, int viewHeight) {
        if (!this.showWeekNumbers) {
            return;
        }

        this.tempRect.top = 0;
        this.tempRect.bottom = viewHeight;

        if (this.isRtl) {
            this.tempRect.left = this.viewWidth - this.gridPadding;
            this.tempRect.right = this.tempRect.left + this.dividerWidth;
        } else {
            this.tempRect.right = this.gridPadding;
            this.tempRect.left = this.tempRect.right - this.dividerWidth;
        }

        this.dividerPaint.setColor(this.dividerColor);
        canvas.drawRect(this.tempRect, this.dividerPaint);
    }

    /**
     * Centers dayLabels[0] in the gridPadding strip at gridPadding / 2 from the leading edge, and
     * aligns it vertically like the day numbers.
     */
    public final void drawWeekNumber(Canvas canvas) {
        float x = this.isRtl
                ? (float) this.viewWidth - (float) this.gridPadding / 2.0f
                : (float) this.gridPadding / 2.0f;

        String weekNumber = String.format("%d", Integer.parseInt(this.dayLabels[0]));
        this.weekNumberPaint.getTextBounds(weekNumber, 0, weekNumber.length(), this.tempRect);

        float y = (float) this.dayNumberHeight / 2.0f + (float) this.tempRect.height() / 2.0f;
        canvas.drawText(weekNumber, x, y, this.weekNumberPaint);
    }

    public DragMarker getDragMarker() {
        return this.dragMarker;
    }

    public final boolean isAnimatorRunning() {
        return this.animatorSet != null && this.animatorSet.isRunning();
    }

    /**
     * Ignored while a previous pulse is still running. Two 200 ms steps run back to back, 1.0 to
     * 1.3 and back again, and each frame stores todayTextScale and invalidates view so
     * drawDayNumbers redraws the today label.
     */
    public void animatePulse(View view) {
        if (this.isAnimatorRunning()) {
            return;
        }

        ValueAnimator scaleUpAnimator = ValueAnimator.ofFloat(1.0f, 1.3f);
        scaleUpAnimator.setDuration(200);
        scaleUpAnimator.setInterpolator(new PulseInterpolator());
        scaleUpAnimator.addUpdateListener(animation -> {
            float scale = (Float) animation.getAnimatedValue();
            MonthViewRenderer.setTodayTextScale(MonthViewRenderer.this, scale);
            view.invalidate();
        });

        ValueAnimator scaleDownAnimator = ValueAnimator.ofFloat(1.3f, 1.0f);
        scaleDownAnimator.setDuration(200);
        scaleDownAnimator.setInterpolator(new PulseInterpolator());
        scaleDownAnimator.addUpdateListener(animation -> {
            float scale = (Float) animation.getAnimatedValue();
            MonthViewRenderer.setTodayTextScale(MonthViewRenderer.this, scale);
            view.invalidate();
        });

        this.animatorSet = new AnimatorSet();
        this.animatorSet.playSequentially(scaleUpAnimator, scaleDownAnimator);
        // The listener saves the paint's text size when the set starts and restores it, with scale
        // 1.0, on end or cancel.
        this.animatorSet.addListener(new TextSizeAnimatorListener());
        this.animatorSet.start();
    }

    public TodayMarker getTodayMarker() {
        return this.todayMarker;
    }

    /**
     * Keeps todayNumberPaint's size stable across a pulse: the size captured at start is written
     * back when the set finishes or is cancelled.
     */
    public class TextSizeAnimatorListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animator) {
            MonthViewRenderer.setTextSize(MonthViewRenderer.this, MonthViewRenderer.this.todayNumberPaint.getTextSize());
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            MonthViewRenderer.setTodayTextScale(MonthViewRenderer.this, 1.0f);
            MonthViewRenderer.this.todayNumberPaint.setTextSize(MonthViewRenderer.getTextSize(MonthViewRenderer.this));
        }

        @Override
        public void onAnimationCancel(Animator animator) {
            MonthViewRenderer.setTodayTextScale(MonthViewRenderer.this, 1.0f);
            MonthViewRenderer.this.todayNumberPaint.setTextSize(MonthViewRenderer.getTextSize(MonthViewRenderer.this));
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }
    }

    /**
     * Tracks a drag across days as startDay and endDay Julian days, -1 when unset, plus
     * dragOffset, the animated distance in days from startDay to the far edge of the selection.
     * moveDrag animates dragOffset, updateHighlight turns it into a column and width for one row,
     * drawDragOverlay paints that row, and createDragEvent sends the range as a new-event request.
     */
    public class DragMarker {

        /**
         * True from beginDrag until the first drag animation ends or is cancelled; drawDragOverlay
         * draws the circle-to-rectangle shape while it is true and a plain rectangle afterwards.
         */
        public boolean isDragging = false;
        public View targetView;
        public Paint fillPaint;
        public int startDay = -1;
        public int endDay = -1;
        public float dragOffset = -1.0f;
        public int highlightDay = -1;
        public float highlightFraction = -1.0f;
        public ValueAnimator animator;

        public DragMarker(Context context) {
            // Initialize fill paint with month_drag_mode_bg_color
            int color = MonthViewRenderer.getResources(MonthViewRenderer.this).getColor(R.color.month_drag_mode_bg_color);
            fillPaint = new Paint();
            fillPaint.setColor(color);
        }

        /**
         * Offset 0 means the selection starts empty at startDay; endDay keeps its old value.
         */
        public void beginDrag(View view, int julianDay) {
            this.targetView = view;
            this.isDragging = true;
            this.startDay = julianDay;
            this.dragOffset = 0.0f;
        }

        /**
         * Clears the range only; isDragging, highlightDay and any running animator are left
         * untouched.
         */
        public void resetDrag() {
            this.startDay = -1;
            this.endDay = -1;
            this.dragOffset = -1.0f;
        }

        /**
         * A repeat of the current endDay is ignored. Forward drags target julianDay + 1 so the end
         * day is fully covered, and backward drags target julianDay itself: from start 100, a move
         * to 103 animates the offset to 4, and a move to 97 animates it to -3.
         */
        public void moveDrag(View view, int julianDay) {
            if (this.endDay == julianDay) {
                return;
            }

            if (this.startDay < 0) {
                this.beginDrag(view, julianDay);
            }

            // Cancelling runs the old animator's cancel listener, which clears isDragging before
            // the duration is chosen, so the fixed 250 ms applies only when no animation was
            // running.
            if (this.animator != null && this.animator.isRunning()) {
                this.animator.cancel();
            }

            this.endDay = julianDay;
            float startFinalPos = (float) this.startDay + this.dragOffset;
            int offset = (this.startDay <= julianDay) ? 1 : 0;
            float endFinalPos = (float) (julianDay + offset);
            float distance = Math.abs(endFinalPos - startFinalPos);

            // Time per day drops as the distance grows: 66 ms below 7 days, 33 ms below 14,
            // otherwise 16; distances 3, 10 and 20 give 198, 330 and 320 ms.
            float speedMultiplier = (distance < 7.0f) ? 66.0f : ((distance < 14.0f) ? 33.0f : 16.0f);
            long duration = this.isDragging ? 250L : (long) (distance * speedMultiplier);

            // Starts from the current offset, so a new target continues from wherever the previous
            // animation stopped.
            this.animator = ValueAnimator.ofFloat(this.dragOffset, endFinalPos - this.startDay);
            this.animator.setDuration(duration);
            this.animator.setInterpolator(new DragInterpolator());
            this.animator.addUpdateListener(animation -> {
                this.dragOffset = (Float) animation.getAnimatedValue();
                if (this.targetView != null) {
                    this.targetView.invalidate();
                }
            });
            // Both end and cancel clear isDragging, so the overlay switches to its rectangle form
            // after the first drag animation.
            this.animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (DragMarker.this.isDragging) {
                        DragMarker.this.isDragging = false;
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    if (DragMarker.this.isDragging) {
                        DragMarker.this.isDragging = false;
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            this.animator.start();
        }

        /**
         * Treats rowIndex as the day number of column 0 in the row being drawn. It sets
         * highlightDay to the anchor column and highlightFraction to a signed width in days,
         * negative for backward drags, or sets both to -1 when the selection misses this row.
         */
        public void updateHighlight(int rowIndex) {
            float endPos = (float) this.startDay + this.dragOffset;
            int normalizedRow = this.startDay - rowIndex;
            float currentPos = (float) normalizedRow + this.dragOffset;
            boolean isForward = (float) this.startDay <= endPos;
            boolean inRange = false;

            // Forward case: a start before the row clamps to column 0, and the end clamps to 7; a
            // start past column 6 or an end before the row leaves the row unmarked. Start 95, row
            // 98 and offset 5 give column 0 with width 2.
            if (isForward) {
                boolean withinWeek;
                if (normalizedRow < 0) {
                    withinWeek = true;
                    normalizedRow = 0;
                } else {
                    withinWeek = normalizedRow <= 6;
                }

                if (!(currentPos < 0.0f)) {
                    if (currentPos > 7.0f) {
                        currentPos = 7.0f;
                    }
                    inRange = withinWeek;
                }

                // Once dragging is over, a selection that ends inside its first day is widened to
                // one full day.
                if (!isDragging && endPos >= this.startDay && endPos < this.startDay + 1) {
                    currentPos = normalizedRow + 1;
                }
            } else {
                // Backward case: the anchor is the right edge of the start column (clamped to 6,
                // then plus 1), and the end clamps to 0. Start 100, row 98 and offset -4 give
                // column 3 with width -3; a start before the row or an end past column 7 leaves
                // the row unmarked.
                boolean withinWeek;
                if (normalizedRow < 0) {
                    withinWeek = false;
                } else {
                    withinWeek = true;
                    if (normalizedRow > 6) {
                        normalizedRow = 6;
                    }
                }

                normalizedRow++;
                if (currentPos < 0.0f) {
                    inRange = withinWeek;
                    currentPos = 0.0f;
                } else if (!(currentPos > 7.0f)) {
                    inRange = withinWeek;
                }
            }

            // -1 makes drawDragOverlay skip this row.
            if (!inRange) {
                normalizedRow = -1;
                currentPos = -1.0f;
            }

            this.highlightDay = normalizedRow;
            this.highlightFraction = currentPos - normalizedRow;
        }

        public boolean validateDragRange() {
            // Both ends must lie within the supported Julian day range
            if (this.startDay >= 2415751 && this.startDay <= 2465059 &&
                    this.endDay >= 2415751 && this.endDay <= 2465059) {
                return true;
            }
            // Any end outside the bounds, including -1 for an unset end, triggers this
            // notification before false is returned.
            CalendarController.getInstance(MonthViewRenderer.this.context).notifyOutOfRange();
            return false;
        }

        /**
         * Ends may come in either order; min and max put them forward. The request starts at hour
         * 8 of the first day. A multi-day range ends at hour 9 of the last day and passes 16 as
         * endTimeLong, while a single-day range passes 0 for both the end millis and endTimeLong.
         */
        public void createDragEvent() {
            if (this.startDay < 0 || this.endDay < 0) {
                return;
            }

            String timezone = CalendarUtils.getTimeZone(context, null);
            int startJulianDay = Math.min(this.startDay, this.endDay);
            int endJulianDay = Math.max(this.startDay, this.endDay);

            CalendarTime startTime = new CalendarTime(timezone);
            startTime.setJulianDay(startJulianDay);
            startTime.setHour(8);
            long startMillis = startTime.normalize();

            long endMillis = 0;
            long endTimeLong = 0;
            if (startJulianDay != endJulianDay) {
                CalendarTime endTime = new CalendarTime(timezone);
                CalendarUtils.julianDayToMillis(endTime, endJulianDay, true);
                endTime.setHour(9);
                endMillis = endTime.normalize();
                endTimeLong = 16;
            }

            CalendarController.getInstance(MonthViewRenderer.this.context).sendEvent(
                    this,
                    1L,
                    -1,
                    startMillis,
                    endMillis,
                    0,
                    0,
                    endTimeLong,
                    -1);
        }

        /**
         * Skips rows with a negative highlightDay. The shape width is one column plus half a grid
         * line, and radius is half of the smaller of that width and viewHeight.
         */
        public void drawDragOverlay(Canvas canvas) {
            if (this.highlightDay < 0) {
                return;
            }

            int dayWidth = MonthViewRenderer.getDayX(MonthViewRenderer.this, 1) - MonthViewRenderer.getDayX(MonthViewRenderer.this, 0);
            int dragWidth = dayWidth + (MonthViewRenderer.this.lineWidth / 2);

            if (this.isDragging) {
                int radius = dragWidth < MonthViewRenderer.this.viewHeight ? dragWidth / 2 : MonthViewRenderer.this.viewHeight / 2;

                int halfWidth = dragWidth / 2;
                int left = MonthViewRenderer.getDayX(MonthViewRenderer.this, this.highlightDay) + halfWidth;
                int centerY = MonthViewRenderer.this.viewHeight / 2;

                // First half of a day: a circle at the column center whose radius grows from 0 as
                // the fraction rises to 0.5; radius 50 at fraction 0.25 gives 25.
                if (this.highlightFraction <= 0.5f) {
                    if (MonthViewRenderer.isRtl(MonthViewRenderer.this)) {
                        left = MonthViewRenderer.this.viewWidth - left;
                    }

                    int drawRadius = (int) (radius * this.highlightFraction * 2.0f);
                    canvas.drawCircle((float) left, (float) centerY, (float) drawRadius, this.fillPaint);
                } else {
                    // Second half: the shorter side grows toward the longer one with progress
                    // while the corner radius falls to 0 at fraction 1. halfWidth 30, halfHeight
                    // 50 and fraction 0.75 give progress 0.5, a 60 x 80 box and corners at half
                    // the radius.
                    float cornerRadius = radius * ((1.0f - this.highlightFraction) * 2.0f);
                    int halfHeight = MonthViewRenderer.this.viewHeight / 2;
                    float progress = (this.highlightFraction - 0.5f) * 2.0f;

                    if (halfWidth < halfHeight) {
                        int grownHalf = (int) ((halfHeight - halfWidth) * progress) + halfWidth;
                        MonthViewRenderer.getTempRectF(MonthViewRenderer.this).top = (float) (centerY - grownHalf);
                        MonthViewRenderer.getTempRectF(MonthViewRenderer.this).bottom = (float) (centerY + grownHalf);
                        MonthViewRenderer.getTempRectF(MonthViewRenderer.this).left = (float) (left - halfWidth);
                        MonthViewRenderer.getTempRectF(MonthViewRenderer.this).right = (float) (left + halfWidth);
                    } else {
                        int grownHalf = (int) ((halfWidth - halfHeight) * progress) + halfHeight;
                        MonthViewRenderer.getTempRectF(MonthViewRenderer.this).top = (float) (centerY - halfHeight);
                        MonthViewRenderer.getTempRectF(MonthViewRenderer.this).bottom = (float) (centerY + halfHeight);
                        MonthViewRenderer.getTempRectF(MonthViewRenderer.this).left = (float) (left - grownHalf);
                        MonthViewRenderer.getTempRectF(MonthViewRenderer.this).right = (float) (left + grownHalf);
                    }

                    if (MonthViewRenderer.isRtl(MonthViewRenderer.this)) {
                        float oldLeft = MonthViewRenderer.getTempRectF(MonthViewRenderer.this).left;
                        MonthViewRenderer.getTempRectF(MonthViewRenderer.this).left = (float) MonthViewRenderer.this.viewWidth -
                                MonthViewRenderer.getTempRectF(MonthViewRenderer.this).right;
                        MonthViewRenderer.getTempRectF(MonthViewRenderer.this).right = (float) MonthViewRenderer.this.viewWidth - oldLeft;
                    }

                    canvas.drawRoundRect(MonthViewRenderer.getTempRectF(MonthViewRenderer.this), cornerRadius, cornerRadius, this.fillPaint);
                }
            } else {
                // After dragging, draws a full-height rectangle fraction * usableWidth / dayCount
                // pixels wide. With 700 usable pixels, 7 days and padding 10, fraction 2.5 at
                // column 1 covers 110 to 360; a negative fraction extends left from the column
                // edge and stops at gridPadding.
                int usableWidth = MonthViewRenderer.getUsableWidth(MonthViewRenderer.this);
                int left;
                int right;

                if (this.highlightFraction >= 0.0f) {
                    left = MonthViewRenderer.getDayX(MonthViewRenderer.this, this.highlightDay);
                    right = (int) ((float) usableWidth * this.highlightFraction / (float) dayCount) + left;
                } else {
                    right = MonthViewRenderer.getDayX(MonthViewRenderer.this, this.highlightDay);
                    left = (int) ((float) usableWidth * this.highlightFraction / (float) dayCount) + right;
                    if (left < gridPadding) {
                        left = gridPadding;
                    }
                }

                tempRect.top = 0;
                tempRect.bottom = viewHeight;
                tempRect.left = left;
                tempRect.right = right;

                if (isRtl(MonthViewRenderer.this)) {
                    int oldLeft = tempRect.left;
                    tempRect.left = viewWidth - tempRect.right;
                    tempRect.right = viewWidth - oldLeft;
                }

                canvas.drawRect(tempRect, fillPaint);
            }
        }
    }

    /**
     * Holds the bitmaps, paints and animators for the today marker. The reveal set grows and fades
     * in a ring while it shrinks and fades out an icon. The pulse animator scales up and back and
     * toggles isTodayAnimating, which drawMonth reads to call drawToday and hide the selection
     * outline.
     */
    public class TodayMarker {

        public BaseMonthView ringView;
        public Canvas ringCanvas;
        public BaseMonthView pulseView;
        public Paint ringPaint;
        public Paint outlinePaint;
        public Paint clearPaint;
        public Bitmap ringBitmap;
        public Canvas iconCanvas;
        public Bitmap iconBitmap;
        public Rect iconBounds = new Rect();
        public Rect iconClipBounds = new Rect();
        public float pulseScale = 1.0f;
        public Rect ringBounds = new Rect();
        public float ringScale = 1.0f;
        public float ringAlpha = 1.0f;
        public float iconAlpha = 0.0f;
        public float iconScale = 0.0f;
        public int markerThickness;
        public int leftMargin;
        public int topMargin;
        public int width;
        public int height;
        public int leftPadding;
        public int topPadding;
        public AnimatorSet animatorSet;
        public ValueAnimator ringScaleAnimator;
        public ValueAnimator ringAlphaAnimator;
        public ValueAnimator iconAlphaAnimator;
        public ValueAnimator iconScaleAnimator;
        public ValueAnimator pulseAnimator;
        public ValueAnimator revealAnimator;

        public TodayMarker(Context context) {
            this.loadSizes(context);
            this.createPulseAnimator();
            this.createRevealAnimators();
        }

        /**
         * Both bitmaps are width x height ARGB_8888, each with its own canvas; todayCircleColor
         * must already be loaded. clearPaint uses CLEAR, which erases whatever it covers.
         */
        public final void loadSizes(Context context) {
            this.width = MonthViewRenderer.getResources(MonthViewRenderer.this).getDimensionPixelSize(R.dimen.month_today_icon_width);
            this.topPadding = MonthViewRenderer.getResources(MonthViewRenderer.this).getDimensionPixelSize(R.dimen.today_circle_padding_top);
            this.leftPadding = MonthViewRenderer.getResources(MonthViewRenderer.this).getDimensionPixelSize(R.dimen.today_circle_padding_left);
            this.height = MonthViewRenderer.getResources(MonthViewRenderer.this).getDimensionPixelSize(R.dimen.month_today_icon_height);
            this.topMargin = MonthViewRenderer.getResources(MonthViewRenderer.this).getDimensionPixelSize(R.dimen.month_today_top_margin);
            this.leftMargin = MonthViewRenderer.getResources(MonthViewRenderer.this).getDimensionPixelSize(R.dimen.month_today_left_margin);
            this.markerThickness = MonthViewRenderer.getResources(MonthViewRenderer.this).getDimensionPixelSize(R.dimen.month_today_marker_thickness);
            this.ringPaint = new Paint();
            this.ringPaint.setColor(MonthViewRenderer.this.todayCircleColor);
            this.ringPaint.setStyle(Paint.Style.STROKE);
            this.ringPaint.setStrokeWidth((float) MonthViewRenderer.getResources(MonthViewRenderer.this).getDimensionPixelSize(R.dimen.month_today_marker_thickness));
            this.ringPaint.setAntiAlias(true);
            this.outlinePaint = new Paint();
            this.outlinePaint.setColor(MonthViewRenderer.this.todayCircleColor);
            this.outlinePaint.setStyle(Paint.Style.STROKE);
            this.outlinePaint.setAntiAlias(true);
            this.outlinePaint.setStrokeWidth(6.0f);
            this.clearPaint = new Paint();
            this.clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            this.clearPaint.setAntiAlias(true);
            this.outlinePaint.setStyle(Paint.Style.STROKE);
            this.clearPaint.setStrokeWidth(4.0f);
            this.ringBitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
            this.ringCanvas = new Canvas(this.ringBitmap);
            this.iconBitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
            this.iconCanvas = new Canvas(this.iconBitmap);
        }

        /**
         * Builds five animators that play together in animatorSet; nothing starts here. The
         * longest child runs 100 ms delay plus 400 ms, which matches revealAnimator's 500 ms;
         * revealAnimator only invalidates ringView.
         */
        public final void createRevealAnimators() {
            this.ringScaleAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            this.ringScaleAnimator.setDuration(400);
            this.ringScaleAnimator.setInterpolator(new RevealInterpolator());
            this.ringScaleAnimator.addUpdateListener(animation -> this.ringScale = (Float) animation.getAnimatedValue());
            this.ringScaleAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Starting the reveal hides the ring fully, including its alpha, because the
                    // alpha animator waits 100 ms; it also clears isTodayAnimating, so drawMonth
                    // stops calling drawToday.
                    TodayMarker.this.ringScale = 0.0f;
                    TodayMarker.this.ringAlpha = 0.0f;
                    MonthViewRenderer.setTodayAnimating(MonthViewRenderer.this, false);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // Cancel and end both snap ringScale to 1, so an interrupted reveal leaves the
                    // ring at full size.
                    TodayMarker.this.ringScale = 1.0f;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    TodayMarker.this.ringScale = 1.0f;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });

            this.ringAlphaAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            this.ringAlphaAnimator.setDuration(400);
            this.ringAlphaAnimator.setStartDelay(100);
            this.ringAlphaAnimator.setInterpolator(new RevealInterpolator());
            this.ringAlphaAnimator.addUpdateListener(animation -> this.ringAlpha = (Float) animation.getAnimatedValue());
            this.ringAlphaAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    TodayMarker.this.ringAlpha = 0.0f;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    TodayMarker.this.ringAlpha = 1.0f;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    TodayMarker.this.ringAlpha = 1.0f;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });

            this.iconAlphaAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
            this.iconAlphaAnimator.setDuration(400);
            this.iconAlphaAnimator.setStartDelay(100);
            this.iconAlphaAnimator.setInterpolator(new RevealInterpolator());
            this.iconAlphaAnimator.addUpdateListener(animation -> this.iconAlpha = (Float) animation.getAnimatedValue());
            this.iconAlphaAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Starts opaque and ends transparent; end and cancel both force 0, so an
                    // interrupted reveal hides the icon.
                    TodayMarker.this.iconAlpha = 1.0f;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    TodayMarker.this.iconAlpha = 0.0f;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    TodayMarker.this.iconAlpha = 0.0f;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });

            this.iconScaleAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
            this.iconScaleAnimator.setDuration(400);
            this.iconScaleAnimator.setInterpolator(new RevealInterpolator());
            this.iconScaleAnimator.addUpdateListener(animation -> this.iconScale = (Float) animation.getAnimatedValue());
            this.iconScaleAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Resets both icon values at the start, so the icon is fully visible before
                    // the delayed alpha fade begins.
                    TodayMarker.this.iconAlpha = 1.0f;
                    TodayMarker.this.iconScale = 1.0f;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    TodayMarker.this.iconScale = 0.0f;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    TodayMarker.this.iconScale = 0.0f;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });

            this.revealAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            this.revealAnimator.setDuration(500);
            this.revealAnimator.addUpdateListener(animation -> {
                if (this.ringView != null) {
                    this.ringView.invalidate();
                }
            });

            this.animatorSet = new AnimatorSet();
            this.animatorSet.playTogether(this.ringScaleAnimator, this.ringAlphaAnimator,
                    this.iconAlphaAnimator, this.iconScaleAnimator, this.revealAnimator);
        }

        /**
         * After a 100 ms delay, the value runs from 1.0 to 1.3 over 400 ms. The listener folds it
         * at 1.15, keeping values below that and mapping values above to 2.3 - value, so
         * pulseScale rises to 1.15 and returns to 1.0; 1.2 becomes 1.1.
         */
        public final void createPulseAnimator() {
            this.pulseAnimator = ValueAnimator.ofFloat(1.0f, 1.3f);
            this.pulseAnimator.setStartDelay(100L);
            this.pulseAnimator.setDuration(400L);
            this.pulseAnimator.setInterpolator(new PulseInterpolator());
            this.pulseAnimator.addUpdateListener(animation -> {
                float scale = (Float) animation.getAnimatedValue();
                if (scale <= 1.15f) {
                    this.pulseScale = scale;
                } else {
                    this.pulseScale = 1.3f - scale + 1.0f;
                }
                if (this.pulseView != null) {
                    this.pulseView.invalidate();
                }
            });

            this.pulseAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    TodayMarker.this.pulseScale = 1.0f;
                    // isTodayAnimating is true only while the pulse runs; end and cancel clear it
                    // and reset pulseScale to 1.
                    MonthViewRenderer.setTodayAnimating(MonthViewRenderer.this, true);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    TodayMarker.this.pulseScale = 1.0f;
                    MonthViewRenderer.setTodayAnimating(MonthViewRenderer.this, false);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    TodayMarker.this.pulseScale = 1.0f;
                    MonthViewRenderer.setTodayAnimating(MonthViewRenderer.this, false);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }

        /**
         * Reads markerColumn, not todayColumn. The ring gets full alpha for an active column and
         * dimRatio * 255 for an inactive one, and the flag index shifts by one when week numbers
         * are shown.
         */
        public void drawToday(Canvas canvas) {
            if (MonthViewRenderer.this.markerColumn < 0) {
                return;
            }

            int dayIndex = MonthViewRenderer.this.showWeekNumbers ? MonthViewRenderer.this.markerColumn + 1 : MonthViewRenderer.this.markerColumn;

            if (MonthViewRenderer.this.dayActiveFlags[dayIndex]) {
                this.ringPaint.setAlpha(255);
            } else {
                this.ringPaint.setAlpha((int) (MonthViewRenderer.getDimRatio(MonthViewRenderer.this) * 255.0f));
            }

            if (MonthViewRenderer.this.orientation == Configuration.ORIENTATION_PORTRAIT) {
                int xOffset = (MonthViewRenderer.getDayX(MonthViewRenderer.this, 1) - MonthViewRenderer.getDayX(MonthViewRenderer.this, 0)) / 2;
                MonthViewRenderer.getDayX(MonthViewRenderer.this, MonthViewRenderer.this.markerColumn);
                int halfIconHeight = this.height / 2;
                int halfWeekHeight = MonthViewRenderer.getWeekHeight(MonthViewRenderer.this) / 2;
            } else if (MonthViewRenderer.isAnimationComplete()) {
                int shortEdge = MonthViewRenderer.this.viewHeight / 2;
                int xOffset = (MonthViewRenderer.getDayX(MonthViewRenderer.this, 1) - MonthViewRenderer.getDayX(MonthViewRenderer.this, 0)) / 2;
            } else {
                // Outside portrait and before animProgress reaches 1, the icon box is placed at
                // today's column edge plus leftMargin and lineWidth, topMargin from the top, width
                // x height, and stored in the shared tempRect.
                int toX = MonthViewRenderer.getDayX(MonthViewRenderer.this, MonthViewRenderer.this.todayColumn) + this.leftMargin + MonthViewRenderer.this.lineWidth;
                int toY = this.topMargin;
                MonthViewRenderer.this.tempRect.left = toX;
                MonthViewRenderer.this.tempRect.top = toY;
                MonthViewRenderer.this.tempRect.right = MonthViewRenderer.this.tempRect.left + this.width;
                MonthViewRenderer.this.tempRect.bottom = MonthViewRenderer.this.tempRect.top + this.height;
            }
        }
    }
}
