/*
 * Checks the signed-in account through a bound remote account service and reports the outcome to
 * the event editor fragment. startValidation binds to the sign-in package's request service.
 * onServiceConnected then registers a ValidationCallback, keeps the returned token and, if an
 * account of that type exists, requests checklist validation. The callback either stores a success
 * preference and finishes with RESULT_OK, shows a failure dialog that offers Wi-Fi settings, or
 * finishes with RESULT_CANCELED. finishCheck posts the result to the fragment through the Handler,
 * then unregisters the token and unbinds, while the Handler, cached dialog and service reference
 * are shared between binder callbacks and UI code.
 */
package app.calendar.ui;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.Settings;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.log.LogUtil;

import com.android.calendar.CalendarUtils;
import com.android.calendar.Feature;
import com.android.calendar.event.EditEventFragment;
import com.android.calendar.event.EditEventView;
import com.samsung.android.calendar.R;

import samsungaccount.SamsungAccountCallback;
import samsungaccount.SamsungAccountService;

public class AccountValidationHelper {
    public final String LOG_TAG = "Calendar$AccountValidationCheckHelper";
    /**
     * Extra that openWifiSettings passes to the Wi-Fi settings screen.
     */
    public final String EXTRA_PREFS_SHOW_BUTTON_BAR = "extra_prefs_show_button_bar";

    public FragmentActivity activity = null;
    /**
     * Created in the constructor on the constructing thread's Looper; the callbacks post UI work
     * to it.
     */
    public Handler handler;
    /**
     * Cached by showDialogOnMain, so repeated failures reuse one dialog.
     */
    public AlertDialog dialog = null;

    /**
     * Null until the service connects and null again after it disconnects; while it is null,
     * unbindAndUnregister skips unregistering.
     */
    public SamsungAccountService service = null;
    public SamsungAccountCallback callback = null;
    /**
     * Handle returned by registerCallback; the validation request and unregisterCallback both need
     * it.
     */
    public String token;

    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is wrapped and a fresh callback built first, so the registration below
            // has an interface to call and a callback to hand over.
            AccountValidationHelper.this.service = SamsungAccountService.ServiceStub.asInterface(service);
            AccountValidationHelper.this.callback = new ValidationCallback();

            try {
                LogUtil.infoDetail(LOG_TAG, "onServiceConnected");
                AccountValidationHelper.this.token = AccountValidationHelper.this.service.registerCallback(
                                "CLIENT_ID_PLACEHOLDER", "",
                                AccountValidationHelper.this.activity
                                .getApplicationContext().getPackageName(),
                        AccountValidationHelper.this.callback);

                AccountManager accountManager = AccountManager.get(AccountValidationHelper.this.activity
                        .getApplicationContext());

                // Validation is requested only when at least one account of this type is on the
                // device; otherwise no result arrives and nothing here calls finishCheck.
                if (accountManager.getAccountsByType("com.osp.app.signin").length > 0) {
                    AccountValidationHelper.this.service.requestChecklistValidation(10,
                            AccountValidationHelper.this.token, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtil.infoDetail(LOG_TAG, "onServiceDisconnected");
            // Clearing these stops unbindAndUnregister from calling into the lost service.
            AccountValidationHelper.this.service = null;
            AccountValidationHelper.this.callback = null;
        }
    };

    /**
     * Receives results from the remote service; only onChecklistValidated acts, and the other
     * results are ignored.
     */
    public class ValidationCallback extends SamsungAccountCallback.CallbackStub {
        /**
         * Runs through the handler; reuses the cached dialog when there is one and shows it.
         */
        private void showDialogOnMain() {
            dialog = buildFailureDialog();
            dialog.show();
        }

        @Override
        public void onChecklistValidated(int flag, boolean isSuccess, Bundle bundle) {
            LogUtil.infoDetail(LOG_TAG, "onReceiveChecklistValidation");

            // Success records true in the preference before finishing with RESULT_OK.
            if (isSuccess) {
                LogUtil.infoDetail(LOG_TAG, "isSuccess");
                CalendarUtils.setBooleanPreference(activity,
                        "preferences_samsung_account_validation", isSuccess);
                finishCheck(Activity.RESULT_OK);
            } else {
                String errorCode = bundle.getString("error_code");
                LogUtil.infoDetail(LOG_TAG, "[Error code]:" + errorCode + " [Message] "
                        + bundle.getString("error_message"));

                // Code SAC_0204 only logs the four required-action flags and then falls through to
                // a cancelled finish, like any other code not listed.
                if ("SAC_0204".equals(errorCode)) {
                    boolean isTNCRequired = bundle.getBoolean("tnc_acceptance_required");
                    boolean isNameVerificationRequired = bundle.getBoolean("name_verification_required");
                    boolean isEmailVerificationRequired = bundle.getBoolean("email_validation_required");
                    boolean isMandatoryRequired = bundle.getBoolean("mandatory_input_required");
                    LogUtil.infoDetail(LOG_TAG, "tnc_acceptance_required"
                            + " " + isTNCRequired);
                    LogUtil.infoDetail(LOG_TAG, "name_verification"
                            + " " + isNameVerificationRequired);
                    LogUtil.infoDetail(LOG_TAG, "email_validation_required"
                            + " " + isEmailVerificationRequired);
                    LogUtil.infoDetail(LOG_TAG, "mandatory_input_required"
                            + " " + isMandatoryRequired);
                } else if ("SAC_0301".equals(errorCode)) {
                    // Shows the dialog on the handler's thread and returns without finishing; the
                    // dialog's cancel path calls finishCheck later.
                    handler.post(this::showDialogOnMain);
                    return;
                }

                finishCheck(Activity.RESULT_CANCELED);
            }
        }

        @Override
        public void onPolicyResult(int requestCode, boolean result, Bundle bundle) {
        }

        @Override
        public void onRequestResult(int requestCode, boolean result, Bundle bundle) {
        }

        @Override
        public void onTokenResult(int requestCode, boolean result, Bundle bundle) {
        }

        @Override
        public void onProfileResult(int requestCode, boolean result, Bundle bundle) {
        }

        @Override
        public void onAgreementResult(int requestCode, boolean result, Bundle bundle) {
        }
    }

    /**
     * Must run on a thread with a Looper, since new Handler() binds to it; a null activity throws.
     */
    public AccountValidationHelper(FragmentActivity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("Activity is null");
        }
        this.activity = activity;
        handler = new Handler();
    }

