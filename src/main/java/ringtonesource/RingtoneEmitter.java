package ringtonesource;

import emitter.NotificationTypeEmitter;
import holder.FragmentStateHolder;

/** The ringtone picker's emitter: like the alert style screen's, it puts its observer into the holder. */
public class RingtoneEmitter extends NotificationTypeEmitter {
    public RingtoneEmitter(FragmentStateHolder holder, int screen) {
        super(holder, screen);
    }
}
