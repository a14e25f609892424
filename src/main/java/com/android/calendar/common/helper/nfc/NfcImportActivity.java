/*
 * Imports one calendar event or task received over NFC. onCreate accepts only an NDEF_DISCOVERED
 * intent whose first record in the first message is a MIME-media record with a non-empty type, and
 * keeps that record. checkContentType then picks the event or task dialog, using the record id
 * first and the MIME type when the id is empty. The dialog's choice is stored in fields: the
 * calendar id for an event, or the title and priority for a task. startImportTask then runs
 * ImportTask, which writes the payload to a temporary file, parses it, deletes the file, adds the
 * stored settings and imports the result. The outcome is shown as a toast and, on success, the
 * imported item is opened.
 */
package com.android.calendar.common.helper.nfc;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.android.calendar.core.async.BaseAsyncTask;
import qs.Logger;
import com.android.calendar.core.file.FileDeleter;
import com.android.calendar.common.dialog.EventDialogFragment;
import com.android.calendar.common.dialog.ResultListener;
import com.android.calendar.common.dialog.TaskDialogFragment;
import com.android.calendar.common.utils.ToastUtils;
import com.android.calendar.event.EditEventActivity;
import com.android.calendar.icalendar.importer.CalendarImporter;
import com.android.calendar.icalendar.result.ImportResult;
import com.android.calendar.icalendar.file.ImportSettings;
import com.android.calendar.managecalendar.AccountQueryConstant;
import com.android.calendar.task.Task;
import com.samsung.android.calendar.R;
import com.samsung.ical.parser.ParserFactory;
import com.samsung.ical.data.ImportData;
import com.samsung.ical.model.info.CalendarInfo;
import com.samsung.ical.model.info.TaskInfo;

import java.nio.charset.Charset;

