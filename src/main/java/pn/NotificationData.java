package pn;

import java.io.Serializable;

/** What an alert shows: the title of the event or task it is about. Passed between alert parts in intents. */
public abstract class NotificationData implements Serializable {
    private static final long serialVersionUID = 1L;

    public String title = "";
}
