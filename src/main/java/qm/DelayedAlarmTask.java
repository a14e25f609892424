/*
 * A one-shot delayed step of the ringing service that adds itself to AlarmCleaner when built and
 * removes itself when it runs; once cancel has been called, a later run only removes the entry and
 * does nothing more.
 */
package qm;

import android.content.Intent;

import com.samsung.android.app.calendarnotification.view.AlarmRingtoneService;

import jv.AlarmCleaner;

/** A delayed step of the ringing service; 1 shows the alarm of the intent. Dropped by AlarmCleaner. */
public final class DelayedAlarmTask implements Runnable, AlarmCleaner.Cancellable {
    private final int kind;
    private final AlarmRingtoneService service;
    private final Intent intent;
    private boolean cancelled;

    public DelayedAlarmTask(int kind, AlarmRingtoneService service, Intent intent) {
        this.kind = kind;
        this.service = service;
        this.intent = intent;
        AlarmCleaner.instance.add(this);
    }

    @Override
    public void run() {
        // The entry is removed first, so a cancelled run or one with an unknown kind still leaves
        // nothing behind in AlarmCleaner.
        AlarmCleaner.instance.remove(this);
        if (cancelled) {
            return;
        }
        if (kind != 1) {
            throw new IllegalArgumentException("kind " + kind);
        }
        service.displayAlarmPopup(intent);
    }

    @Override
    public void cancel() {
        cancelled = true;
    }
}
