package reminderholder;

/** Keeps the reminder screen's binding while the screen lives. */
public class ReminderHolder {
    public Object binding;
}
