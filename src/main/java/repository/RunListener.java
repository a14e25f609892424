package repository;

import alert.AlertInfo;

/** Told when an alert run is over: how many alerts it showed or changed (-1 after an error). */
public interface RunListener {
    void onFinished(AlertInfo alertInfo, int count);
}
