package nl;

import android.app.Activity;

/** The screen a delegate works for, cleared when the screen goes. */
public class ActivityHolder {
    public Activity activity;
}
