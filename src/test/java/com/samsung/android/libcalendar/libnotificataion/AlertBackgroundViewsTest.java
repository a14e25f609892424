/*
 * Builds the alert background views in a test activity with native graphics. It lays each view out
 * at a fixed size, draws it into a bitmap and compares pixels. CustomBackgroundView follows the
 * stored alert background style. GradientCircleView draws its colors from its attributes.
 * GradientBackgroundView picks its layout from isCompact and gradientLayout on a phone, and its
 * own layout on a tablet.
 */
package com.samsung.android.libcalendar.libnotificataion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.samsung.android.calendar.R;
import com.samsung.android.libcalendar.libnotificataion.background.CustomBackgroundView;
import com.samsung.android.libcalendar.libnotificataion.gradient.GradientBackgroundView;

import common.AppTrace;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The alert background views: the style the alert background setting names, the gradients their attributes give. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlertBackgroundViewsTest {
    /**
     * Opaque ARGB red and blue, matching the "#FFFF0000" and "#FF0000FF" attribute values below.
     */
    private static final int RED = 0xFFFF0000;
    private static final int BLUE = 0xFF0000FF;

    private Activity activity;

    @Before
    public void setUp() {
        // setup() runs the activity through its lifecycle, so it works as a themed context for the
        // views.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void theBackgroundAndItsGradientCirclesDrawWhatTheSettingAndAttributesSay() {
        // Style 3 with updateVisibility(GONE) hides the picture and shows the gradient. The center
        // pixel (45, 80) of the 90×160 view must match the center of the third preview drawable.
        setAlertBackground(3);
        CustomBackgroundView background = new CustomBackgroundView(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.isFlipCover, "false").build());
        background.updateVisibility(View.GONE);
        layOut(background, 90, 160);
        assertEquals(View.INVISIBLE, background.findViewById(R.id.custom_background_image).getVisibility());
        assertEquals(View.VISIBLE, background.findViewById(R.id.gradient_background).getVisibility());
        assertEquals(pixelOf(R.drawable.alert_bg_preview_3_port), draw(background).getPixel(45, 80));

        com.samsung.android.libcalendar.libnotificataion.background.GradientCircleView circle =
                new com.samsung.android.libcalendar.libnotificataion.background.GradientCircleView(activity,
                        Robolectric.buildAttributeSet()
                                .addAttribute(R.attr.circleWidth, "100px")
                                .addAttribute(R.attr.circleHeight, "200px")
                                .addAttribute(R.attr.gradientStartRatio, "0.25")
                                .addAttribute(R.attr.gradientEndRatio, "0.75")
                                .addAttribute(R.attr.gradientStartColor, "#FFFF0000")
                                .addAttribute(R.attr.gradientEndColor, "#FF0000FF")
                                .build());
        // At 200 px tall, the start ratio falls at y = 50 and the end ratio at y = 150. So y = 40
        // lies before the start and is pure red, and y = 160 lies past the end and is pure blue.
        // The corner (2, 2) lies outside the oval and stays fully transparent, 0.
        layOut(circle, 100, 200);
        Bitmap drawn = draw(circle);
        assertEquals(RED, drawn.getPixel(50, 40));
        assertEquals(BLUE, drawn.getPixel(50, 160));
        assertEquals(0, drawn.getPixel(2, 2));

        GradientBackgroundView gradient = new GradientBackgroundView(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.isCompact, "true").build());
        layOut(gradient, 400, 800);
        View top = gradient.findViewById(R.id.gradient_top_image);
        // Compact mode sets the top image's alpha to exactly 0.93.
        assertEquals(0.93f, top.getAlpha(), 0.0f);
        // (399, 400) is the right edge at half height, which the test expects to show the light
        // backdrop.
        assertEquals(activity.getColor(R.color.gradient_background_light), draw(gradient).getPixel(399, 400));
        Bitmap topDrawn = draw(top);
        // A fifth of the way down, the top image shows its start color. Four fifths down, it shows
        // its end color.
        assertEquals(activity.getColor(R.color.first_circle_gradient_default_color_start),
                topDrawn.getPixel(top.getWidth() / 2, top.getHeight() / 5));
        assertEquals(activity.getColor(R.color.first_circle_gradient_default_color_end),
                topDrawn.getPixel(top.getWidth() / 2, top.getHeight() * 4 / 5));
    }

    @Test
    public void thePictureSettingShowsThePictureOverTheSecondStyle() {
        setAlertBackground(0);
        // Before it is laid out, the view has no picture bitmap.
        CustomBackgroundView background = new CustomBackgroundView(activity, null);
        assertNull(background.getBackgroundImageToBitmap());

        // Style 0 with VISIBLE shows the picture and hides the gradient. After layout, the
        // picture's center must match the second preview drawable.
        background.updateVisibility(View.VISIBLE);
        layOut(background, 90, 160);
        assertEquals(View.VISIBLE, background.findViewById(R.id.custom_background_image).getVisibility());
        assertEquals(View.INVISIBLE, background.findViewById(R.id.gradient_background).getVisibility());
        Bitmap behind = background.getBackgroundImageToBitmap();
        assertNotNull(behind);
        assertEquals(pixelOf(R.drawable.alert_bg_preview_2_port), behind.getPixel(45, 80));
    }

    @Test
    public void aPhoneTakesTheGivenLayoutUnlessTheBackgroundIsCompact() {
        // Without isCompact, the given light layout decides the backdrop color.
        GradientBackgroundView given = new GradientBackgroundView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.gradientLayout, "@layout/gradient_background_layout_compact_light").build());
        assertEquals(activity.getColor(R.color.gradient_background_light), backdrop(given));

        // With isCompact, the backdrop is still the light color even though a dark layout is
        // given, so compact overrides gradientLayout.
        GradientBackgroundView compact = new GradientBackgroundView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.isCompact, "true")
                .addAttribute(R.attr.gradientLayout, "@layout/gradient_background_layout_compact_dark").build());
        assertEquals(activity.getColor(R.color.gradient_background_light), backdrop(compact));
    }

    @Test
    @Config(qualifiers = "sw600dp-w700dp-h900dp")
    public void aTabletTakesItsOwnLayoutWhatEverTheAttributesSay() {
        GradientBackgroundView compact = new GradientBackgroundView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.isCompact, "true").build());
        View bottom = compact.findViewById(R.id.gradient_bottom_image);
        assertEquals(android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL,
                ((android.widget.FrameLayout.LayoutParams) bottom.getLayoutParams()).gravity);
    }

    private void setAlertBackground(int style) {
        // commit() stores the style synchronously before the view that reads it is built.
        AppTrace.defaultPreferences(activity).edit().putInt("preferences_alert_background", style).commit();
    }

    private int pixelOf(int drawableId) {
        Bitmap art = BitmapFactory.decodeResource(activity.getResources(), drawableId);
        // Compares against the decoded drawable's center pixel, as each test does with the view's
        // center.
        return art.getPixel(art.getWidth() / 2, art.getHeight() / 2);
    }

    private static int backdrop(ViewGroup view) {
        // Reads the color of the first child's background, which must be a ColorDrawable or the
        // cast fails.
        return ((ColorDrawable) view.getChildAt(0).getBackground()).getColor();
    }

    /**
     * Exact measure specs force the given size. layout() then places the view at the origin, so
     * that getWidth and getHeight are nonzero for draw.
     */
    private static void layOut(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    private static Bitmap draw(View view) {
        // Uses the laid-out size. A view never laid out has size 0, and createBitmap throws
        // IllegalArgumentException for it.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
