package action;

import android.app.Activity;
import android.view.View;

/** The toolbar's Up button of a settings sub-screen: the screen closes. The int names the screen. */
public class LocationClickAction implements View.OnClickListener {
    private final Activity activity;
    private final int screen;

    public LocationClickAction(Activity activity, int screen) {
        this.activity = activity;
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
