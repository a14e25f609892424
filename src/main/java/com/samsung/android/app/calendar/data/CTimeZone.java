/*
 * Gson-exposed time zone setting: an enabled flag and two zone IDs, both starting as the JVM
 * default zone ID.
 */
package com.samsung.android.app.calendar.data;

import com.google.gson.annotations.Expose;
import java.util.TimeZone;

public class CTimeZone {

    @Expose
    public boolean enabled;
    /**
     * Read once when the object is created, so a later change to the default zone leaves existing
     * instances unchanged.
     */
    @Expose
    public String timeZone = TimeZone.getDefault().getID();
    @Expose
    public String todayTimeZone = TimeZone.getDefault().getID();

    public String toString() {
        StringBuilder sb = new StringBuilder("CTimeZone{enabled=");
        sb.append(this.enabled);
        sb.append(", timeZone='");
        sb.append(this.timeZone);
        sb.append('\'');
        sb.append(", todayTimeZone='");
        sb.append(this.todayTimeZone);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}