    /**
     * Cancelling, unlike dismissing, fires the cancel listener, so this leads on to
     * onDialogCancelled.
     */
    private void onCancelClicked(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    /**
     * Finds the edit fragment by tag; if the fragment or its view is gone, the result is dropped.
     */
    private void showResultOnFragment(int validationResult) {
        EditEventFragment fragment = (EditEventFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("EditEventFragment");

        if (fragment != null && fragment.getEditView() != null) {
            EditEventView editEventView = fragment.getEditView();
            editEventView.setAccountValidationInProgress(false);

            // RESULT_OK only clears the in-progress state.
            if (validationResult == Activity.RESULT_CANCELED) {
                editEventView.setAccountValidated(false);
                Toast.makeText(activity, activity.getResources()
                        .getString(R.string.failed_to_connect_server), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The fragment update is posted to run on the handler's thread, while unbinding happens at
     * once on the calling thread.
     */
    public void finishCheck(int validationResult) {
        LogUtil.debug(LOG_TAG, "finishAccountValidationCheck");
        handler.post(() -> showResultOnFragment(validationResult));
        unbindAndUnregister();
    }

    /**
     * Tolerates repeat calls: unregistering is skipped while the service is null, and unbinding a
     * connection that is not bound throws IllegalArgumentException, which is caught and logged.
     */
    public void unbindAndUnregister() {
        LogUtil.debug(LOG_TAG, "handelOnPauseAccountValidationCheck");

        if (service != null) {
            try {
                service.unregisterCallback(token);
            } catch (RemoteException e) {
                LogUtil.infoDetail(LOG_TAG, "Fail mISaService.unregisterCallback!!");
                e.printStackTrace();
            }
        }

        try {
            activity.unbindService(connection);
        } catch (IllegalArgumentException e2) {
            LogUtil.infoDetail(LOG_TAG, "IllegalArgumentException: Service not registered");
        }
    }

    /**
     * dismiss does not fire the cancel listener, so choosing settings does not call finishCheck; a
     * missing settings activity is only logged.
     */
    private void openWifiSettings(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        intent.putExtra(EXTRA_PREFS_SHOW_BUTTON_BAR, true);

        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.debug(LOG_TAG, "Error: Could not find Settings.ACTION_WIFI_SETTINGS activity.");
        }
    }

    /**
     * When the activity is finishing or destroyed, this returns without posting a Toast or looking
     * up the fragment.
     */
    private void onDialogCancelled(DialogInterface dialog) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        finishCheck(Activity.RESULT_CANCELED);
    }

    /**
     * Returns the cached dialog when one exists; otherwise it builds a new dialog without storing
     * it, and the caller does the caching.
     */
    public final AlertDialog buildFailureDialog() {
        if (dialog != null) {
            return dialog;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.checking_on_samsung_account_fail_popup_title);
        builder.setMessage(R.string.checking_on_samsung_account_fail_popup_body);
        builder.setPositiveButton(R.string.menu_preferences, (dialog, which) -> {
            openWifiSettings(dialog, which);
        });
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> {
            onCancelClicked(dialog, which);
        });
        builder.setOnCancelListener(dialog -> {
            onDialogCancelled(dialog);
        });
        return builder.create();
    }

    /**
     * BIND_AUTO_CREATE starts the service if needed, and the connection result arrives later in
     * onServiceConnected. A Feature flag chooses between two progress strings for the Toast.
     */
    public void bindToService() {
        LogUtil.debug(LOG_TAG, "handleOnResumeAccountValidationCheck");
        Intent targetIntent = new Intent("com.msc.action.samsungaccount.REQUEST_SERVICE");
        targetIntent.setComponent(new ComponentName("com.osp.app.signin", "com.msc.sa.service.RequestService"));
        activity.bindService(targetIntent, connection, Context.BIND_AUTO_CREATE);

        String msg = activity.getResources().getString(Feature.isReplaceSecBrandAsGalaxy() ?
                R.string.checking_on_samsung_account_server_galaxy :
                R.string.checking_on_samsung_account_server);

        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The package lookup only logs the installed version; if it fails, the error is printed and
     * binding is still attempted.
     */
    public void startValidation() {
        LogUtil.debug(LOG_TAG, "startAccountValidationCheck");

        try {
            PackageInfo packageInfo = activity.getPackageManager()
                    .getPackageInfo("com.osp.app.signin", PackageManager.GET_META_DATA);
            LogUtil.infoDetail(LOG_TAG, "version:" + packageInfo.versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        bindToService();
    }
}
