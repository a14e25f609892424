/*
 * Carries one agenda row's event data between components as a Parcelable. Only eventId,
 * calendarId, title, start and end times, displayStatus, location, reminder and visible go through
 * the parcel. Color, organizer, timeZone, enabled, isTask and instance come back at their
 * defaults. equals compares those parcelled fields plus enabled, and hashCode uses the same set
 * minus enabled, so equal objects always hash alike.
 */
package com.android.calendar.agenda.data;

import android.os.Parcel;
import android.os.Parcelable;

public class EventInfo implements Parcelable {
    public static final Creator<EventInfo> CREATOR = new Creator() {
        public EventInfo createFromParcel(Parcel in) {
            return new EventInfo(in);
        }

        public EventInfo[] newArray(int size) {
            return new EventInfo[size];
        }
    };
    public long calendarId;
    public int color;
    public int displayStatus;
    public long eventId;
    public long startTime;
    public long endTime;
    public boolean enabled;
    public String location;
    public String organizer;
    public boolean reminder;
    public String timeZone;
    public String title;
    public boolean visible;
    /** Whether the row is a task (the pick screen hands tasks on apart from events). */
    public boolean isTask;
    /** The begin and end of the picked occurrence, in instance pick mode. */
    public long[] instance;

    /**
     * Defaults are reminder off, visible and enabled on; the other fields stay zero or null.
     */
    public EventInfo() {
        this.reminder = false;
        this.visible = true;
        this.enabled = true;
    }

    /**
     * The defaults are set before reading, so enabled, which the parcel does not carry, comes back
     * as true.
     */
    public EventInfo(Parcel in) {
        this.reminder = false;
        this.visible = true;
        this.enabled = true;
        readFromParcel(in);
    }

    public boolean equals(Object other) {
        boolean z = true;
        if (this != other) {
            if (!(other instanceof EventInfo)) {
                z = false;
            } else {
                EventInfo otherEvent = (EventInfo) other;
                if (!(this.eventId == otherEvent.eventId && this.calendarId == otherEvent.calendarId && (this.title == null ? otherEvent.title == null : this.title.equals(otherEvent.title)) && this.startTime == otherEvent.startTime && this.endTime == otherEvent.endTime && this.displayStatus == otherEvent.displayStatus && (this.location == null ? otherEvent.location == null : this.location.equals(otherEvent.location)) && this.reminder == otherEvent.reminder && this.visible == otherEvent.visible && this.enabled == otherEvent.enabled)) {
                    z = false;
                }
            }
        }
        return z;
    }

    public int hashCode() {
        // Classic 17/31 hashing: 527 is 17 × 31, and each long is folded by XOR-ing its upper and
        // lower 32 bits.
        int result = (((int) (this.eventId ^ (this.eventId >>> 32)) + 527) * 31 + (int) (this.calendarId ^ (this.calendarId >>> 32))) * 31;
        result = (((((this.title == null ? 0 : this.title.hashCode()) + result) * 31 + (int) (this.startTime ^ (this.startTime >>> 32))) * 31 + (int) (this.endTime ^ (this.endTime >>> 32))) * 31 + this.displayStatus) * 31;
        result = ((this.location == null ? 0 : this.location.hashCode()) + result) * 31;
        return ((this.reminder ? 1 : 0) + result) * 31 + (this.visible ? 1 : 0);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match readFromParcel exactly, since the parcel stores values by
     * position only.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.eventId);
        dest.writeLong(this.calendarId);
        dest.writeString(this.title);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeInt(this.displayStatus);
        dest.writeString(this.location);
        // The two flags travel as a two-element array; readBooleanArray throws if the stored
        // length is not 2.
        dest.writeBooleanArray(new boolean[]{this.reminder, this.visible});
    }

    public void readFromParcel(Parcel in) {
        boolean[] boolArr = new boolean[2];
        this.eventId = in.readLong();
        this.calendarId = in.readLong();
        this.title = in.readString();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.displayStatus = in.readInt();
        this.location = in.readString();
        in.readBooleanArray(boolArr);
        this.reminder = boolArr[0];
        this.visible = boolArr[1];
    }
}
