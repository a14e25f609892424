package com.android.calendar.event;
import android.animation.LayoutTransition;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.AsyncQueryHandler;
import android.content.ClipData;
import android.content.ContentUris;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.QuickContactBadge;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.android.calendar.CalendarUtils;
import com.android.calendar.Feature;
import com.android.calendar.common.view.BorderlessRoundedCornerScrollView;
import com.samsung.android.calendar.R;
import com.samsung.android.calendar.secfeature.lunarcalendar.SolarLunarConverter;
import app.calendar.ui.AccountValidationHelper;
import app.calendar.time.CalendarTime;
import app.compat.EventModel;
import app.calendar.vcal.CalendarFileExporter;
import app.log.LogUtil;
import filter.CharacterLimitFilter;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.TimeZone;

public class EditEventView {
    /**
     * Static, so the start time is shared by every instance. The participant query and all-day
     * toggle read it directly.
     */
    public static CalendarTime sStartTime;
    public static InputFilter[] sInputFilters = {new CharacterLimitFilter()};
    public FragmentActivity hostActivity;
    public EventModel eventModel;
    public TextView startDateView;
    public TextView endTimeView;
    public TextView calendarNameView;
    public Button buttonMeeting;
    public Button buttonPickTime;
    public LinkAutoCompleteTextView locationField;
    public ResponseSpinner responseSpinner;
    public LinearLayout dateLayout;
    public LinkAutoCompleteTextView titleView;
    public LinkEditText descriptionField;
    public QuickContactBadge contactBadge;
    public ImageButton addAttendeeButton;
    public LinearLayout reminderContainer;
    public BooleanCallback changeListener;
    public AlertDialog alertDialog = null;
    public AlertDialog calendarSelectorDialog;
    public AlertDialog mConfirmDialog = null;
    public boolean allDayMode;
    public Toast toast;
    public boolean hasDescription;
    public View calendarSelectorGroup;
    public String[] calendarNames;
    public LayoutTransition appearTransition = null;
    public LayoutTransition secondAppearTransition = null;
    public LayoutTransition layoutTransition = null;
    public LayoutTransition bridgeTransition = null;
    public LayoutTransition changingTransition = null;
    public CalendarTime endTime;
    public SolarLunarConverter lunarConverter;
    public EditCardView cardDetails;
    public View attendeesSection;
    public View timezoneRow;
    public View attendeeRow;
    public View locationRow;
    public View calendarRow;
    public View reminderRow;
    public BorderlessRoundedCornerScrollView scrollView;
    public Button inviteButton;
    public String quickContactAction;
    public boolean attendeesEnabled;
    public Button addRecipientButton;
    public boolean isAttendeeChanged;
    public AttendeesView attendeesView;
    public TextView mBirthdayRepeatView;
    public MultiAutoCompleteTextView attendeeInput;
    public LinearLayout attendeeLayout;
    public ArrayList attendeeList;
    public View focusedView;
    public TextView mResponseLabel;
    public String timeZoneId;
    public String[] availabilityLabels;
    public EditCardView timezoneCard;
    public boolean hasPendingUpdate;
    public AccountValidationHelper calendarSetting;
    /**
     * queryParticipantSchedule looks up the email account id only while this is -1.
     */
    public long accountId;
    public String[] eventUrls;
    public String mapsUrlPrefix;
    public boolean canAddAttendees;
    public AsyncQueryHandler queryHandler;

