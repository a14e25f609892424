/*
 * Each instance, when run with the popup's fragment, stores one lambda in the shared
 * PopupListenerRegistry singleton and replaces whatever that slot held before. The lambdas capture
 * the activity and the fragment and act only when the registry invokes them. Kinds 0, 3 and 4 cast
 * their argument to AlertFullPopupFragment, so they must get that fragment, and an unknown kind
 * throws.
 */
package qn;

import java.util.function.Consumer;

import ax.AlertBroadcaster;
import com.samsung.android.app.calendarnotification.view.AlertPopupActivity;
import headsup.AlertDataBuilder;
import on.AlertFullPopupFragment;
import on.PopupListenerRegistry;

/**
 * Hooks an alert popup button to its activity: 0 detail, 1 the event's action (call), 2 the action
 * button's focus (mutes the ringer), 3 snooze, 4 dismiss.
 */
public final class PopupCallback implements Consumer<Object> {
    private final AlertPopupActivity activity;
    private final int kind;

    public PopupCallback(AlertPopupActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void accept(Object view) {
        PopupListenerRegistry registry = PopupListenerRegistry.INSTANCE;
        switch (kind) {
            case 0:
                // The alert is answered through its DISMISS action intent before the detail opens,
                // and the activity finishes last.
                registry.detailListener = () -> {
                    activity.sendBroadcastAndMute(activity.actionIntents[AlertDataBuilder.DISMISS]);
                    ((AlertFullPopupFragment) view).openDetail();
                    activity.finish();
                };
                break;
            case 1:
                registry.buttonListener = () -> {
                    activity.sendBroadcastAndMute(activity.actionIntents[AlertDataBuilder.CALL]);
                    activity.finish();
                };
                break;
            case 2:
                registry.focusListener = () -> AlertBroadcaster.send(activity,
                        "com.samsung.android.calendar.calendarnotification.ACTION_LOCAL_ALARM_ALERT_MUTE");
                break;
            case 3:
                // The fragment is flagged as snoozed before the activity records the snooze and
                // finishes, so the flag is already set when the fragment is torn down.
                registry.snoozeListener = () -> {
                    ((AlertFullPopupFragment) view).isSnoozed = true;
                    activity.recordSnooze();
                    activity.finish();
                };
                break;
            case 4:
                registry.dismissListener = () -> {
                    ((AlertFullPopupFragment) view).isDismiss = true;
                    activity.dismissAndFinish();
                };
                break;
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
