package reminderaction;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentResultListener;

import java.util.function.Consumer;

import observable.ObservableCreator;
import reminder.ReminderFragment;
import reminderargs.ReminderArgs;

/**
 * The reminder screen's actions, by type: 13 takes the custom reminder dialog's result
 * ("custom_reminder_minutes", "custom_reminder_method") into the screen's list; 19 hands the
 * screen's presets (the arguments' preset bundle) to whoever subscribes.
 */
public class ReminderAction implements FragmentResultListener, ObservableCreator.Source {
    private final Object target;
    private final int type;

    public ReminderAction(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle result) {
        if (type != 13) {
            return;
        }
        ReminderFragment fragment = (ReminderFragment) ((FragmentActivity) target).getSupportFragmentManager()
                .findFragmentByTag("ReminderFragment");
        if (fragment != null && result.containsKey("custom_reminder_minutes")) {
            fragment.addCustomReminder(result.getInt("custom_reminder_minutes"), result.getInt("custom_reminder_method", 1));
        }
    }

    @Override
    public void subscribe(Consumer<Object> subscriber) {
        if (type == 19) {
            subscriber.accept(((ReminderArgs) target).presetBundle);
        }
    }
}
