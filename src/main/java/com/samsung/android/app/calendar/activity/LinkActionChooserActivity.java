/*
 * Handles a link URI from the launching intent each time the activity resumes. Three custom
 * schemes build a phone, mail or browser intent, launch it directly and finish. Any other URI is
 * shown in a LinkActionChooserDialog. A dialog left under the same tag is removed in the same
 * transaction that shows the new one.
 */
package com.samsung.android.app.calendar.activity;

import ag.DelayedLaunch;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import dk.LinkActionChooserDialog;

import java.util.Locale;

import jw.IntentLauncher;

import lv.DeviceTypeUtils;

import qs.ActivityUtils;

public class LinkActionChooserActivity extends FragmentActivity {
    public static final int INITIAL_STATE = 0;

    @Override
    public final void onResume() {
        super.onResume();

        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.getClass();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The removal is only queued; it is committed by show in the default branch, since the
        // other branches finish without committing this transaction.
        Fragment existingDialog = fragmentManager.findFragmentByTag("LinkActionChooserDialog");
        if (existingDialog != null) {
            fragmentTransaction.remove(existingDialog);
        }

        Uri uri = getIntent().getData();
        // An intent without data closes the activity at once with nothing launched.
        if (uri == null) {
            finish();
            return;
        }

        String scheme = uri.getScheme();
        // A URI with no scheme makes this throw NullPointerException, before the switch.
        scheme.getClass();

        switch (scheme) {
            case "tel-action-no-chooser":
                // Calendar App displays Phone number links without Chooser
                final Uri contactUri = Uri.fromParts("tel", uri.toString().split(":")[1], null);
                Intent intentContact;
                // Fold devices open the dialer with the number; other devices get the action to
                // show or create a contact for it.
                if (!DeviceTypeUtils.isFoldDevice(this)) {
                    intentContact = new Intent("com.android.contacts.action.SHOW_OR_CREATE_CONTACT", contactUri);
                } else {
                    intentContact = new Intent("android.intent.action.DIAL", contactUri);
                }
                intentContact.putExtra("withSpecialChar", true);
                intentContact.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The launch is posted to run 50 ms later on this thread's handler while the
                // activity finishes right away.
                new Handler().postDelayed(new DelayedLaunch(26, this, intentContact), 50L);
                finish();
                break;
            case "mailto-action-no-chooser":
                // Calendar App displays emailto(mailto URI)  links with default App without Chooser
                Uri emailaddr = Uri.fromParts("mailto", uri.getSchemeSpecificPart(), null);
                Intent intentEmail = new Intent("android.intent.action.SENDTO", emailaddr);
                intentEmail.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                IntentLauncher.launch(this, intentEmail);
                finish();
                break;
            case "url-action-no-chooser":
                // Calendar App displays URL links without Chooser
                String reEncodedUrl = uri.getSchemeSpecificPart();
                String prefixUrl = reEncodedUrl.toLowerCase(Locale.getDefault());
                if (!prefixUrl.startsWith("http://") && !prefixUrl.startsWith("https://")) {
                    reEncodedUrl = "http://" + reEncodedUrl;
                } else {
                    reEncodedUrl = reEncodedUrl.substring(0, 5).toLowerCase(Locale.getDefault()) + reEncodedUrl.substring(5);
                }
                Intent intentUrl = new Intent("android.intent.action.VIEW", Uri.parse(reEncodedUrl));
                // In multi-window mode the browser is started in a new task.
                if (ActivityUtils.isMultiWindow(this)) {
                    intentUrl.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                IntentLauncher.launch(this, intentUrl);
                finish();
                break;

            default:
                // The whole URI, custom scheme included, is passed to the dialog as its "url"
                // argument.
                String path = uri.toString();
                LinkActionChooserDialog linkActionChooserDialog = new LinkActionChooserDialog();
                Bundle bundle = new Bundle();
                bundle.putString("url", path);
                linkActionChooserDialog.setArguments(bundle);
                // show adds the dialog to the transaction and commits it, together with the queued
                // removal of any earlier dialog.
                linkActionChooserDialog.show(fragmentTransaction, "LinkActionChooserDialog");
                break;
        }
    }
}
