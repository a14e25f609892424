package com.samsung.android.app.calendarnotification.alert;

import java.util.List;

/** The alerts a notification action carries and where it was pressed (1 notification, 2 pop-up). */
public class AlertData {
    public List<AlertItem> alertItems;
    public int launchType;
}
