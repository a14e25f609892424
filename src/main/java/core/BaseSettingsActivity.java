package core;

import base.BaseActivity;

/** Base of the settings sub-screens; toolbarMode names the screen's toolbar layout. */
public class BaseSettingsActivity extends BaseActivity {
    public int toolbarMode;

    public BaseSettingsActivity(int flags) {
        super(flags);
    }
}
