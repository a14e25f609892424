/*
 * Reads calendar data from an Intent, parses it, and then either saves it or counts what it found,
 * reporting through ImportResultListener. doInBackground takes the Intent and a Boolean save flag
 * and finds the text either in the "ics" extra or at a Uri. It parses the text with
 * VCalendarImporter into calendars and, when the Uri's last segment contains ".ics", also into
 * ICalEvents; icsMode records which of these paths was taken. onPostExecute passes the code to
 * notifyResult, which hands it to the callback once, together with the importer, both lists, the
 * Uri and icsMode. The code is 1 for missing input or any failure, 2 for a save or for a preview
 * of other than one item, and 3 for a preview of exactly one item.
 */
package calendar.task;

import android.content.ClipData;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.calendar.ical.ICalComponent;
import recurrence.RecurrenceRule;
import app.calendar.time.CalendarTime;
import app.calendar.vcal.VCalendarImporter;
import app.calendar.vcal.VCalendarUtils;
import app.log.LogUtil;
import app.progress.ProgressAsyncTask;

import com.samsung.android.calendar.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public final class ImportTask extends ProgressAsyncTask {
    public ImportResultListener callback;
    public VCalendarImporter manager;
    public ArrayList calendars;
    public ArrayList events;
    /**
     * 0 means only the importer's calendars count; 1 means the events list filled by parseEvents
     * is used for counting and saving.
     */
    public int icsMode;
    public Uri uri;

    /**
     * Construct a task.
     */
    public ImportTask(Context context, boolean cancelable) {
        super(context, cancelable, 0);

        // The lists start empty and the importer is built once, so notifyResult has non-null
        // objects to pass even if parsing never runs.
        icsMode = 0;
        events = new ArrayList();
        manager = new VCalendarImporter(getContext());
        calendars = new ArrayList();
    }

    /**
     * Register a callback for this async task.
     */
    public void setCallback(ImportResultListener callback) {
        this.callback = callback;
    }

    @Override
    public String getMessage() {
        return this.getContext().getString(R.string.loading);
    }

    @Override
    public Integer doInBackground(Object... args) {
        Object[] params = args;
        // params must be {Intent, Boolean save}.
        if (params == null || params.length == 0) {
            throw new IllegalArgumentException("Invalid arguments");
        } else {
            Intent intent = (Intent) params[0];
            boolean save = ((Boolean) params[1]).booleanValue();
            boolean isParseSuccess = true;
            if (intent == null) {
                LogUtil.infoDetail("Calendar$AbstractAsyncTask", "Intent is null");
                return 1;
            }
            // The "ics" extra wins; only when it is absent is a Uri looked up, in this order:
            // intent data, the EXTRA_STREAM extra, then the first ClipData item.
            String data = intent.getStringExtra("ics");
            if (data == null) {
                this.uri = intent.getData();
                if (this.uri == null) {
                    this.uri = intent.getParcelableExtra("android.intent.extra.STREAM");
                }
                if (this.uri == null) {
                    ClipData clip = intent.getClipData();
                    if (clip != null &&
                            clip.getItemCount() > 0) {
                        this.uri = clip.getItemAt(0).getUri();
                    }
                }
                data = VCalendarUtils.readIcsFile(this.getContext(), this.uri);
            }

            if (data == null) {
                return 1;
            } else {
                // Calendar parsing runs in every case; on the .ics path its result is overwritten
                // by parseEvents, so there only event parsing decides success.
                isParseSuccess = this.parseCalendars(data);
                // The check looks at the Uri, so text from the "ics" extra, which leaves uri
                // unset, always takes icsMode 0.
                if (this.uri != null &&
                        this.uri.getLastPathSegment().contains(".ics")) {
                    isParseSuccess = this.parseEvents(data);
                    if (!isParseSuccess) {
                        return 1;
                    }
                    this.icsMode = 1;
                } else {
                    this.icsMode = 0;
                }

                if (!isParseSuccess) {
                    return 1;
                } else if (save) {
                    // When saving, success gives 2 and failure gives 1.
                    return this.saveImportedEvents() ? 2 : 1;
                } else {
                    // Without saving, only the list for the current mode is counted: one calendar
                    // in mode 0 gives 3, while zero or two give 2.
                    int eventCount = 0;
                    if (this.icsMode == 0 && this.calendars != null) {
                        eventCount += this.calendars.size();
                    }

                    if (this.icsMode == 1 &&
                            this.events != null) {
                        eventCount += this.events.size();
                    }

                    return eventCount == 1 ? 3 : 2;
                }
            }
        }
    }

    @Override
    public void onPostExecute(Object result) {
        this.notifyResult((Integer) result);
    }

    public final boolean parseCalendars(String data) {
        // The importer's parse result replaces the list; null means failure.
        this.calendars = this.manager.parse(data);
        return this.calendars != null;
    }

    /**
     * Parses the whole text as one component and appends each qualifying VEVENT sub-component to
     * events; the list is not cleared first, so the results of earlier runs stay in it.
     */
    public final boolean parseEvents(String data) {
        ICalComponent.ICalEvent ical;
        try {
            ical = ICalComponent.parse(data);
        } catch (ICalComponent.ParseException e) {
            return false;
        }

        if (ical.getSubComponents() == null) {
            return false;
        }
        // One RecurrenceRule is reused to check that each RRULE parses; the parsed rule is not
        // stored.
        RecurrenceRule rule = new RecurrenceRule();

        ICalComponent.ICalEvent event;
        for (Iterator it = ical.getSubComponents().iterator();
                it.hasNext(); ) {
            event = (ICalComponent.ICalEvent) it.next();
            // Sub-components with any other name, such as VTIMEZONE, are skipped.
            if ("VEVENT".equals(event.getName())) {
                CalendarTime ct = new CalendarTime("UTC");
                ICalComponent.ICalProperty p = event.getProperty("DTSTART");
                if (p != null) {
                    String timeStr = p.getValue();
                    if (!TextUtils.isEmpty(timeStr)) {
                        ICalComponent.ICalParameter parameter = p.getParameter("TZID");
                        if (parameter != null && parameter.value != null) {
                            ct.getTime().clear(parameter.value);
                        }
                        try {
                            ct.setFromRfc2445(timeStr);
                        } catch (Exception ex) {
                            // A DTSTART that fails to parse drops only this event.
                            continue;
                        }
                    }

                    // An event is kept only if it has both DTSTART and DTEND properties, since the
                    // add is nested inside both checks; empty time values are not parsed, but the
                    // event is still kept.
                    p = event.getProperty("DTEND");
                    if (p != null) {
                        String endTimeStr = p.getValue();
                        if (!TextUtils.isEmpty(endTimeStr)) {
                            try {
                                ct.setFromRfc2445(endTimeStr);
                            } catch (Exception e) {
                                continue;
                            }
                        }

                        p = event.getProperty("RRULE");
                        if (p != null) {
                            String value = p.getValue();

                            try {
                                rule.parse(value);
                            } catch (
                            RecurrenceRule.InvalidFormatException is) {
                                is.printStackTrace();
                                // An invalid RRULE fails the whole parse, whereas a bad time drops
                                // only its own event.
                                return false;
                            }
                        }

                        this.events.add(event);
                    }
                }
            }
        }

        // If no VEVENT qualifies, the result is false, so doInBackground returns 1.
        if (this.events.size() <= 0) {
            LogUtil.error("Calendar$AbstractAsyncTask", "Event size is 0");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Notify result to callback.
     *
     * @param result ImportTask result
     */
    public void notifyResult(Integer result) {
        // The superclass step runs before the null check, so it also receives a null result;
        // requireNonNull then throws before the callback is reached.
        super.onPostExecute(result);
        Objects.requireNonNull(result, "Result is null");
        if (this.callback != null) {
            this.callback.onImportComplete(result.intValue(), this.manager,
                    this.calendars, this.events, this.uri, this.icsMode);
            // Clearing the callback makes it fire at most once per setCallback.
            this.callback = null;
        }
    }

    public final boolean saveImportedEvents() {
        boolean result = false;
        // Mode 0 defers to the importer's insertAll. Mode 1 inserts each event into calendar id 1
        // and succeeds if at least one insert returns a Uri.
        if (this.icsMode == 0) {
            result = this.manager.insertAll();
        } else {
            int count = 0;
            ContentResolver cr = this.getContext().getContentResolver();
            ContentValues cv = new ContentValues();
            for (final Iterator it = events.iterator();
                    it.hasNext(); ) {
                ICalComponent.ICalEvent event = (ICalComponent.ICalEvent) it.next();
                Uri id = VCalendarUtils.insertEvent(
                        cr, event, 1L, 1, cv);
                if (id != null) {
                    count++;
                }
            }

            if (count > 0) {
                result = true;
            }
        }

        return result;
    }
}
