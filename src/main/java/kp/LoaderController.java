package kp;

import pj.ContextHelper;
import sn.PresenterListener;
import u.AppSearchWeatherSource;

/**
 * Loads side data for a screen once started and tells the listener how many entries came; the
 * number names the data (3: weather next to the search hits).
 */
public class LoaderController {
    public final int kind;
    public AppSearchWeatherSource resultSource;
    public ContextHelper helper;
    public PresenterListener listener;
    public int loaded = -1;

    public LoaderController(int kind) {
        this.kind = kind;
    }

    public void start() {
        loaded = resultSource == null ? 0 : resultSource.load(helper).size();
        if (listener != null) {
            listener.onChanged(loaded);
        }
    }

    public void release() {
        resultSource = null;
        helper = null;
        listener = null;
    }
}
