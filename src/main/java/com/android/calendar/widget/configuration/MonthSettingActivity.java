/*
 * Builds a scaled-down preview of the month widget for its settings screen. initViews creates a
 * MonthWidgetRenderer whose layout callback stores the month info and starts a MonthDataLoader.
 * The loader's callback hands the loaded data back to the renderer, and both callbacks end in
 * refreshPreview. refreshPreview copies the base activity's current colours onto the inflated
 * header views, draws the renderer into an off-screen bitmap sized from the container, and shows
 * that bitmap in the preview image. The view holder is inflated by whichever of initViews or
 * refreshPreview runs first, and its root is attached to the preview frame once.
 */
package com.android.calendar.widget.configuration;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.calendar.Feature;
import com.android.calendar.core.compat.sem.widget.button.ButtonTintHelper;
import com.android.calendar.month.data.MonthDataLoader;
import com.android.calendar.month.data.MonthDataLoader.MonthWidgetSettings;
import com.android.calendar.widget.common.CalendarHelper;
import com.android.calendar.widget.month.MonthWidgetRenderer;
import com.samsung.android.calendar.R;

public class MonthSettingActivity extends BaseSettingActivity {
    /**
     * Created in initViews; refreshPreview returns early while it is still null.
     */
    MonthWidgetRenderer monthRenderer;
    private WidgetViewHolder viewHolder;
    /**
     * Off-screen target the renderer draws into; it is reallocated only when none exists or the
     * renderer reports a size change, and is otherwise cleared and reused on every refresh.
     */
    private Bitmap previewBitmap;
    private Canvas previewCanvas;
    /**
     * Fraction read in initViews. Header sizes are multiplied by it, while refreshPreview divides
     * the container size by it, so the renderer works at unscaled size and FIT_CENTER shrinks the
     * bitmap to fit.
     */
    private float previewScale;

