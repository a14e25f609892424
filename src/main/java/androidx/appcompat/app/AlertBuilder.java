package androidx.appcompat.app;

import android.content.Context;

/**
 * An alert dialog's builder: {@code params} holds the message and negative button, {@code build}
 * builds the dialog.
 */
public class AlertBuilder extends AlertDialog.Builder {
    public final AlertParams params = new AlertParams();

    public AlertBuilder(Context context) {
        super(context);
    }

    public AlertDialog build() {
        if (params.message != null) {
            setMessage(params.message);
        }
        if (params.negativeButtonText != null) {
            setNegativeButton(params.negativeButtonText, params.negativeButtonListener);
        }
        if (params.onCancelListener != null) {
            setOnCancelListener(params.onCancelListener);
        }
        return create();
    }
}
