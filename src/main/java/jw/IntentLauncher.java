package jw;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.samsung.android.calendar.R;

public final class IntentLauncher {
    private IntentLauncher() {
    }

    /** Starts the intent; with no app to handle it, says so in a toast. */
    public static void launch(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.unable_to_perform_this_action, Toast.LENGTH_SHORT).show();
        }
    }
}
