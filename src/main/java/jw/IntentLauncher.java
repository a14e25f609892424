package jw;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.samsung.android.calendar.R;

public final class IntentLauncher {
    private IntentLauncher() {
    }

    /**
     * Starts the intent (in a task of its own from a context that is no screen: a service or receiver); with no
     * app to handle it, says so in a toast.
     */
    public static void launch(Context context, Intent intent) {
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.unable_to_perform_this_action, Toast.LENGTH_SHORT).show();
        }
    }
}
