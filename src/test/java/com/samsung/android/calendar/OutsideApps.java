package com.samsung.android.calendar;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.samsung.android.smartthings.headless.CompanionServiceStandIn;
import com.sec.android.app.sns3.SnsProviderStandIn;
import com.sec.android.daemonapp.WeatherProviderStandIn;
import com.samsung.android.email.provider.EmailProviderStandIn;
import com.samsung.android.exchange.directory.DirectoryProviderStandIn;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/**
 * "Installs" the stand-ins of other apps that the SDK folders talk to, as a device that has
 * them: the smart-home app's companion service answers its bind intent; the weather app is installed
 * with its data provider; the social-network app keeps its Facebook events in its provider, signed in as
 * "facebook.user@example.com"; the email app keeps its accounts and the Exchange app answers free/busy
 * lookups (the attendees' schedule screen); the always-on-display service keeps the faces the app publishes;
 * the place-search service answers the location picker; the contacts provider keeps the owner's profile;
 * the media provider lists the device's built-in sounds; the package manager knows the calendar permission group.
 */
public final class OutsideApps {
    private OutsideApps() {
    }

    public static void install(Application app) {
        Intent bind = new Intent(CompanionServiceStandIn.ACTION_BIND).setPackage(CompanionServiceStandIn.PACKAGE);
        CompanionServiceStandIn.clear();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(CompanionServiceStandIn.PACKAGE, CompanionServiceStandIn.class.getName()),
                new CompanionServiceStandIn().onBind(bind));
        installWeatherApp(app);
        installSmartHomePlatform(app);
        Robolectric.setupContentProvider(SnsProviderStandIn.class, SnsProviderStandIn.AUTHORITY);
        Shadows.shadowOf(AccountManager.get(app)).addAccount(
                new Account("facebook.user@example.com", "com.sec.android.app.sns3.facebook"));
        Robolectric.setupContentProvider(EmailProviderStandIn.class, EmailProviderStandIn.AUTHORITY);
        Robolectric.setupContentProvider(DirectoryProviderStandIn.class, DirectoryProviderStandIn.AUTHORITY);
        Robolectric.setupContentProvider(com.samsung.android.app.aodservice.AodServiceProviderStandIn.class,
                com.samsung.android.app.aodservice.AodServiceProviderStandIn.AUTHORITY);
        installPlaceSearch(app);
        Robolectric.setupContentProvider(com.android.providers.contacts.ContactsProviderStandIn.class,
                com.android.providers.contacts.ContactsProviderStandIn.AUTHORITY);
        installMediaProvider();
        declareMissingServices(app);
        installCalendarPermissionGroup(app);
    }

    /**
     * The platform's calendar permission group with its label, and the calendar permissions in it, as a device's
     * package manager has them (the edge panel's permission row names the group).
     */
    public static void installCalendarPermissionGroup(Application app) {
        android.content.pm.PermissionGroupInfo group = new android.content.pm.PermissionGroupInfo();
        group.name = "android.permission-group.CALENDAR";
        group.labelRes = app.getResources().getIdentifier("permgrouplab_calendar", "string", "android");
        group.nonLocalizedLabel = app.getString(group.labelRes);
        Shadows.shadowOf(app.getPackageManager()).addPermissionGroupInfo(group);
        for (String name : new String[]{android.Manifest.permission.READ_CALENDAR, android.Manifest.permission.WRITE_CALENDAR}) {
            android.content.pm.PermissionInfo permission = new android.content.pm.PermissionInfo();
            permission.name = name;
            permission.group = group.name;
            Shadows.shadowOf(app.getPackageManager()).addPermissionInfo(permission);
        }
    }

    /** The device's media provider, with its built-in alarm and notification sounds (RingtoneManager lists them). */
    public static void installMediaProvider() {
        Robolectric.setupContentProvider(com.android.providers.media.MediaProviderStandIn.class,
                com.android.providers.media.MediaProviderStandIn.AUTHORITY);
    }

    /**
     * Services of apps this device does not have: binding to them fails, as on a device without them
     * (Robolectric would otherwise connect with no binder). The social-network image cache (the old
     * meeting invitation screen's attendee pictures) is not installed.
     */
    public static void declareMissingServices(Application app) {
        Shadows.shadowOf(app).declareComponentUnbindable(new ComponentName("com.sec.android.app.snsimagecache",
                "com.sec.android.app.snsimagecache.SnsImageCacheService"));
    }

    /**
     * The location picker's place-search service: the local stand-in, its address in the picker's
     * setting; the device's network reaches it (the active network has internet).
     */
    public static void installPlaceSearch(Application app) {
        android.net.ConnectivityManager connectivity = app.getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities capabilities = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        try {
            app.getSharedPreferences("com.android.calendar_preferences", android.content.Context.MODE_PRIVATE).edit()
                    .putString("location_search_server", placesearch.PlaceSearchServerStandIn.start().url()).commit();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The smart-home app and its platform: the platform's provider, its service bound by
     * the kit, its configuration screen; the home has two devices, a light in the living room and a
     * speaker in the kitchen.
     */
    public static void installSmartHomePlatform(Application app) {
        com.samsung.android.service.stplatform.StPlatformStandIn.reset();
        for (String name : new String[]{com.samsung.android.service.stplatform.StPlatformStandIn.PACKAGE,
                com.samsung.android.libcalendar.platform.smartthings.SmartThingsUtils.SMARTTHINGS_PACKAGE}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.setLongVersionCode(230000000L);
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            info.applicationInfo.enabled = true;
            Shadows.shadowOf(app.getPackageManager()).installPackage(info);
        }
        Robolectric.setupContentProvider(com.samsung.android.service.stplatform.StPlatformProvider.class,
                com.samsung.android.service.stplatform.StPlatformStandIn.AUTHORITY);
        Intent bind = new Intent(com.samsung.android.service.stplatform.StPlatformStandIn.ACTION_BIND)
                .setPackage(com.samsung.android.service.stplatform.StPlatformStandIn.PACKAGE);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(com.samsung.android.service.stplatform.StPlatformStandIn.PACKAGE,
                        com.samsung.android.service.stplatform.StPlatformService.class.getName()),
                new com.samsung.android.service.stplatform.StPlatformService().onBind(bind));
        ComponentName ui = new ComponentName(com.samsung.android.service.stplatform.StPlatformStandIn.PACKAGE,
                com.samsung.android.service.stplatform.ConfigurationActivity.class.getName());
        Shadows.shadowOf(app.getPackageManager()).addActivityIfNotPresent(ui);
        Shadows.shadowOf(app.getPackageManager()).addIntentFilterForActivity(ui,
                new android.content.IntentFilter(com.samsung.android.service.stplatform.StPlatformStandIn.ACTION_CONFIGURATION_UI));
        com.samsung.android.service.stplatform.StPlatformStandIn.addDevice("light-1", "Living room light", "Light", "Living room");
        com.samsung.android.service.stplatform.StPlatformStandIn.addDevice("speaker-1", "Kitchen speaker", "Speaker", "Kitchen");
    }

    public static WeatherProviderStandIn installWeatherApp(Application app) {
        PackageInfo weather = new PackageInfo();
        weather.packageName = WeatherProviderStandIn.PACKAGE;
        weather.applicationInfo = new ApplicationInfo();
        weather.applicationInfo.packageName = WeatherProviderStandIn.PACKAGE;
        weather.applicationInfo.enabled = true;
        Shadows.shadowOf(app.getPackageManager()).installPackage(weather);
        return Robolectric.setupContentProvider(WeatherProviderStandIn.class, WeatherProviderStandIn.AUTHORITY);
    }
}
