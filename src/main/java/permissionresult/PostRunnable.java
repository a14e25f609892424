package permissionresult;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The answer to a permission request, handed on once the checker has closed: it is posted on the
 * event bus (as this object) to whoever asked with the request code.
 */
public final class PostRunnable implements Runnable {
    public final int requestCode;
    public final List<String> accepted;
    public final List<String> rejected;

    public PostRunnable(int requestCode, List<String> accepted, List<String> rejected) {
        this.requestCode = requestCode;
        this.accepted = accepted;
        this.rejected = rejected;
    }

    public boolean allGranted() {
        return rejected.isEmpty() && !accepted.isEmpty();
    }

    @Override
    public void run() {
        EventBus.getDefault().post(this);
    }
}
