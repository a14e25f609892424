package confirmview;

/**
 * The task confirmation's view side (5): the fragment manager it shows the dialog with, the dialog,
 * and whether an Exchange account syncs tasks (the dialog's "has_eas_account" argument).
 */
public class DropAnimator {
    public final int kind;
    public boolean hasEasAccount;
    public Object fragmentManager;
    public Object dialog;

    public DropAnimator(int kind) {
        this.kind = kind;
    }
}