    @Override
    protected void initViews() {
        super.initViews();
        Resources res = getResources();
        int stickerWidth = res.getDimensionPixelSize(R.dimen.month_sticker_width);
        // Data callback: the loader passes the month data and a second map argument, which the
        // renderer stores before the preview is redrawn.
        MonthWidgetSettings settings = (data, map) -> {
            monthRenderer.setMonthData(data, map);
            refreshPreview();
        };
        // initialize and loadSettings run before the layout callback is registered; that callback
        // reads the renderer's calendar and current month.
        monthRenderer = new MonthWidgetRenderer(this, 0);
        monthRenderer.initialize();
        monthRenderer.loadSettings();
        // On each layout the month info is recorded, loading starts from that month's first Julian
        // day with stickerWidth passed along, and the preview is redrawn at once; it is drawn
        // again when the data callback above fires.
        monthRenderer.setLayout((monthInfo, viewParams) -> {
            monthRenderer.setMonthInfo(monthInfo);
            new MonthDataLoader(monthRenderer.getCalendar()).load(this,
                    monthRenderer.getCurrentMonth().getFirstJulianDay(), settings, stickerWidth);
            refreshPreview();
        });
        // The holder is shared with refreshPreview, which also creates it on demand; whichever
        // runs first inflates it.
        if (viewHolder == null) {
            viewHolder = createViewHolder();
        }
        TextView dateView = viewHolder.dateText;
        RelativeLayout headerContainer = viewHolder.headerContainer;
        ImageButton prevButton = viewHolder.prevMonthButton;
        ImageButton nextButton = viewHolder.nextMonthButton;
        Button goTodayButton = viewHolder.goTodayButton;
        TextView goTodayButtonShape = viewHolder.goTodayShapeText;
        ImageButton newButton = viewHolder.newEventButton;
        ImageButton settingButton = viewHolder.settingButton;
        // Every header button gets tint 0 here; their visible colours are applied afterwards by
        // styleButton and refreshPreview.
        ButtonTintHelper.setTint(prevButton, 0);
        ButtonTintHelper.setTint(nextButton, 0);
        ButtonTintHelper.setTint(goTodayButton, 0);
        ButtonTintHelper.setTint(newButton, 0);
        ButtonTintHelper.setTint(settingButton, 0);
        // The preview is not meant to be tapped, so the today button is disabled; styleButton
        // disables the image buttons the same way.
        goTodayButton.setEnabled(false);
        // With widget support the date label and the today shape get their backgrounds and the
        // shape is shown; otherwise the date background is removed and the shape takes no space.
        if (Feature.isSupportedWidget(this)) {
            dateView.setBackgroundResource(R.drawable.widget_btn_date_shape_drawable);
            goTodayButtonShape.setBackgroundResource(R.drawable.widget_btn_today_show_button_background_preview);
            goTodayButtonShape.setVisibility(View.VISIBLE);
        } else {
            dateView.setBackgroundResource(0);
            goTodayButtonShape.setVisibility(View.GONE);
        }
        // getFraction with base 1 and pbase 1 returns the ratio itself, so a 50% ratio gives 0.5
        // and a 120 px header becomes 60 px below.
        previewScale = res.getFraction(R.fraction.widget_setting_preview_ratio, 1, 1);
        int headerHeight = (int) (res.getDimensionPixelSize(R.dimen.widget_header_height) * previewScale);
        int dateWidth = (int) (res.getDimensionPixelSize(R.dimen.month_view_widget_title_width) * previewScale);
        // The scaled size is truncated to a whole pixel before being stored as a float.
        float settingMonthTextSize = (int) (res.getDimensionPixelSize(R.dimen.widget_label_text_size) * previewScale);
        int settingTodayTextSize = (int) (res.getDimensionPixelSize(R.dimen.widget_label_today_text_size) * previewScale);
        int padding = (int) (res.getDimensionPixelSize(R.dimen.widget_header_btn_padding) * previewScale);
        int iconSize = (int) (res.getDimensionPixelSize(R.dimen.widget_header_btn_size) * previewScale);
        SpannableStringBuilder title = buildTitle();
        // A throwaway paint at the label size measures the title so the date view can grow past
        // its scaled minimum: with dateWidth 100 and a title measuring 130 px, the width becomes
        // 130.
        TextPaint dummyPaint = new TextPaint();
        dummyPaint.setTextSize(settingMonthTextSize);
        ((LinearLayout.LayoutParams) dateView.getLayoutParams()).width = Math.max(dateWidth, (int) (dummyPaint.measureText(title.toString())));
        dateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingMonthTextSize);
        goTodayButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingTodayTextSize);
        dateView.setText(title);
        // Only set when the header container was found in the inflated layout.
        if (headerContainer != null) {
            ((LinearLayout.LayoutParams) headerContainer.getLayoutParams()).height = headerHeight;
        }
        // Arrows take the button filter while the new-event and settings buttons take the accent
        // colour, the same pairing refreshPreview reapplies.
        styleButton(prevButton, buttonColorFilter, padding, iconSize);
        styleButton(nextButton, buttonColorFilter, padding, iconSize);
        styleButton(newButton, accentColor, padding, iconSize);
        styleButton(settingButton, accentColor, padding, iconSize);
        ((ImageView) viewHolder.rootView.findViewById(R.id.current_view)).setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    /**
     * Disables an image button and gives it a square size with equal padding on all sides; the
     * button's layout params must be LinearLayout params or the cast fails.
     */
    private void styleButton(ImageButton btn, int colorFilter, int padding, int iconSize) {
        btn.setColorFilter(colorFilter);
        btn.setEnabled(false);
        btn.setPadding(padding, padding, padding, padding);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) btn.getLayoutParams();
        params.height = iconSize;
        params.width = iconSize;
    }

    @Override
    public void refreshPreview() {
        // Returns early until initViews has created the renderer.
        if (monthRenderer == null) return;
        monthRenderer.setBackground(backgroundColor, backgroundAlpha);
        if (viewHolder == null) {
            viewHolder = createViewHolder();
        }
        ImageView backgroundImage = viewHolder.backgroundImage;
        TextView dateView = viewHolder.dateText;
        ImageButton prevBtn = viewHolder.prevMonthButton;
        ImageButton nextBtn = viewHolder.nextMonthButton;
        Button goTodayButton = viewHolder.goTodayButton;
        ImageButton newEventBtn = viewHolder.newEventButton;
        ImageButton settingBtn = viewHolder.settingButton;
        LinearLayout divider = viewHolder.headerDivider;
        backgroundImage.setColorFilter(backgroundColorFilter);
        // Image alpha is the inverse of backgroundAlpha: 0 draws the background image fully opaque
        // at 255, and 255 hides it.
        backgroundImage.setImageAlpha(255 - backgroundAlpha);
        dateView.setTextColor(titleTextColor);
        goTodayButton.setTextColor(accentColor);
        prevBtn.setColorFilter(buttonColorFilter);
        nextBtn.setColorFilter(buttonColorFilter);
        newEventBtn.setColorFilter(accentColor);
        settingBtn.setColorFilter(accentColor);
        divider.setBackgroundColor(dividerColor);
        // The target size undoes the preview scale and removes previewPadding: a 540 px wide
        // container at scale 0.5 with padding 40 gives 1040.
        int targetW = (int) (containerWidth / previewScale) - previewPadding;
        int targetH = (int) (containerHeight / previewScale) - previewPadding;
        boolean sizeChanged = monthRenderer.isSizeChanged(targetW, targetH);
        // A bitmap is made on first use or when the renderer reports a new size. The header height
        // is taken off because the header is drawn by real views, and a non-positive size returns
        // without drawing.
        if (previewBitmap == null || sizeChanged) {
            int headerHeight = getResources().getDimensionPixelSize(R.dimen.widget_header_height);
            int bmpHeight = targetH - headerHeight;
            if (targetW <= 0 || bmpHeight <= 0) return;
            previewBitmap = Bitmap.createBitmap(targetW, bmpHeight, Bitmap.Config.ARGB_8888);
            previewCanvas = new Canvas(previewBitmap);
        }
        // Makes sure a canvas wraps the current bitmap before drawing.
        if (previewCanvas == null) {
            previewCanvas = new Canvas(previewBitmap);
        }
        // Clearing to transparent stops the previous month's pixels from showing through a reused
        // bitmap.
        previewBitmap.eraseColor(0);
        monthRenderer.draw(previewCanvas);
        ImageView previewImage = viewHolder.rootView.findViewById(R.id.current_view);
        previewImage.setImageBitmap(previewBitmap);
        // Padding is scaled back into view pixels, half on each side, none on top and the full
        // amount below: padding 40 at scale 0.5 gives 10, 0, 10, 20.
        int adjustedPadding = (int) (previewPadding * previewScale);
        previewImage.setPadding(adjustedPadding / 2, 0, adjustedPadding / 2, adjustedPadding);
        // The root is added only while it has no parent, so repeated refreshes never add it twice.
        if (viewHolder.rootView.getParent() == null) {
            ((FrameLayout) findViewById(R.id.widget_preview)).addView(viewHolder.rootView);
        }
    }

    /**
     * Reads monthRenderer.settings, so it is only usable after initViews has created the renderer.
     */
    private SpannableStringBuilder buildTitle() {
        return new CalendarHelper.TitleTextBuilder(this, monthRenderer.settings, CalendarHelper.getInstance()).build();
    }

    /**
     * The warpId argument is ignored by every key method here; all month widgets share one theme
     * key and one transparency key.
     */
    @Override
    protected String getThemePrefKey(int warpId) {
        return "preferences_month_widget_theme";
    }

    @Override
    protected String getTransparentPrefKey(int warpId) {
        return "preferences_month_widget_transparent";
    }

    @Override
    protected int getDefaultThemeIndex(int warpId) {
        return 0;
    }

    /**
     * One change action for every month widget, whatever warpId is passed.
     */
    @Override
    protected String getChangeAction(int warpId) {
        return "com.samsung.android.calendar.ACTION_MONTH_SETTING_CHANGED";
    }

    @Override
    protected String getLogEventId(int widgetId) {
        // Same analytics id for every widget instance.
        return "041";
    }

    @Override
    protected int getMinProgress() { return 0; }

    @Override
    protected int getMaxProgress() { return 0; }

    @Override
    protected void onSettingsChanged() {
        refreshPreview();
    }

    /**
     * Inflates the month widget layout without a parent and caches its views; the root is attached
     * later by refreshPreview.
     */
    protected WidgetViewHolder createViewHolder() {
        WidgetViewHolder holder = new WidgetViewHolder();
        View root = getLayoutInflater().inflate(R.layout.widget_month_view, null);
        holder.previewContainer = root.findViewById(R.id.widget_preview);
        holder.backgroundImage = root.findViewById(R.id.month_widget_background);
        holder.dateText = root.findViewById(R.id.date_container);
        holder.headerContainer = root.findViewById(R.id.month_widget_header_container);
        holder.prevMonthButton = root.findViewById(R.id.prev_month);
        holder.nextMonthButton = root.findViewById(R.id.next_month);
        holder.goTodayButton = root.findViewById(R.id.go_today);
        holder.goTodayShapeText = root.findViewById(R.id.go_today_button_shape);
        holder.newEventButton = root.findViewById(R.id.new_event);
        holder.settingButton = root.findViewById(R.id.month_widget_setting);
        holder.headerDivider = root.findViewById(R.id.widget_header_divider);
        holder.rootView = root;
        return holder;
    }

    /**
     * Adds the month header views; the other fields filled in createViewHolder are declared by the
     * base holder.
     */
    private static class WidgetViewHolder extends BaseSettingActivity.BaseViewHolder {
        View rootView;
        TextView dateText;
        RelativeLayout headerContainer;
        ImageButton prevMonthButton;
        ImageButton nextMonthButton;
        Button goTodayButton;
        TextView goTodayShapeText;
    }
}
