package reminderitem;

import java.io.Serializable;

/** One reminder of an event: minutes before it, the method (1 alert, 2 e-mail) and its label. */
public class ReminderItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public int id;
    public int type;
    public String label;

    public ReminderItem(int id, int type) {
        this.id = id;
        this.type = type;
    }

    @Override
    public String toString() {
        return "ReminderItem{minutes=" + id + ", method=" + type + ", label=" + label + "}";
    }
}