public class NfcImportActivity extends Activity {
    private static final String LOG_TAG = Logger.createTag("NfcImportActivity");
    /**
     * Calendar that imported items go to. The event dialog replaces it before import; the task
     * path leaves it at 1.
     */
    private int mCalendarId = 1;
    private String mContentType;
    /**
     * First record of the first NDEF message, kept from onCreate so the import task can read its
     * payload after the dialog closes.
     */
    private NdefRecord mNdefRecord;
    /**
     * Set when the record is handled as a task, and passed to the viewer as the "task" extra.
     */
    private boolean mIsTask;
    /**
     * Record id decoded as UTF-8. A non-empty id decides event versus task before the MIME type
     * does, and it also makes ImportTask choose the ics extension.
     */
    private String mRecordId;
    /**
     * Title and priority written into the import data. Only the task dialog overwrites them, so an
     * event import still carries these defaults.
     */
    private String mTaskTitle = "My task";
    private int mTaskPriority = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent parentIntent = getIntent();
        // Any other launch action ends the activity at once.
        if (!"android.nfc.action.NDEF_DISCOVERED".equalsIgnoreCase(parentIntent.getAction())) {
            finish();
        } else {
            Parcelable[] ndefMsgs = parentIntent.getParcelableArrayExtra("android.nfc.extra.NDEF_MESSAGES");
            if (ndefMsgs == null) {
                Logger.w("ICalendar", LOG_TAG + "ndefMsgs is null");
                finish();
            } else {
                // Only the first message and, below, its first record are used; any later ones are
                // ignored.
                NdefMessage ndefMessage = (NdefMessage) ndefMsgs[0];
                NdefRecord[] records = ndefMessage.getRecords();
                if (records == null || records.length == 0) {
                    Logger.w("ICalendar", LOG_TAG + "There is no NDEF message.");
                    finish();
                    return;
                }

                NdefRecord record = records[0];
                // The record type bytes are read as UTF-8 text, such as text/x-vcalendar. The TNF
                // check below rejects every record that is not a MIME media type.
                mContentType = new String(record.getType(), Charset.forName("UTF-8"));
                if (TextUtils.isEmpty(mContentType)) {
                    Logger.w("ICalendar", LOG_TAG + "Sent uri type is null");
                    finish();
                } else if (record.getTnf() != NdefRecord.TNF_MIME_MEDIA) {
                    Logger.w("ICalendar", LOG_TAG + "Top level type is invalid");
                    finish();
                } else {
                    mNdefRecord = record;
                    mRecordId = new String(record.getId(), Charset.forName("UTF-8"));
                    checkContentType();
                }
            }
        }
    }

    /**
     * Chooses event or task. A non-empty record id must be icalendar/event or icalendar/task,
     * ignoring case, and the MIME type is not consulted here. With an empty id, text/x-vtodo means
     * task and text/x-vcalendar means event. Anything else finishes without importing.
     */
    private void checkContentType() {
        if (!TextUtils.isEmpty(mRecordId)) {
            if ("icalendar/event".equalsIgnoreCase(mRecordId)) {
                showEventDialog();
            } else if ("icalendar/task".equalsIgnoreCase(mRecordId)) {
                mIsTask = true;
                showTaskDialog();
            } else {
                Logger.w("ICalendar", LOG_TAG + "UnSupports the nfc record id : " + mRecordId);
                finish();
            }
        } else if ("text/x-vtodo".equalsIgnoreCase(mContentType)) {
            mIsTask = true;
            showTaskDialog();
        } else if ("text/x-vcalendar".equalsIgnoreCase(mContentType)) {
            showEventDialog();
        } else {
            Logger.w("ICalendar", LOG_TAG + "UnSupports the content type : " + mContentType);
            finish();
        }

    }

    /**
     * Shows a non-cancelable task dialog under the tag "dialog", but only if no fragment with that
     * tag is already present; otherwise nothing new appears. A non-null result stores its title
     * and priority before startImportTask, because ImportTask reads these fields. A null result
     * leaves the activity as it is.
     */
    private void showTaskDialog() {
        TaskDialogFragment taskDialog = TaskDialogFragment.newInstance(0);
        taskDialog.setCancelable(false);
        if (getFragmentManager().findFragmentByTag("dialog") == null) {
            taskDialog.setResultListener(new ResultListener<Task>() {
                @Override
                public void onResult(int resultCode, Task result) {
                    if (result != null) {
                        NfcImportActivity.this.mTaskTitle = result.title;
                        NfcImportActivity.this.mTaskPriority = result.priority;
                        // The import runs in the background while the activity finishes; its
                        // onPostExecute still uses this activity's fields and methods.
                        startImportTask();
                        finish();
                    }
                }

                @Override
                public void onCancel() {
                    finish();
                }
            });
            taskDialog.show(getFragmentManager(), "dialog");
        }
    }

    /**
     * Same flow as showTaskDialog, except the chosen calendar's id is stored in mCalendarId and
     * the task fields keep their values.
     */
    private void showEventDialog() {
        EventDialogFragment eventDialogFragment = EventDialogFragment.newInstance(0);
        eventDialogFragment.setCancelable(false);
        if (getFragmentManager().findFragmentByTag("dialog") == null) {
            eventDialogFragment.setResultListener(new ResultListener<AccountQueryConstant.CalendarChild>() {
                @Override
                public void onResult(int resultCode, AccountQueryConstant.CalendarChild result) {
                    if (result != null) {
                        NfcImportActivity.this.mCalendarId = (int) result.calendarId;
                        startImportTask();
                        finish();
                    }
                }

                @Override
                public void onCancel() {
                    finish();
                }
            });
            eventDialogFragment.show(getFragmentManager(), "dialog");
        }
    }

    /**
     * Runs ImportTask on the record kept by onCreate. It is called from a dialog result so the
     * chosen calendar or task values are already in place.
     */
    public void startImportTask() {
        new ImportTask().execute(new NdefRecord[]{this.mNdefRecord});
    }

    /**
     * Background import of mNdefRecord: runInBackground hands the records to doImport, and
     * onPostExecute passes the returned result to showResult.
     */
    private final class ImportTask extends BaseAsyncTask {
        public ImportTask() {
            super("ImportTask");
        }

        /**
         * Returns null on each early failure (unknown type, no temporary file, nothing parsed),
         * which makes showResult show the failure toast.
         */
        protected ImportResult doImport(NdefRecord... ndefRecord) {
            NdefRecord record = ndefRecord[0];
            String fileExtension = null;
            // When a record id is present, the payload is written as .ics for either MIME type.
            // Without an id, text/x-vtodo gives .vts and text/x-vcalendar gives .vcs. For example,
            // id icalendar/task with type text/x-vtodo gives ics. Any other type returns null.
            if (!TextUtils.isEmpty(mRecordId) && "text/x-vtodo".equalsIgnoreCase(mContentType)) {
                fileExtension = "ics";
            } else if (!TextUtils.isEmpty(mRecordId) && "text/x-vcalendar".equalsIgnoreCase(mContentType)) {
                fileExtension = "ics";
            } else if ("text/x-vtodo".equalsIgnoreCase(mContentType)) {
                fileExtension = "vts";
            } else if ("text/x-vcalendar".equalsIgnoreCase(mContentType)) {
                fileExtension = "vcs";
            } else {
                Logger.d("ImportTask", LOG_TAG + "Failed to decide the file extension.");
                return null;
            }
            // The parser reads from a URI, so the payload bytes go to a temporary file first; a
            // null URI means the write failed.
            Uri uri = ImportSettings.writeToTempFile(getApplicationContext(), record.getPayload(), fileExtension,
                    false);
            if (uri == null) {
                return null;
            }
            ImportData importData = ParserFactory.getInstance().parse(getBaseContext(), uri);
            // A parse with no items counts as failure too, and the temporary file is deleted on
            // this path as well.
            if (importData == null || importData.getItemCount() == 0) {
                Logger.w("ImportTask", LOG_TAG + "Failed to decompose the given file scheme : " + uri.toString());
                new FileDeleter().delete(uri);
                return null;
            }
            // After a successful parse the file is no longer needed. A failed delete is only
            // logged, and the import continues.
            FileDeleter fileDeleter = new FileDeleter();
            if (!fileDeleter.delete(uri)) {
                Logger.w("ImportTask", LOG_TAG + "Failed to delete the given file uri");
            }
            // The target calendar id (from the event dialog, or 1) and the task title and priority
            // (or their defaults) travel inside the import data itself.
            CalendarInfo calendar = new CalendarInfo();
            calendar.setCalendarId(mCalendarId);
            importData.add(calendar);
            TaskInfo task = new TaskInfo();
            task.setTitle(mTaskTitle);
            task.setPriority(mTaskPriority);
            importData.add(task);
            return new CalendarImporter(getApplicationContext()).importData(importData, false, null, null);
        }

        @Override
        protected Object runInBackground(Object[] objects) {
            // The executor passes an Object[], which is cast here to the NdefRecord[] that
            // startImportTask supplied.
            return doImport((NdefRecord[]) objects);
        }

        @Override
        protected void onPostExecute(Object result) {
            showResult((ImportResult) result);
        }

        /**
         * A null result or code 2 shows the failure toast, and code 4 shows the permission-error
         * toast. Any other code opens the result's URI in EditEventActivity in detail mode, with
         * the task flag set from mIsTask. Code 3 first shows an already-existing notice and then
         * opens the item too.
         */
        protected void showResult(ImportResult importResult) {
            super.onPostExecute(importResult);
            if (importResult == null || importResult.getResultCode() == 2) {
                ToastUtils.showToast(getApplicationContext(), getString(R.string.failed));
            } else if (importResult.getResultCode() == 4) {
                ToastUtils.showToast(getApplicationContext(), getString(R.string.error_runtime_permission));
            } else {
                if (importResult.getResultCode() == 3) {
                    ToastUtils.showToast(getApplicationContext(), "Received event is existing in the database.");
                }
                Intent viewEventIntent = new Intent("android.intent.action.VIEW", importResult.getUri());
                viewEventIntent.setClassName(getPackageName(), EditEventActivity.class.getName());
                viewEventIntent.putExtra("DetailMode", true);
                viewEventIntent.putExtra("task", mIsTask);
                // If EditEventActivity cannot be resolved, a toast reports it and the activity is
                // not started.
                try {
                    startActivity(viewEventIntent);
                } catch (ActivityNotFoundException e) {
                    ToastUtils.showToast(getApplicationContext(), "Can't find EditEventActivity");
                }
            }
        }
    }
}
