/*
 * Shows the About page for this calendar app and, when that feature is enabled, for the companion
 * subscription calendar package. The page covers version names, update status, links to each app's
 * system detail page and the open-source licences. checkForUpdates asks UpdateChecker for server
 * versions, both on creation and on retry, when network use is allowed, and it collects update
 * messages. refreshUpdateStatus compares server version codes read from preferences with the
 * installed ones to set the status texts and the update button, then resizes the spacer views.
 * Long presses on the app info button also lead to a hidden holiday settings screen.
 */
package com.android.calendar.settings.ui;

import android.app.ActionBar;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.android.calendar.Feature;
import com.android.calendar.AppConfig;
import com.android.calendar.common.base.CommonBaseActivity;
import com.android.calendar.common.base.LogUtil;
import com.android.calendar.common.holiday.china.HolidayDebugConfig;
import com.android.calendar.common.holiday.china.HolidayHiddenSettingActivity;
import com.android.calendar.common.utils.AnalyticsTracker;
import com.android.calendar.common.utils.ScreenUtils;
import com.android.calendar.common.utils.ToastUtils;
import com.android.calendar.core.ui.ActionBarUtils;
import com.android.calendar.update.UpdateChecker;
import com.android.calendar.update.UpdateHelper;
import com.samsung.android.calendar.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AboutCalendarActivity extends CommonBaseActivity implements
    View.OnClickListener {
    private TextView availableText;
    private TextView subscriptionAvailableText;
    private Button updateButton;
    private View topEmptyView;
    private View middleEmptyView;
    private View bottomEmptyView;
    /**
     * Filled by the update callback and passed to UpdateHelper.requestUpdate. It is cleared at the
     * start of each check, so messages from earlier checks do not pile up.
     */
    List<String> updateMessages = new ArrayList<>();
    /**
     * Counts long presses on the app info button. It goes back to 0 only when the hidden screen
     * opens.
     */
    int hiddenTapCount;
    String packageName;
    String openCalendarPackage;
    /**
     * Spacer sizes as fractions of screen height. For example, on a 2000 px tall portrait screen
     * the top spacer is (int)(0.0763 * 2000) = 152 px.
     */
    private final double smallRatio = 0.0763;
    private final double largeRatio = 0.036;
    private final double mediumRatio = 0.1456;
    private final double bottomRatio = 0.05;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.about_calendar_layout);

        // The subscription calendar block stays hidden unless all three feature checks pass. The
        // same three checks control whether its update counts in isAnyUpdateAvailable.
        if (Feature.isOpenCalendarSupported() && Feature.isLegalNoticeRequired()
                && Feature.isOpenCalendarEnabled(this)) {
            findViewById(R.id.open_calendar_information).setVisibility(View.VISIBLE);
        }

        ActionBar actionBar = getActionBar();
        if (null != actionBar) {
            actionBar.setTitle(R.string.about_calendar);
        }

        AppConfig.initActivity(this);

        ActionBarUtils.setHomeAsUpEnabled(this, true);

        packageName = getPackageName();
        openCalendarPackage = "com.samsung.android.opencalendar";

        Button calendarAppInfoButton = (Button) findViewById(R.id.about_calendar_app_info);
        calendarAppInfoButton.setOnClickListener((v) -> openAppSettings(packageName));
        // The check runs before the increment, so the fifth long press opens the screen. Presses
        // one to four see counts 0 to 3 and fail the greater-than-3 test; the fifth sees 4. The
        // increment after the reset then leaves the count at 1. Returning true consumes the long
        // press.
        calendarAppInfoButton.setOnLongClickListener((v) -> {
            if (isHolidayDebugUnlocked()) {
                hiddenTapCount = 0;
                startActivity(new Intent(this, HolidayHiddenSettingActivity.class));
            }
            hiddenTapCount++;
            return true;
        });

        findViewById(R.id.about_subscription_calendar_app_info)
                .setOnClickListener((v) -> openAppSettings(openCalendarPackage));

        // Show the app version
        TextView versionTextView = (TextView) findViewById(R.id.about_calendar_version);
        versionTextView.setText(getString(R.string.version_name,
            UpdateHelper.getVersionName(this, packageName)));

        versionTextView = (TextView) findViewById(R.id.about_subscription_calendar_version);
        versionTextView.setText(getString(R.string.version_name,
                UpdateHelper.getVersionName(this, openCalendarPackage)));

        availableText = (TextView) findViewById(R.id.about_calendar_available);
        subscriptionAvailableText = (TextView) findViewById(R.id.about_subscription_calendar_available);

        updateButton = (Button) findViewById(R.id.about_calendar_update_button);
        updateButton.setOnClickListener(this);
        // getFraction with base 1 returns the plain fraction. For example, a fraction of 0.5 on a
        // 1080 px wide screen gives a 540 px button.
        int buttonWidth = (int) (getResources().getDisplayMetrics().widthPixels *
            getResources().getFraction(R.fraction.about_page_update_button_width, 1, 1));
        updateButton.setWidth(buttonWidth);

        topEmptyView = findViewById(R.id.top_empty_view);
        middleEmptyView = findViewById(R.id.middle_empty_view);
        bottomEmptyView = findViewById(R.id.bottom_empty_view);

        TextView openSourceLicenseButton = (TextView) findViewById(R.id.about_calendar_button_open_source);
        openSourceLicenseButton.setText(Html.fromHtml("<u>"
            + getString(R.string.open_source_licences) + "</u>"));
        openSourceLicenseButton.setOnClickListener(this);
        openSourceLicenseButton.setFocusable(true);

        // The status is drawn first from stored values. checkForUpdates may redraw it when its
        // callback arrives.
        refreshUpdateStatus();
        checkForUpdates();
    }

    /**
     * The hidden holiday settings open after more than three long presses on the app info
     * button, but only while the holiday debug file exists.
     */
    final boolean isHolidayDebugUnlocked() {
        if (hiddenTapCount > 3
            && new File(HolidayDebugConfig.TRIGGER_FILE_PATH)
            .exists()) {
            return true;
        }
        return false;
    }

    /**
     * Sizes the empty spacer views as fractions of the screen height; tablets in landscape
     * share the space by weight instead.
     */
    private void updateLayoutWeights() {
        int screenY = ScreenUtils.getScreenSize(this).y;

        boolean isLand = AppConfig.isLandscape(this);

        boolean updateVisible = updateButton.getVisibility() == View.VISIBLE;
        // Worked example on a 2000 px portrait screen: top = 152 px; middle = 152 px if the update
        // button is visible, otherwise (int)(0.1456 * 2000) = 291 px. In landscape both spacers
        // use 0.036.
        int top = (int) ((isLand ? largeRatio : smallRatio) * screenY);
        int middle = (int) ((!isLand ? (updateVisible ? smallRatio : mediumRatio) : largeRatio) *
            screenY);
        LayoutParams topParams = (LayoutParams) topEmptyView
            .getLayoutParams();
        LayoutParams middleParams = (LayoutParams) middleEmptyView
            .getLayoutParams();
        // On a tablet in landscape only the weights are set, and the heights computed above are
        // not used.
        if (Feature.isTablet(this) && isLand) {
            topParams.weight = 1;
            middleParams.weight = 1;
        } else {
            topParams.height = top;
            middleParams.height = middle;
        }

        // bottomEmptyView can be missing from the layout, hence the null check. It is resized only
        // in portrait: 0.05 * 2000 = 100 px.
        if (!isLand && null != bottomEmptyView) {
            LayoutParams bottomParams = (LayoutParams) bottomEmptyView.getLayoutParams();
            bottomParams.height = (int) (screenY * bottomRatio);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Screen height and orientation may have changed, so the spacer sizes are computed again.
        updateLayoutWeights();
    }

    @Override
    protected void onResume() {
        // Sync version
        TextView versionTextView = (TextView) findViewById(R.id.about_calendar_version);
        // Versions are read again on every resume, so an update installed while the page was in
        // the background shows when the user returns.
        versionTextView.setText(getString(R.string.version_name,
            UpdateHelper.getVersionName(this, packageName)));

        versionTextView = (TextView) findViewById(R.id.about_subscription_calendar_version);
        versionTextView.setText(getString(R.string.version_name,
                UpdateHelper.getVersionName(this, openCalendarPackage)));

        // Sync update information
        refreshUpdateStatus();

        super.onResume();

        AnalyticsTracker.logScreen("028");
        LogUtil.enterScreen(new String[]{"AboutCalendar"});
    }

    @Override
    protected void onPause() {
        LogUtil.exitScreen(new String[]{"AboutCalendar"});

        super.onPause();
    }

    private void checkForUpdates() {
        // Checking is allowed when no legal notice is required, or when the user has accepted
        // either the legal or the network notice. Otherwise the status comes only from stored
        // values.
        if (!Feature.isLegalNoticeRequired()
                || AppConfig.getBooleanPreference(this, "preferences_agree_legal_notice", false)
                || AppConfig.getBooleanPreference(this, "preferences_agree_network_notice", false)) {
            updateMessages.clear();
            // Each callback adds its message when it is non-null and redraws the status.
            UpdateChecker.checkUpdates(this, (context, updateInfo) -> {
                String message = UpdateChecker.getUpdateMessage(context, updateInfo);
                if (message != null) {
                    updateMessages.add(message);
                }
                UpdateChecker.getUpdateMessage(context, updateInfo);
                refreshUpdateStatus();
            }, true);
        }
    }

    final void refreshUpdateStatus() {
        // Without a network connection both status texts say the check is unavailable and the
        // button becomes Retry. onClick recognises this mode by comparing the button text with the
        // retry string.
        if (!AppConfig.isNetworkAvailable(this)) {
            if (Feature.isTablet(this)) {
                availableText.setText(getString(R.string.unable_to_check_for_updates_tablet));
                subscriptionAvailableText.setText(getString(R.string.unable_to_check_for_updates_tablet));
            } else {
                availableText.setText(getString(R.string.unable_to_check_for_updates));
                subscriptionAvailableText.setText(getString(R.string.unable_to_check_for_updates));
            }
            updateButton.setText(getString(R.string.retry));
            updateButton.setVisibility(View.VISIBLE);
        } else {
            if (isAnyUpdateAvailable()) {
                if (isAppUpdateAvailable()) {
                    availableText.setText(getString(R.string.new_version_is_available));
                } else {
                    availableText.setText(getString(R.string.your_application_is_up_to_date));
                }

                if (isOpenCalendarUpdateAvailable()) {
                    subscriptionAvailableText.setText(getString(R.string.new_version_is_available));
                } else {
                    subscriptionAvailableText.setText(getString(R.string.your_application_is_up_to_date));
                }

                updateButton.setText(getString(R.string.update));
                updateButton.setVisibility(View.VISIBLE);
                // preferences_about_calendar records whether any update is pending: it is set to
                // true here and to false in the branch below.
                AppConfig.setBooleanPreference(this,
                    "preferences_about_calendar", true);
            } else {
                availableText.setText(getString(R.string.your_application_is_up_to_date));
                subscriptionAvailableText.setText(getString(R.string.your_application_is_up_to_date));
                updateButton.setVisibility(View.GONE);
                AppConfig.setBooleanPreference(this,
                    "preferences_about_calendar", false);
            }
        }
        updateLayoutWeights();
    }

    private boolean isAppUpdateAvailable() {
        // Integer.parseInt throws NumberFormatException if the version code string is not numeric.
        int currentVer = Integer.parseInt(UpdateHelper.getVersionCode(this, packageName));
        // The installed version is the default value, so with no stored server version the result
        // is false. Example: installed 1200 and stored 1210 gives true; nothing stored gives 1200
        // > 1200, which is false.
        int serverVer = AppConfig.getIntPreference(this,
            "app_server_version", currentVer);

        return serverVer > currentVer;
    }

    private boolean isOpenCalendarUpdateAvailable() {
        int currentVer = Integer.parseInt(UpdateHelper.getVersionCode(this, "com.samsung.android.opencalendar"));
        int serverVer = AppConfig.getIntPreference(this,
                "app_open_calendar_server_version", currentVer);

        return serverVer > currentVer;
    }

    /**
     * An update of this app is enough on its own. The subscription package counts only when its
     * feature checks pass, and because its check comes last it is not evaluated when the feature
     * is off.
     */
    private boolean isAnyUpdateAvailable() {
        if (isAppUpdateAvailable()) {
            return true;
        }
        if (Feature.isOpenCalendarSupported() && Feature.isLegalNoticeRequired()
                && Feature.isOpenCalendarEnabled(this)
                && isOpenCalendarUpdateAvailable()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                AnalyticsTracker.logEvent("028", "1111");
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.about_calendar_update_button:
                // The button text chooses the mode. Retry checks again, or shows a toast when
                // there is no network. Otherwise an update of this app takes precedence, and the
                // subscription package is updated only when this app is current.
                if (updateButton.getText().toString()
                    .equals(getString(R.string.retry))) {
                    if (AppConfig.isNetworkAvailable(this)) {
                        checkForUpdates();
                    } else {
                        ToastUtils.show(this, getString(R.string.no_network_connection), Toast.LENGTH_LONG);
                    }
                } else if (isAppUpdateAvailable()) {
                    UpdateHelper.requestUpdate(this, packageName, updateMessages);
                } else {
                    UpdateHelper.requestUpdate(this, openCalendarPackage, updateMessages);
                }

                AnalyticsTracker.logEvent("028", "1281");
                break;
            case R.id.about_calendar_button_open_source:
                // Show open source licenses
                Intent i = new Intent();
                i.setClass(this, OpenSourceLicenseActivity.class);
                AppConfig.startActivitySafely(this, i);

                AnalyticsTracker.logEvent("028", "1284");
                break;
        }
    }

    // Open app settings
    final void openAppSettings(String packageName) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The package: URI selects which app's detail page opens, so the same method serves both
        // app info buttons.
        intent.setData(Uri.parse("package:" + packageName));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        AppConfig.startActivitySafely(this, intent);
    }
}
