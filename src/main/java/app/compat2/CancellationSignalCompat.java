/*
 * Keeps a one-shot cancel flag. cancel2 sets canceled under the lock, then runs the listener and
 * the platform signal outside it while inProgress is true, and finally clears inProgress and wakes
 * any waiters. setOnCancelListener first waits out a running cancellation before swapping the
 * listener. A listener set after cancellation is invoked at once, also outside the lock.
 */
package app.compat2;

import android.os.CancellationSignal;

/*
Cancellation signal that notifies a listener and an optional platform CancellationSignal.
 */

public final class CancellationSignalCompat {

    public boolean         canceled;
    public boolean         inProgress;
    /**
     * Held as Object and cast to the platform CancellationSignal only inside cancelNative.
     */
    public Object          cancellationSignal;
    public OnCancelListener onCancelListener;

    public CancellationSignalCompat() {
    }

    public void cancel2() {
        final OnCancelListener listener;
        java.lang.Object cancel = null;
        synchronized (this) {
            // Only the first call runs the callbacks; later calls return at once.
            if (this.canceled) {
                return;
            }
            this.canceled = true;
            this.inProgress = true;
            listener = this.onCancelListener;
            cancel = this.cancellationSignal;
        }
        // Callbacks run without holding the lock; the finally block clears inProgress and wakes
        // waiters even if a callback throws.
        try {
            if (listener != null) {
                listener.onCancel();
            }
            if (cancel != null) {
                AbstractHelper.cancelNative(cancel);
            }
        } finally {
            synchronized (this) {
                this.inProgress = false;
                this.notifyAll();
            }
        }
    }

    public abstract static class AbstractHelper {

        public static void cancelNative(Object o) {
            ((CancellationSignal) o).cancel();
        }

        public static CancellationSignal createNative() {
            return new CancellationSignal();
        }

    }

    public interface OnCancelListener {
        void onCancel();
    }

    public void setOnCancelListener(OnCancelListener onCancelListener) {
        synchronized (this) {
            this.waitForCancel();
            // Setting the same listener again is a no-op, so an already-cancelled signal does not
            // call it a second time.
            if (this.onCancelListener == onCancelListener) {
                return;
            }
            this.onCancelListener = onCancelListener;
            // Only a non-null listener set after cancel is called right away; the call happens
            // after leaving the synchronized block.
            if (!this.canceled || onCancelListener == null) {
                return;
            }
        }
        onCancelListener.onCancel();
    }

    public final void waitForCancel() {
        // Must be called while holding this object's monitor, since wait() needs it, as
        // setOnCancelListener does. Interrupts are swallowed and waiting resumes.
        while (this.inProgress) {
            try {
                this.wait();
            } catch (InterruptedException ex) {
            }
        }
    }

}
