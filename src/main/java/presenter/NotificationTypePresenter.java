package presenter;

/** Links the alert style preference to the fragment that shows it. */
public class NotificationTypePresenter {
    public Object fragment;

    public NotificationTypePresenter(Object fragment) {
        this.fragment = fragment;
    }
}
