package com.samsung.android.app.calendar.view.month;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ExploreByTouchHelper;

import com.samsung.android.calendar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The watch's month screen: the month of the start time it is given, drawn from the first day of the week. */
@RunWith(RobolectricTestRunner.class)
public class WatchMonthActivityTest {
    @Test
    public void showsTheMonthOfItsStartTimeFromTheWeekStart() {
        // 2037-06-15 (a Monday is the 1st); the watch's week starts on Sunday by default here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MonthActivity.class)
                .putExtra("KEY_INIT_TIME", 2128680000000L);
        MonthActivity activity = Robolectric.buildActivity(MonthActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        assertEquals("June 2037", ((TextView) activity.findViewById(R.id.month_title)).getText().toString());
        View month = activity.findViewById(R.id.month_view);
        month.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        month.layout(0, 0, 700, 600);
        month.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(700, 600, android.graphics.Bitmap.Config.ARGB_8888)));
        ExploreByTouchHelper cells = (ExploreByTouchHelper) ViewCompat.getAccessibilityDelegate(month);
        // The first cell is the Sunday before, the second the 1st.
        assertEquals("Sunday, May 31, 2037",
                cells.getAccessibilityNodeProvider(month).createAccessibilityNodeInfo(0).getContentDescription().toString());
        assertEquals("Monday, June 1, 2037",
                cells.getAccessibilityNodeProvider(month).createAccessibilityNodeInfo(1).getContentDescription().toString());
    }
}
