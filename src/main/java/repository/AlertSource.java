package repository;

import java.util.List;

import alert.AlertInfo;

/** Reads the alerts that are due now. */
public interface AlertSource {
    List<?> load(AlertInfo alertInfo);
}
