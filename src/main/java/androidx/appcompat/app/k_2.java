package androidx.appcompat.app;

import android.content.DialogInterface;

/**
 * What an {@link o_2} dialog is built from, kept under this short name: {@code f} its message,
 * {@code i} / {@code j} the negative button's text and listener, {@code n} what hears a cancel.
 */
public class k_2 {
    public CharSequence f;
    public CharSequence i;
    public DialogInterface.OnClickListener j;
    public DialogInterface.OnCancelListener n;
}
