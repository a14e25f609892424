package repository;

import java.util.List;

import alert.AlertInfo;

/** Shows alerts: a notification each, with the ringing alert for those that just came due. */
public interface AlertPoster {
    void post(List<?> alerts, AlertInfo alertInfo);
}
