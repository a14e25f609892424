/*
 * Receives a link URI and uses its scheme to pick one of four actions: map search, web page,
 * dialer or mail composer. It turns the link into a standard platform intent, launches it and
 * finishes. The map and URL handlers catch any exception, log it and still finish in a finally
 * block. An intent without data returns from onCreate before any handler runs.
 */
package com.samsung.android.app.calendar.view.linkify;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.samsung.android.calendar.R;

import java.util.Locale;

import logging.AppLogger;

import x5.ToastHelper;

import y3.AnalyticsLogger;

import y4.PackageUtils;

import y5.IntentLauncher;

public class LinkActionActivity extends Activity {
    /**
     * Launches only when one specific maps package is installed, and shows a toast otherwise. The
     * query is the encoded scheme-specific part, so geo-action:Main%20St gives the data
     * geo:0,0?q=Main%20St.
     */
    private void openMap(Uri uri) {
        try {
            AnalyticsLogger.sendEvent("005", "event0014");

            String packageName = "com.google.android.apps.maps";
            if (PackageUtils.isPackageInstalled(this, packageName)) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("geo:0,0?q=" + uri.getEncodedSchemeSpecificPart()))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                AppLogger.verbose("LinkActionActivity", "Intent: " + intent);
                startActivity(intent);
            } else {
                AppLogger.warning("LinkActionActivity", "Google Map is not enable");
                ToastHelper.show(this, R.string.unable_to_perform_this_action);
            }
        } catch (Exception e) {
            AppLogger.error("LinkActionActivity", "Fail to launch Map: " + e);
        } finally {
            finish();
        }
    }

    private void sendMail(Uri uri) {
        // The scheme-specific part becomes the mailto target, so mailto-action-no-chooser:X gives
        // mailto:X. The flags let the composer open as its own task document.
        Uri data = Uri.fromParts("mailto", uri.getSchemeSpecificPart(), null);
        IntentLauncher.start(this, new Intent(Intent.ACTION_SENDTO, data)
                .addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                        | Intent.FLAG_ACTIVITY_NEW_DOCUMENT));
        finish();
    }

    private void dialNumber(Uri uri) {
        AnalyticsLogger.sendEvent("005", "event0015");

        // Takes the text between the first and second colons, so tel-action-no-chooser:123 gives
        // 123. fromParts then encodes it into a tel URI.
        String num = uri.toString().split(":")[1];
        Uri data = Uri.fromParts("tel", num, null);
        IntentLauncher.start(this, new Intent(Intent.ACTION_DIAL, data)
                .putExtra("withSpecialChar", true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        finish();
    }

    private void openUrl(Uri uri) {
        try {
            AnalyticsLogger.sendEvent("005", "event0016");

            String url = uri.getSchemeSpecificPart();
            url = url.toLowerCase(Locale.getDefault());
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "http://" + uri.getSchemeSpecificPart();
            } else {
                // Lower-case only the first five characters of the scheme part
                url = uri.getSchemeSpecificPart().substring(0, 5)
                        .toLowerCase(Locale.getDefault())
                        .concat(uri.getSchemeSpecificPart().substring(5));
            }

            // Any failure, including ActivityNotFoundException when no app can handle the intent,
            // is caught below and shown as a toast.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            AppLogger.error("LinkActionActivity", "Fail to launch URL: " + e);
            ToastHelper.show(this, R.string.unable_to_perform_this_action);
        } finally {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }

        String scheme = uri.getScheme();
        AppLogger.info("LinkActionActivity", "Link Scheme: " + scheme);

        // A scheme that matches no case launches nothing.
        switch (scheme) {
            case "geo-action":
                openMap(uri);
                break;
            case "url-action-no-chooser":
                openUrl(uri);
                break;
            case "tel-action-no-chooser":
                dialNumber(uri);
                break;
            case "mailto-action-no-chooser":
                sendMail(uri);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
