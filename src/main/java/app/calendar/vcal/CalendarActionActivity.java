/*
 * A base activity for screens with a cancel and a done button. Subclasses supply onCancelAction
 * and onDoneAction, and the shared click listener sends each button to one of them. onCreate
 * creates the Handler, then sets up the action bar with an up arrow and no title or icon; choosing
 * that home item finishes the activity. After each accepted click the listener raises clickPending
 * and posts a task that clears it 500 ms later, so taps inside that window are dropped.
 */
package app.calendar.vcal;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toolbar;

import androidx.fragment.app.FragmentActivity;

import com.samsung.android.calendar.R;

import app.calendar.util.ResourceUtils;

public abstract class CalendarActionActivity extends FragmentActivity {
    public boolean clickPending = false;
    public Handler handler;
    public VCalendarImporter toolbarHelper;
    /**
     * Any view wired to this listener must carry the cancel or the done id, or the click throws
     * IllegalArgumentException.
     */
    public final View.OnClickListener actionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (CalendarActionActivity.isClickPending(CalendarActionActivity.this)) {
                return;
            }
            int id = view.getId();
            if (id == R.id.action_cancel) {
                CalendarActionActivity.this.onCancelAction();
            } else if (id != R.id.action_done) {
                throw new IllegalArgumentException("Invalid button id");
            } else {
                CalendarActionActivity.this.onDoneAction();
            }
            // Ignore further clicks for a short while
            CalendarActionActivity.setClickPending(CalendarActionActivity.this, true);
            // The handler is created in onCreate, so this listener must not fire before onCreate
            // has run.
            CalendarActionActivity.getHandler(CalendarActionActivity.this).postDelayed(new Runnable() {
                @Override
                public void run() {
                    CalendarActionActivity.setClickPending(CalendarActionActivity.this, false);
                }
            }, 500L);
        }
    };

    public abstract void onCancelAction();

    public abstract void onDoneAction();

    public void closeIfNotFinishing() {
        if (isFinishing()) {
            return;
        }
        finish();
    }

    /**
     * Finds the platform action bar view by its system id name, then sets its start inset to zero
     * and keeps its current end inset. Does nothing when that view is absent or is not a Toolbar.
     */
    public final void setupToolbarInsets(Activity activity) {
        View view = activity.findViewById(ResourceUtils.getSystemIdResourceId("action_bar"));
        if (view == null || !(view instanceof Toolbar)) {
            return;
        }
        Toolbar toolbar = (Toolbar) view;
        toolbar.setContentInsetsRelative(0, toolbar.getContentInsetEnd());
    }

    public final void setupActionBar() {
        ActionBar actionBar = getActionBar();
        if (actionBar == null) {
            return;
        }
        setupToolbarInsets(this);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.handler = new Handler();
        setupActionBar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            closeIfNotFinishing();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public static boolean isClickPending(CalendarActionActivity activity) {
        return activity.clickPending;
    }

    public static boolean setClickPending(CalendarActionActivity activity, boolean pending) {
        activity.clickPending = pending;
        return pending;
    }

    public static Handler getHandler(CalendarActionActivity activity) {
        return activity.handler;
    }
}
