package alert;

import android.net.Uri;

import java.util.List;

import pn.TaskData;

/** One alert broadcast, read by {@link parser.AlertBuilder}: what it asks for and the alerts it is about. */
public class AlertInfo {
    public String action;
    public Uri data;
    /** The alarm time the provider's reminder names (its data URI), -1 without one. */
    public long alarmTime = -1;
    public boolean hasExtras;
    public boolean isEvent = true;
    public boolean isDismiss;
    public boolean cancelAll;
    /** 1 notification, 2 popup or heads-up, 3 and 5 wearables, 4 without a message. */
    public int source;
    public int actionValue;
    public int notificationId = -1;
    /** Minutes; 0 means the default. */
    public int snoozeDuration;
    public long eventId = -1;
    public long alarmId = -1;
    public long begin;
    public long end;
    public long[] eventIds;
    public String phoneNumber;
    public int phoneNumberCount;
    public List<EventData> eventDataList;
    public List<TaskData> taskDataList;
    /** The notification channel the alerts are posted on. */
    public String channelInfo;

    @Override
    public String toString() {
        return "AlertInfo{action=" + action + ", alarmTime=" + alarmTime + ", isEvent=" + isEvent + ", isDismiss="
                + isDismiss + ", source=" + source + ", notificationId=" + notificationId + ", eventId=" + eventId
                + ", events=" + (eventDataList == null ? 0 : eventDataList.size()) + ", tasks="
                + (taskDataList == null ? 0 : taskDataList.size()) + "}";
    }
}
