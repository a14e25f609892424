package session;

/** One load of a widget: its model, the presenter that loads and shows it, and where its data comes from and goes ([kind] 23: the day cover widget). */
public class Session {
    public final int kind;
    public Object model;
    public Object presenter;
    public Object dataSource;

    public Session(int kind) {
        this.kind = kind;
    }
}
