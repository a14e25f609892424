package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

/**
 * An alert dialog's builder kept under this short name: {@code p} holds the message and negative
 * button, {@code j} sets the positive button, {@code b} builds the dialog.
 */
public class o_2 extends AlertDialog.Builder {
    public final k_2 p = new k_2();

    public o_2(Context context) {
        super(context);
    }

    public o_2 j(int textId, DialogInterface.OnClickListener listener) {
        setPositiveButton(textId, listener);
        return this;
    }

    public AlertDialog b() {
        if (p.f != null) {
            setMessage(p.f);
        }
        if (p.i != null) {
            setNegativeButton(p.i, p.j);
        }
        if (p.n != null) {
            setOnCancelListener(p.n);
        }
        return create();
    }
}
