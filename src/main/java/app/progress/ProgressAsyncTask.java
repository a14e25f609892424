/*
 * Runs background work while optionally showing a non-cancelable progress dialog that is tied to
 * an Activity. The context is held weakly. onPreExecute shows the dialog when showOnStart is set,
 * and onPostExecute dismisses it and drops the context reference. Subclasses supply the dialog
 * text through getMessage, which is read once, when the dialog is first built.
 */
package app.progress;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;

public abstract class ProgressAsyncTask extends AsyncTask {

    public ProgressDialog dialog;
    public boolean showOnStart;
    public int progressStyle = ProgressDialog.STYLE_SPINNER;
    public WeakReference<Context> contextRef;

    public ProgressAsyncTask(Context context, boolean showOnStart, int dialogStyle) {
        contextRef = new WeakReference<>(context);
        this.showOnStart = showOnStart;
        this.progressStyle = dialogStyle;
    }

    public Context getContext() {
        return contextRef.get() == null ? null : contextRef.get();
    }

    public abstract String getMessage();

    @Override
    public void onPreExecute() {
        if (showOnStart) showDialog();
    }

    @Override
    public void onPostExecute(Object params) {
        dismissDialog();
        contextRef = null;
    }

    /**
     * Builds the dialog once and reuses it afterwards. Calling this again while the dialog is
     * showing throws. A context that is not an Activity, including one whose reference has been
     * cleared, throws IllegalArgumentException.
     */
    public final void showDialog() {
        if (getContext() instanceof Activity) {
            if (dialog == null) {
                dialog = new ProgressDialog(contextRef.get());
                dialog.setMessage(getMessage());
                dialog.setProgressStyle(progressStyle);
                dialog.setCancelable(false);
            }

            if (dialog.isShowing())
                throw new RuntimeException("Dialog is already showing");

            dialog.show();

        } else {
            throw new IllegalArgumentException("Context should be an instance of an activity.");
        }
    }

    public final void dismissDialog() {
        // Skips dismissal when the context is gone, when no dialog was built, when the dialog is
        // hidden, or when the Activity is finishing.
        if (getContext() != null && dialog != null && dialog.isShowing()) {
            if (!((Activity)getContext()).isFinishing()) {
                dialog.dismiss();
            }
        }
    }
}
