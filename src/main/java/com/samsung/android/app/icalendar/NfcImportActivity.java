/*
 * Handles an NFC NDEF tag that carries a calendar event or task. onCreate reads only the first
 * record of the first message. It checks that the record is a MIME media record with a type, then
 * chooses between event and task import. The choice uses the record id when it has one, and the
 * MIME type when the id is empty. Any input that fails a check is logged and the activity
 * finishes. Accepted input opens a non-cancelable import dialog whose listener holds this
 * activity.
 */
package com.samsung.android.app.icalendar;

import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import dialog.EventDialogFragment;
import dialog.TaskDialogFragment;

import eventimport.EventImportListener;

import java.nio.charset.Charset;

import qs.Logger;

import strings.StringUtils;

import taskimport.TaskImportListener;

public class NfcImportActivity extends AppCompatActivity {
    public static final String TAG = Logger.createTag("NfcImportActivity");
    public String defaultTitle = "My task";
    public int dialogState = 0;
    public boolean isTask;
    public int importMode = 1;
    public NdefRecord ndefRecord;
    public String recordId;
    public String mimeType;

    /**
     * The new fragment is shown only if no fragment tagged "dialog" is already present, so
     * repeated calls never stack dialogs.
     */
    public final void showEventDialog() {
        EventDialogFragment eventDialogFragment = new EventDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", 0);
        eventDialogFragment.setArguments(bundle);
        // The dialog cannot be dismissed with back or an outside tap, so the user has to finish
        // through its listener.
        eventDialogFragment.setCancelable(false);
        if (getFragmentManager().findFragmentByTag("dialog") == null) {
            eventDialogFragment.listener = new EventImportListener(7, this);
            eventDialogFragment.show(getFragmentManager(), "dialog");
        }
    }

    public final void showTaskDialog() {
        TaskDialogFragment taskDialogFragment = new TaskDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", 0);
        taskDialogFragment.setArguments(bundle);
        taskDialogFragment.setCancelable(false);
        if (getFragmentManager().findFragmentByTag("dialog") == null) {
            taskDialogFragment.listener = new TaskImportListener(7, this);
            taskDialogFragment.show(getFragmentManager(), "dialog");
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        // The action check ignores case. Any other launch closes the activity at once.
        if (!"android.nfc.action.NDEF_DISCOVERED".equalsIgnoreCase(intent.getAction())) {
            finish();
            return;
        }
        Parcelable[] parcelableArrayExtra = intent.getParcelableArrayExtra("android.nfc.extra.NDEF_MESSAGES");
        // Without the messages extra there is nothing to import: the activity closes.
        if (parcelableArrayExtra == null) {
            Logger.log("ICalendar", TAG + "ndefMsgs is null");
            finish();
            return;
        }
        // Only the first NDEF message is read. Any later messages are ignored.
        NdefRecord[] records = ((NdefMessage) parcelableArrayExtra[0]).getRecords();
        if (records == null || records.length == 0) {
            Logger.log("ICalendar", TAG + "There is no NDEF message.");
            finish();
            return;
        }
        NdefRecord record = records[0];
        // The record type bytes are decoded as UTF-8 and kept as the MIME type for the checks
        // below.
        String type = new String(record.getType(), Charset.forName("UTF-8"));
        this.mimeType = type;
        if (TextUtils.isEmpty(type)) {
            Logger.log("ICalendar", TAG + "Sent uri type is null");
            finish();
        } else if (record.getTnf() != 2) {
            Logger.log("ICalendar", TAG + "Top level type is invalid");
            finish();
        } else {
            this.ndefRecord = record;
            this.recordId = new String(record.getId(), Charset.forName("UTF-8"));
            // When the id is empty, the MIME type decides: text/x-vtodo imports a task and
            // text/x-vcalendar imports an event. Both comparisons ignore case.
            if (TextUtils.isEmpty(this.recordId)) {
                if ("text/x-vtodo".equalsIgnoreCase(this.mimeType)) {
                    this.isTask = true;
                    showTaskDialog();
                } else if ("text/x-vcalendar".equalsIgnoreCase(this.mimeType)) {
                    showEventDialog();
                } else {
                    StringBuilder message = StringUtils.newBuilder(TAG, "UnSupports the content type : ");
                    message.append(this.mimeType);
                    Logger.log("ICalendar", message.toString());
                    finish();
                }
            } else if ("icalendar/event".equalsIgnoreCase(this.recordId)) {
                showEventDialog();
            } else if ("icalendar/task".equalsIgnoreCase(this.recordId)) {
                // isTask is set before the dialog is shown, so the flag is already in place when
                // the dialog's listener runs.
                this.isTask = true;
                showTaskDialog();
            } else {
                StringBuilder message = StringUtils.newBuilder(TAG, "UnSupports the nfc record id : ");
                message.append(this.recordId);
                Logger.log("ICalendar", message.toString());
                finish();
            }
        }
    }
}
