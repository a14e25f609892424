package androidx.appcompat.app;

import android.content.Context;

/**
 * A dialog of the month widget's setting screen, kept under this short name; {@code o}: its text
 * runs left to right.
 */
public class w0_2 extends AppCompatDialog {
    public boolean o;

    public w0_2(Context context) {
        super(context);
    }
}
