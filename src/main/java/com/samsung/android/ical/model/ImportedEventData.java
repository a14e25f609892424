/*
 * Wraps a VCalendarImporter together with the account and calendar id the caller sets; the event
 * count and titles are read live from the importer's eventValues list.
 */
package com.samsung.android.ical.model;

import android.accounts.Account;
import android.content.ContentValues;

import app.calendar.vcal.VCalendarImporter;

/** The events parsed from one import file, with the account and calendar they go into. */
public class ImportedEventData {
    private final VCalendarImporter importer;
    private Account account;
    /**
     * -1 until setCalendar is called.
     */
    private long calendarId = -1;

    public ImportedEventData(VCalendarImporter importer) {
        this.importer = importer;
    }

    public VCalendarImporter getImporter() {
        return importer;
    }

    public int getEventCount() {
        return importer.eventValues.size();
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public Account getAccount() {
        return account;
    }

    public void setCalendar(long calendarId) {
        this.calendarId = calendarId;
    }

    public long getCalendar() {
        return calendarId;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("ImportedEventData{calendar=" + calendarId + ", events=[");
        // eventValues is walked as raw Objects and cast to ContentValues; a missing title appends
        // "null".
        for (Object values : importer.eventValues) {
            sb.append(((ContentValues) values).getAsString("title")).append(';');
        }
        return sb.append("]}").toString();
    }
}
