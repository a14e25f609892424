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
 * "Installs" the stand-ins of other apps that the SDK folders talk to (part 14), as a device that has
 * them: the smart-home app's companion service answers its bind intent; the weather app is installed
 * with its data provider; the social-network app keeps its Facebook events in its provider, signed in as
 * "facebook.user@example.com"; the email app keeps its accounts and the Exchange app answers free/busy
 * lookups (the attendees' schedule screen).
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
        Robolectric.setupContentProvider(SnsProviderStandIn.class, SnsProviderStandIn.AUTHORITY);
        Shadows.shadowOf(AccountManager.get(app)).addAccount(
                new Account("facebook.user@example.com", "com.sec.android.app.sns3.facebook"));
        Robolectric.setupContentProvider(EmailProviderStandIn.class, EmailProviderStandIn.AUTHORITY);
        Robolectric.setupContentProvider(DirectoryProviderStandIn.class, DirectoryProviderStandIn.AUTHORITY);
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
