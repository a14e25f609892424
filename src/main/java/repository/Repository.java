package repository;

import java.util.List;

import alert.AlertInfo;

/** Changes the state of alerts: the ones that came due, and those the user dismissed or snoozed. */
public interface Repository {
    /** The due alerts are marked as shown; each gets the text it shows. */
    void markFired(List<?> alerts);

    Operation dismiss(AlertInfo alertInfo);

    Operation snooze(AlertInfo alertInfo);
}
