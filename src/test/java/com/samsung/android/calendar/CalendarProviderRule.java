package com.samsung.android.calendar;

import android.Manifest;
import android.app.Application;
import android.provider.CalendarContract;

import com.android.providers.calendar.CalendarProviderStandIn;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Registers the stand-in for the device's calendar provider (authority com.android.calendar) and grants the
 * calendar permissions, as on a device where the app was allowed them. Use as {@code @Rule public
 * CalendarProviderRule calendar = new CalendarProviderRule();} or call {@link #install()}; each test gets an empty
 * provider.
 */
public final class CalendarProviderRule extends ExternalResource {
    private CalendarProviderStandIn provider;

    @Override
    protected void before() {
        provider = install();
    }

    @Override
    protected void after() {
        provider.shutdown();
    }

    public CalendarProviderStandIn provider() {
        return provider;
    }

    public static CalendarProviderStandIn install() {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        return Robolectric.setupContentProvider(CalendarProviderStandIn.class, CalendarContract.AUTHORITY);
    }
}
