package accountselect;

/** Told which calendar the user picked in an AccountSelectDialog, or that the dialog closed. */
public interface AccountSelectListener<T> {
    void onAccountSelected(int selected, T record);

    void onDismiss();
}
