package androidx.appcompat.app;

import android.content.DialogInterface;

/**
 * What an {@link AlertBuilder} dialog is built from: its message, the negative button's text and
 * listener, and what hears a cancel.
 */
public class AlertParams {
    public CharSequence message;
    public CharSequence negativeButtonText;
    public DialogInterface.OnClickListener negativeButtonListener;
    public DialogInterface.OnCancelListener onCancelListener;
}
