package callback;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** Keys on a dialog screen's dialog; 9 (permission notice dialog) swallows the search key, which would open search over the notice. */
public final class DialogCallback implements DialogInterface.OnKeyListener {
    private final int type;

    public DialogCallback(int type) {
        this.type = type;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return type == 9 && keyCode == KeyEvent.KEYCODE_SEARCH;
    }
}
