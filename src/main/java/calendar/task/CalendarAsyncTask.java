/*
 * Base for calendar save tasks that run under ProgressAsyncTask with the import message on screen.
 * It turns an Integer result code from the subclass's background work into a toast and a one-shot
 * callback: onPostExecute unboxes the code and passes it to showResult. Subclasses return 1 when
 * something was saved and 2 when nothing was.
 */
package calendar.task;

import android.content.Context;
import android.widget.Toast;

import app.log.LogUtil;
import app.progress.ProgressAsyncTask;
import app.progress.ValueCallback;

import com.samsung.android.calendar.R;

public abstract class CalendarAsyncTask extends ProgressAsyncTask {

    public ValueCallback listener;

    @Override
    public String getMessage() {
        return getContext().getString(R.string.vcal_importing);
    }

    @Override
    public void onPostExecute(Object o) {
        showResult((Integer) o);
    }

    public CalendarAsyncTask(Context context, boolean cancelable) {
        super(context, cancelable, 0);
    }

    public void showResult(Integer result) {
        // Without a context, no toast is shown and the superclass post-execute step is skipped,
        // but the listener still gets the result and is cleared.
        if (getContext() == null) {
            if (listener != null) {
                listener.onValueSet(result);
            }
            listener = null;
            return;
        }
        // Code 2 shows the failure toast and 1 the success toast; any other code, such as 3, is
        // only logged and still reaches the listener.
        if (result == 2) {
            final String message = getContext().getResources().getString(R.string.failed);
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        } else if (result == 1) {
            final String message = getContext().getResources().getString(R.string.success);
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        } else {
            LogUtil.error("Calendar$AbstractAsyncTask", "Invalid result code : " + result);
        }

        // Clearing the listener after the call makes it fire at most once for each setListener.
        if (listener != null) {
            listener.onValueSet(result);
            listener = null;
        }
        super.onPostExecute(result);
    }

    /**
     * Set a callback for this async task.
     *
     * @param listener The callback.
     */
    public void setListener(ValueCallback listener) {
        this.listener = listener;
    }
}
