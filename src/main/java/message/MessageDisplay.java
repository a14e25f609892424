package message;

import android.content.Context;
import android.widget.Toast;

/** A short message to the user. */
public final class MessageDisplay {
    private MessageDisplay() {
    }

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