    public final void shareEvent(boolean reply, String[] recipients) {
        // This Long is unboxed where an event URI is built, so it must not be null on those paths.
        Long eventId = eventModel.eventId;
        // Three routes: a reply mails the given recipients. A forward with canAddAttendees goes to
        // the email app's meeting-forward action. Any other forward shares an exported vCalendar
        // file through a chooser.
        if (!reply && canAddAttendees) {
            Uri eventUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId);
            Intent intent = new Intent("com.samsung.android.email.intent.action.CALENDAR_MEETING_FORWARD");
            intent.putExtra("account_email", eventModel.accountEmail);
            intent.putExtra("event_id", eventId);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // With hasDescription set, the prepared intent goes to showRecurrenceDialog and is not
            // started here.
            if (hasDescription) {
                showRecurrenceDialog(intent, eventUri);
                return;
            }
            try {
                hostActivity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                LogUtil.error("Calendar$EditEvent", "Error: Could not find com.samsung.android.email.intent.action.CALENDAR_MEETING_FORWARD activity.");
            }
        } else {
            String prefix;
            Intent sendIntent = new Intent();
            Uri eventUri;
            String title = eventModel.title;
            int prefixRes = reply ? R.string.reply_prefix : R.string.forward_prefix;

            prefix = hostActivity.getString(prefixRes);
            if (title == null || title.isEmpty()) {
                sendIntent.putExtra("android.intent.extra.SUBJECT", prefix + " " + hostActivity.getString(R.string.no_title));
            } else {
                sendIntent.putExtra("android.intent.extra.SUBJECT", prefix + " " + title);
            }
            if (reply) {
                sendIntent.setAction("android.intent.action.SENDTO");
                sendIntent.setType("plain/text");
                // Recipients are joined into one mailto with ';', so ["a","b"] gives "mailto:a;b".
                // recipients must not be null on this path.
                sendIntent.setData(Uri.parse("mailto:" + TextUtils.join(";", recipients)));
            } else {
                sendIntent.setAction("android.intent.action.SENDTO");
                eventUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId);
                if (hasDescription) {
                    showRecurrenceDialog(sendIntent, eventUri);
                    return;
                }
                Uri exportUri = CalendarFileExporter.exportToUri(hostActivity, eventUri, false, 0L, 0L);
                sendIntent.setType("text/x-vCalendar");
                sendIntent.putExtra("android.intent.extra.STREAM", exportUri);
                // The receiving app needs the read grant to open the exported URI. The grant
                // applies to the URIs in the intent's data and ClipData, so the stream URI is also
                // put in a ClipData.
                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                sendIntent.setClipData(new ClipData(null, new String[]{"text/x-vCalendar"}, new ClipData.Item(exportUri)));
                sendIntent.setData(Uri.fromParts("mailto", "", null));
            }
            sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            sendIntent.putExtra("theme", 2);
            Intent chooserIntent = new Intent("android.intent.action.CHOOSER");
            chooserIntent.putExtra("android.intent.extra.INTENT", sendIntent);
            hostActivity.startActivity(chooserIntent);
            // Zero animations suppress the transition to the chooser.
            hostActivity.overridePendingTransition(0, 0);
        }
    }

    public final void showParticipantSchedule() {
        if (calendarSetting == null) {
            // Created once on first use and reused by later calls.
            calendarSetting = new AccountValidationHelper(hostActivity);
        }
        calendarSetting.startValidation();
        switchToEvent(true);
        onAttendeeUpdate(true);
    }

    public final void queryParticipantSchedule(String[] emails, String[] attendeeEmails) {
        int length;
        if (emails != null) {
            length = emails.length;
        } else {
            length = 0;
        }
        // One slot more than emails. Slot 0 is always the account's own address, and the emails
        // follow from slot 1. Two emails give a length of 3; a null array gives a length of 1.
        calendarNames = new String[(length + 1)];
        calendarNames[0] = eventModel.accountEmail;
        if (emails != null) {
            System.arraycopy(emails, 0, calendarNames, 1, length);
        }
        // One label per attendee plus one, each starting as the same fixed default string.
        availabilityLabels = new String[((attendeeEmails != null ? attendeeEmails.length : 0) + 1)];
        for (int i = 0; i < availabilityLabels.length; i++) {
            availabilityLabels[i] = "444444444444444444444444444444444444444444444444";
        }
        // Look up the email account id once
        if (accountId == -1) {
            Cursor query = hostActivity.getContentResolver().query(Uri.parse("content://com.samsung.android.email.provider/account"), new String[]{"_id"}, "emailAddress = ?", new String[]{eventModel.accountEmail}, null);
            if (query != null) {
                try {
                    if (query.moveToLast()) {
                        accountId = query.getLong(0);
                    }
                } catch (Throwable th) {
                    query.close();
                    throw th;
                }
            }
            if (query != null) {
                query.close();
            }
        }
        String[] projection = new String[]{"_id", "to", "displayName", "email", "mergedFreeBusy"};
        StringBuffer selection = new StringBuffer("accountId=? AND startTime='?' AND endTime='?' AND ");
        StringBuffer recipientClause = new StringBuffer();
        if (attendeeEmails != null) {
            int attendeeCount = attendeeEmails.length;
            for (int i = 0; i < attendeeCount; i++) {
                String email = attendeeEmails[i];
                if (!TextUtils.isEmpty(email)) {
                    // Spaces and angle brackets are stripped, and the cleaned value is written
                    // back into the caller's array. Entries that are empty before or after
                    // cleaning stay out of the clause and are not rewritten.
                    email = email.trim().replace("<", "").replace(">", "");
                    if (!TextUtils.isEmpty(email)) {
                        attendeeEmails[i] = email;
                        recipientClause.append(" OR to=");
                        // Addresses are concatenated into the SQL text rather than bound, so each
                        // one is quoted and escaped.
                        recipientClause.append(DatabaseUtils.sqlEscapeString(attendeeEmails[i]));
                    }
                }
            }
        }
        // With attendees the clause reads (to='own' OR to='a' OR to='b'). Without any usable
        // attendee it is only to='own', where own is the account email.
        if (recipientClause.length() > 0) {
            recipientClause.insert(0, "(to=" + DatabaseUtils.sqlEscapeString(eventModel.accountEmail) + " ");
            recipientClause.append(')');
        } else {
            recipientClause.append("to=");
            recipientClause.append(DatabaseUtils.sqlEscapeString(eventModel.accountEmail));
        }
        selection.append(recipientClause);
        // Shift the day range from the local time zone to GMT
        TimeZone timeZone = TimeZone.getTimeZone(timeZoneId);
        TimeZone gmtTimeZone = TimeZone.getTimeZone("GMT");
        // Offset of the event's time zone from GMT at the current instant, in milliseconds. GMT's
        // own offset is 0, so for a UTC+9 zone this is 32,400,000.
        long offset = timeZone.getOffset(System.currentTimeMillis()) - gmtTimeZone.getOffset(System.currentTimeMillis());
        CalendarTime calendarTime = new CalendarTime();
        // The range covers the day of sStartTime from 00:00 to 23:59 in local time. The two values
        // are shifted to GMT below.
        calendarTime.setFrom(EditEventView.sStartTime);
        calendarTime.setHour(0);
        calendarTime.setMinute(0);
        calendarTime.normalize();
        CalendarTime calendarTime2 = new CalendarTime();
        calendarTime2.setFrom(EditEventView.sStartTime);
        calendarTime2.setHour(23);
        calendarTime2.setMinute(59);
        calendarTime2.normalize();
        // The offset above is taken for now, not for the queried day. If the day's end is on the
        // other side of a daylight-saving change from now, the zone's DST savings are added or
        // removed. A typical one-hour saving is 3,600,000 ms.
        if (timeZone.useDaylightTime()) {
            if (!timeZone.inDaylightTime(new Date(calendarTime2.normalize()))
                    && timeZone.inDaylightTime(new Date(System.currentTimeMillis()))) {
                offset -= (long) timeZone.getDSTSavings();
            } else if (timeZone.inDaylightTime(new Date(calendarTime2.normalize()))
                    && !timeZone.inDaylightTime(new Date(System.currentTimeMillis()))) {
                offset += (long) timeZone.getDSTSavings();
            }
        }
        String fromStr;
        String toStr;
        // The default locale is switched to English only while the two strings are formatted, so
        // the digits follow the fixed pattern. The lock keeps other code that locks on
        // Locale.class from changing the default in between. The previous locale is restored
        // afterwards.
        synchronized (Locale.class) {
            Locale previousLocale = Locale.getDefault();
            Locale.setDefault(Locale.ENGLISH);
            // Local 00:00 minus the offset gives the GMT instant. In UTC+9, local 00:00 becomes
            // 15:00Z on the previous day, formatted as "...T15:00:00.000Z".
            calendarTime.setMillis(calendarTime.normalize() - offset);
            calendarTime.normalize();
            fromStr = calendarTime.formatWithPattern("yyyy'-'MM'-'dd'T'HH':'mm':'ss.SSS'Z'");
            calendarTime2.setMillis(calendarTime2.normalize() - offset);
            calendarTime2.normalize();
            toStr = calendarTime2.formatWithPattern("yyyy'-'MM'-'dd'T'HH':'mm':'ss.SSS'Z'");
            Locale.setDefault(previousLocale);
        }
        // Arguments in order: the account id, then the GMT start and end strings.
        String[] selectionArgs = new String[]{Long.toString(accountId), fromStr, toStr};
        LogUtil.infoDetail("Calendar$EditEvent", "selection = " + selection.toString());
        LogUtil.infoDetail("Calendar$EditEvent", "mAccountId = " + accountId);
        eventUrls = attendeeEmails;
        queryHandler = new AttendeesQueryHandler(hostActivity.getContentResolver());
        // Token 0 with no cookie. Results arrive asynchronously in AttendeesQueryHandler.
        queryHandler.startQuery(0, null, ParticipantScheduleActivity.RESOLVE_RECIPIENTS_URI, projection, selection.toString(), selectionArgs, null);
        // Duration 1 is Toast.LENGTH_LONG.
        Toast.makeText(hostActivity, R.string.in_progress, 1).show();
    }

    public void setAllDayEnabled(boolean enabled) {
        if (enabled) {
            // When switching to all-day, an end at exactly 00:00 is moved back one day, so an end
            // of Wed 00:00 becomes Tue 00:00. If that puts it before the start, the end is set to
            // the start.
            if (this.endTime.getHour() == 0 && this.endTime.getMinute() == 0) {
                this.endTime.setMonthDay(this.endTime.getMonthDay() - 1);
                if (this.endTime.isBefore(sStartTime)) {
                    this.endTime.setFrom(sStartTime);
                }
            }
        } else {
            new CalendarTime(CalendarUtils.getTimeZone(hostActivity, null)).setToNow();
            // Leaving all-day re-applies the current start and end as normalized milliseconds.
            setStartEndTimes(sStartTime.normalize(), this.endTime.normalize());
        }
        // Times are reloaded before the cards are updated and before the idle reload.
        loadEventTimes();
        updateCardVisibility(enabled);
        reloadEventIfIdle();
    }

    public void refreshAttendeeStatuses() {
        if (attendeesView != null) {
            EventModel mEventModel = eventModel;
            if (mEventModel != null) {
                LinkedHashMap mAttendees = mEventModel.attendees;
                if (mAttendees != null && !mAttendees.isEmpty()) {
                    // Attendees are pushed in the map's insertion order. A null view, model or
                    // map, or an empty map, does nothing.
                    Iterator it = eventModel.attendees.values().iterator();
                    while (it.hasNext()) {
                        attendeesView.updateAttendee((EventModel.Attendee) it.next());
                    }
                }
            }
        }
    }

    public final void loadContactPhoto(long contactId) {
        // The badge is reset before any early return, so a previous contact is not left attached.
        contactBadge.assignContactUri(null);
        contactBadge.setClipToOutline(true);
        // -1 means there is no contact. The badge stays reset and no photo is loaded.
        if (contactId == -1) {
            LogUtil.debug("Calendar$EditEvent", "Problem with wrong contact id : " + contactId);
            return;
        }
        Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
        try {
            InputStream photoStream = ContactsContract.Contacts.openContactPhotoInputStream(hostActivity.getBaseContext().getContentResolver(), contactUri);
            if (photoStream != null) {
                try {
                    Drawable photo = Drawable.createFromStream(photoStream, contactUri.toString());
                    contactBadge.setImageDrawable(photo);
                } catch (Throwable th) {
                    try {
                        photoStream.close();
                    } catch (Throwable closeError) {
                        th.addSuppressed(closeError);
                    }
                    throw th;
                }
            }
            if (photoStream != null) {
                photoStream.close();
            }
        } catch (IOException | SecurityException e) {
            LogUtil.infoDetail("Calendar$EditEvent", "Problem with image URI: " + contactUri + " exception : " + e.toString());
        }
    }

    public void requestFocusOnSection(boolean z, int section) {
        Resources resources = hostActivity.getResources();
        if (!z) {
            return;
        }
        // Section 0 means the launching intent decides. The extra is reset to 0 so a later call
        // does not apply the same focus again.
        if (section == 0) {
            Intent intent = hostActivity.getIntent();
            section = intent.getIntExtra("action_view_focus", 0);
            intent.putExtra("action_view_focus", 0);
        }
        // With nothing requested and no attendee change, the title gets focus. The attendee flag
        // is cleared on every call that gets past the first check.
        if (section == 0 && !isAttendeeChanged) {
            section = 1;
        }
        isAttendeeChanged = false;
        switch (section) {
            case 0:
                // Focus is not restored while any of the three dialogs is showing. An open
                // date-time picker is dismissed instead, and this call stops there.
                focusedView = hostActivity.getCurrentFocus();
                if ((alertDialog != null && alertDialog.isShowing())
                        || (calendarSelectorDialog != null && calendarSelectorDialog.isShowing())
                        || (mConfirmDialog != null && mConfirmDialog.isShowing())) {
                    return;
                }
                DialogFragment pickerFragment = (DialogFragment) hostActivity.getSupportFragmentManager()
                        .findFragmentByTag("Calendar$DateTimePickerDialog");
                if (pickerFragment != null) {
                    Dialog pickerDialog = pickerFragment.getDialog();
                    if (pickerDialog != null && pickerDialog.isShowing()) {
                        pickerDialog.dismiss();
                        return;
                    }
                }
                if (focusedView instanceof EditText) {
                    // The 100 ms delay runs the focus and keyboard request after pending layout
                    // work.
                    focusedView.postDelayed(new Runnable() {
                        public void run() {
                            ((EditText) EditEventView.getFocusedView(EditEventView.this)).setImeOptions(33554432);
                            EditEventView.getFocusedView(EditEventView.this).requestFocus();
                            EventViewUtils.showSoftInput(EditEventView.getActivity(EditEventView.this), EditEventView.getFocusedView(EditEventView.this));
                        }
                    }, 100);
                }
                return;
            // Case 1 focuses the title and shows the keyboard. Case 2 only focuses it, after 60
            // ms.
            case 1:
                if (titleView != null) {
                    titleView.postDelayed(new Runnable() {
                        public void run() {
                            EditEventView.getTitleAutoComplete(EditEventView.this).requestFocus();
                            EventViewUtils.showSoftInput(EditEventView.getActivity(EditEventView.this), EditEventView.getTitleAutoComplete(EditEventView.this));
                        }
                    }, 100);
                    break;
                }
                return;
            case 2:
                if (titleView != null) {
                    titleView.postDelayed(new Runnable() {
                        public void run() {
                            EditEventView.getTitleAutoComplete(EditEventView.this).requestFocus();
                        }
                    }, 60);
                    return;
                }
                return;
            case 3:
                if (!(calendarSelectorGroup == null || titleView == null)) {
                    calendarSelectorGroup.postDelayed(new Runnable() {
                        public void run() {
                            EditEventView.getTitleAutoComplete(EditEventView.this).requestFocus();
                        }
                    }, 100);
                    return;
                }
                return;
            case 4:
                if (attendeeInput != null) {
                    attendeeInput.postDelayed(new Runnable() {
                        public void run() {
                            EditEventView.getMultiAutoComplete(EditEventView.this).requestFocus();
                            EventViewUtils.showSoftInput(EditEventView.getActivity(EditEventView.this), EditEventView.getMultiAutoComplete(EditEventView.this));
                        }
                    }, 100);
                    return;
                }
                break;
            case 6:
                if (reminderRow != null && timezoneRow != null) {
                    // The scroll target is computed when the runnable runs, so the measured
                    // heights are current. It starts from getColorIndex and adds the label height
                    // if that label is visible (0 is View.VISIBLE), then the reminder layout and
                    // the visible attendees view.
                    reminderRow.postDelayed(new Runnable() {
                        public void run() {
                            int i = EditEventView.getColorIndex(EditEventView.this);
                            if (EditEventView.getResponseLabel(EditEventView.this).getVisibility() == 0) {
                                i = (int) (((float) i) + resources.getDimension(R.dimen.edit_event_timezone_label_height));
                            }
                            if (EditEventView.getReminderViews(EditEventView.this).size() > 0) {
                                i += EditEventView.getReminderLayout(EditEventView.this).getHeight();
                            }
                            if (EditEventView.getAttendeesView(EditEventView.this).getVisibility() == 0) {
                                i += EditEventView.getAttendeesView(EditEventView.this).getHeight();
                            }
                            EditEventView.getScrollView(EditEventView.this).smoothScrollTo(0, i);
                        }
                    }, 200);
                    return;
                }
                break;
            case 7:
                if (locationRow != null) {
                    locationRow.postDelayed(new Runnable() {
                        public void run() {
                            int i = EditEventView.getColorIndex(EditEventView.this);
                            if (EditEventView.getResponseLabel(EditEventView.this).getVisibility() == 0) {
                                i = (int) (((float) i) + resources.getDimension(R.dimen.edit_event_timezone_label_height));
                            }
                            if (EditEventView.getReminderViews(EditEventView.this).size() > 0) {
                                i += EditEventView.getReminderLayout(EditEventView.this).getHeight();
                            }
                            if (EditEventView.getAttendeesView(EditEventView.this).getVisibility() == 0) {
                                i += EditEventView.getAttendeesView(EditEventView.this).getHeight();
                            }
                            // Case 7 also adds the contact badge height when the badge is visible.
                            if (EditEventView.getContactBadge(EditEventView.this).getVisibility() == 0) {
                                i += EditEventView.getContactBadge(EditEventView.this).getHeight();
                            }
                            EditEventView.getScrollView(EditEventView.this).smoothScrollTo(0, i);
                        }
                    }, 200);
                    return;
                }
                break;
            case 8:
                if (descriptionField != null) {
                    descriptionField.postDelayed(new Runnable() {
                        public void run() {
                            EditEventView.getDescriptionEdit(EditEventView.this).requestFocus();
                            EventViewUtils.showSoftInput(EditEventView.getActivity(EditEventView.this), EditEventView.getDescriptionEdit(EditEventView.this));
                        }
                    }, 100);
                    return;
                }
                break;
            case 9:
                if (locationField != null) {
                    locationField.postDelayed(new Runnable() {
                        public void run() {
                            EditEventView.getLocationAutoComplete(EditEventView.this).requestFocus();
                            EditEventView.getLocationAutoComplete(EditEventView.this).setSelection(EditEventView.getLocationAutoComplete(EditEventView.this).length());
                        }
                    }, 200);
                    // Scrolls to the top at once. After 200 ms the location field gets focus with
                    // the cursor at the end of its text.
                    scrollView.scrollTo(0, 0);
                    return;
                }
                break;
            case 10:
                if (attendeeRow != null) {
                    attendeeRow.postDelayed(new Runnable() {
                        public void run() {
                            EditEventView.getLocationRow(EditEventView.this).requestFocus();
                        }
                    }, 100);
                    return;
                }
                break;
            case 11:
                if (timezoneRow != null) {
                    timezoneRow.postDelayed(new Runnable() {
                        public void run() {
                            EditEventView.getResponseLabel(EditEventView.this).requestFocus();
                        }
                    }, 100);
                    return;
                }
                break;
            // Values 5, 12 and above, like a null target view, leave focus unchanged.
            default:
                return;
        }
    }

    public final void addRecipientFromInput(CharSequence input) {
        boolean isEmpty;
        // attendeesEnabled ends true unless the input is non-empty and there is no attendee field,
        // in which case it stays false.
        if (input.length() <= 0) {
            isEmpty = true;
        } else {
            isEmpty = false;
        }
        attendeesEnabled = isEmpty;
        if (attendeeInput != null && !isEmpty) {
            // Validation runs first, so the text checked below is the text after the validator.
            attendeeInput.performValidation();
            if (attendeeInput != null) {
                String recipient = attendeeInput.getText().toString().trim();
                if (Feature.isMSGReminderSupported()) {
                    // On this path an address passes either check, and a calendar-name match gets
                    // the generic invalid message. The other path gives its own message for the
                    // own account.
                    if ((!CalendarUtils.isEmailAddress(recipient) && !isValidEmail(recipient)) || matchesCalendarName(recipient)) {
                        // Duration 0 is Toast.LENGTH_SHORT.
                        Toast.makeText(hostActivity, R.string.invalid_recipient_message, 0).show();
                    } else {
                        attendeesView.addAttendeesFromNames(recipient, attendeeList);
                        if (attendeesView.getChildCount() > 0) {
                            attendeesSection.setVisibility(View.VISIBLE);
                        }
                        addRecipientButton.setEnabled(true);
                    }
                } else if (!CalendarUtils.isEmailAddress(recipient)) {
                    Toast.makeText(hostActivity, R.string.invalid_recipient_message, 0).show();
                } else if (matchesCalendarName(attendeeInput.getText().toString())) {
                    Toast.makeText(hostActivity, R.string.unable_own_account_recipient, 0).show();
                } else {
                    attendeesView.setDuplicateAttendeeState(false);
                    attendeesView.addAttendeesFromNames(recipient, attendeeList);
                    if (attendeesView.getChildCount() > 0) {
                        attendeesSection.setVisibility(View.VISIBLE);
                        if (canAddAttendees) {
                            addAttendeeButton.setVisibility(View.VISIBLE);
                        } else {
                            addAttendeeButton.setVisibility(View.GONE);
                        }
                    }
                    addRecipientButton.setEnabled(true);
                }
                // The field is cleared whether the recipient was added or rejected.
                attendeeInput.setText("");
            }
            attendeesEnabled = true;
        }
    }

    public void disableLayoutTransitions() {
        if (appearTransition != null) {
            // Type 4 is LayoutTransition.CHANGING. Any transition that is null is skipped.
            appearTransition.disableTransitionType(4);
        }
        if (bridgeTransition != null) {
            bridgeTransition.disableTransitionType(4);
        }
        if (changingTransition != null) {
            changingTransition.disableTransitionType(4);
        }
        if (layoutTransition != null) {
            layoutTransition.disableTransitionType(4);
        }
        if (secondAppearTransition != null) {
            secondAppearTransition.disableTransitionType(4);
        }
        // After the transitions are disabled, the reminder text size is updated and the location
        // drop-down is refit to the field width.
        updateReminderTextSize();
        if (locationField != null) {
            fitDropDownWidth(hostActivity, this.locationField, R.dimen.common_list_padding_left, R.dimen.common_list_padding_right);
        }
    }
}
