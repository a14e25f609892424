package model;

import java.util.Calendar;

import time.ZonedTime;

/** The day cover widget's model: the day shown ([calendar]), the first day listed and how many weeks are listed. */
public class DayCoverModel {
    public Calendar calendar = Calendar.getInstance();
    public ZonedTime startTime;
    public int weekCount = 2;
}
