package pn;

/** A task alert: the task and its due time. */
public class TaskData extends NotificationData {
    private static final long serialVersionUID = 1L;

    public long taskId = -1;
    public long dueDate;
}
