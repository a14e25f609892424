/*
 * Shows a one-time end-of-service notice for the edge calendar panel. onCreate finishes at once
 * when no panel id extra was passed or the notice was already confirmed. Otherwise it starts a
 * repeating timer that asks the panel manager to close the panel while its window type is 2, then
 * shows the dialog. Confirming stores the preference that suppresses later notices, shows the
 * panel again and finishes; cancelling just finishes, and onDestroy stops the timer.
 */
package com.android.calendar.widget.edge;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.android.calendar.AppConfig;
import qs.Logger;
import com.samsung.android.calendar.R;
import com.samsung.android.sdk.look.cocktailbar.SlookCocktailManager;

import java.util.Timer;
import java.util.TimerTask;

public class EdgeEndServiceActivity extends Activity {
    /**
     * -1 means no panel id; both the timer start and the show call on confirmation are skipped for
     * it.
     */
    int cocktailId = -1;
    private Timer closeTimer;
    // TimerTask for closing the edge panel
    private class CloseEdgeTimerTask extends TimerTask {
        /**
         * Obtained when the task is built, with the enclosing activity as context.
         */
        SlookCocktailManager cocktailManager = SlookCocktailManager.getInstance(EdgeEndServiceActivity.this);

        @Override
        public void run() {
            int type = cocktailManager.getCocktailBarWindowType();
            Logger.d("EdgeEndServiceActivity", "CloseEdgeTimerTask edge window type : " + type);
            // While the window type is 2 the panel is closed again on every tick; any other type
            // cancels only this task, and the Timer thread itself is stopped in onDestroy.
            if (type == 2) {
                cocktailManager.closeCocktail(cocktailId, 1);
            } else {
                cancel();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // An extra holding -1 still passes this check, which is why the id is tested again below.
        if (intent == null || !intent.hasExtra("key_cocktail_id") || AppConfig.getBoolean(this, "preferences_edge_end_service", false)) {
            Logger.d("EdgeEndServiceActivity", "Invalid case, finish");
            finish();
            return;
        }
        cocktailId = intent.getIntExtra("key_cocktail_id", -1);
        if (cocktailId != -1) {
            startCloseTimer();
        }
        showEndServiceDialog();
    }

    private void startCloseTimer() {
        if (closeTimer != null) {
            closeTimer.cancel();
        } else {
            closeTimer = new Timer();
        }
        // First run after 300 ms, then every 500 ms until the task cancels itself or the timer
        // stops.
        closeTimer.schedule(new CloseEdgeTimerTask(), 300L, 500L);
    }

    private void showEndServiceDialog() {
        Logger.d("EdgeEndServiceActivity", "Show calendar edge end of service popup.");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.calendar_edge_feature_will_be_removed_text))
                .setCancelable(true)
                .setPositiveButton(R.string.ok, (dialog, which) -> onDialogConfirmed(dialog, which))
                .setOnCancelListener(dialog -> onDialogCanceled(dialog));
        builder.show();
    }

    private void onDialogConfirmed(DialogInterface dialog, int which) {
        // Only a dialog still on screen records the confirmation; otherwise the activity just
        // finishes.
        if (dialog != null && ((Dialog) dialog).isShowing()) {
            Logger.d("EdgeEndServiceActivity", "Dialog is confirmed normally.");
            // With this flag set, onCreate finishes at once next time and EdgeProvider no longer
            // launches this screen.
            AppConfig.setBoolean(this, "preferences_edge_end_service", true);
            dialog.dismiss();
            if (cocktailId != -1) {
                SlookCocktailManager.getInstance(this).showCocktail(cocktailId);
            }
            finish();
        } else {
            finish();
        }
    }

    private void onDialogCanceled(DialogInterface dialog) {
        Logger.d("EdgeEndServiceActivity", "Dialog is canceled.");
        // Avoids a second finish when the activity is already finishing.
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the timer thread so no close requests outlive the activity.
        if (closeTimer != null) {
            closeTimer.cancel();
        }
        super.onDestroy();
    }

}
