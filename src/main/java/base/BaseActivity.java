package base;

import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.samsung.android.calendar.R;

/**
 * Base of the app's screens: an AppCompat activity whose layout brings its own toolbar
 * (R.id.toolbar). activityType / screenId / toolbarType tell the subclasses' screens apart; the
 * constructor argument is the screen's flags (0 for plain screens).
 */
public class BaseActivity extends AppCompatActivity {
    public final int flags;
    public int activityType;
    public int type;
    public int screenId;
    public int toolbarType;

    public BaseActivity() {
        this(0);
    }

    public BaseActivity(int flags) {
        this.flags = flags;
    }

    public void setToolbarType(int toolbarType) {
        this.toolbarType = toolbarType;
    }

    /** Uses the layout's toolbar as the action bar, with an Up arrow that closes the screen. */
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar == null) {
            return;
        }
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getTitle());
        }
    }

    public void setupToolbar() {
        initToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
