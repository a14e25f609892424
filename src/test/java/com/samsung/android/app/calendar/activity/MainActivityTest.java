package com.samsung.android.app.calendar.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.samsung.android.calendar.Screenshots;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import month.AbstractMonthLayout;
import utils.StringUtils;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi", application = Application.class)
public class MainActivityTest {
    @Test
    public void opensOnTodaysMonth() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AbstractMonthLayout page = (AbstractMonthLayout) activity.monthPager.getCurrentView().get();
        assertEquals(StringUtils.getToday(activity).month(), page.monthTime.month());
        Screenshots.write(Screenshots.render(activity), "MainActivityTest");
    }
}
