/*
 * Turns a chosen attendee response into a status value, then either reports it straight to the
 * callback or first shows a confirmation dialog. Which path it takes depends on whether responses
 * are enabled, whether an external activity handles the meeting-response intent, and whether the
 * event repeats. setEventInfo stores the event data in the public fields and starts the flow, and
 * later steps read those fields. The shared listener goes both to the choice helper and to each
 * dialog, so a choice from any of them ends in notifyResponseSelected. The fourth option instead
 * resets a stored attendee status through the content resolver and launches a propose-new-time
 * activity.
 */
package com.android.calendar.event;

import android.content.ActivityNotFoundException;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import app.calendar.meeting.EasResponseDialog;
import app.calendar.meeting.ResponseChoiceDialog;
import app.calendar.meeting.ResponseChoiceHelper;
import app.log.LogUtil;

public class SelectResponseHelper {
    /**
     * Bound to this instance, registered with the choice helper in the constructor and passed to
     * both dialogs, so a selection from any of them reports through notifyResponseSelected.
     */
    public final ResponseChoiceHelper.ChoiceListener listener = this::notifyResponseSelected;
    public FragmentActivity activity;
    public ResponseCallback callback;
    public ResponseChoiceHelper responseManager;
    public DialogFragment dialog;
    /**
     * Value derived from responseCode in selectResponse; 0 means notifyResponseSelected reports
     * originalResponse instead.
     */
    public int response;
    public long eventId;
    public String title;
    public long attendeeId;
    public boolean responseEnabled;
    public int originalResponse;
    public String accountEmail;
    public boolean isRecurring;
    public int responseCode;

    /**
     * 응답 선택 헬퍼 생성자
     *
     * @param activity        액티비티 참조
     * @param callback        응답 콜백
     * @param responseManager 응답 관리자
     */
    public SelectResponseHelper(FragmentActivity activity, ResponseCallback callback, ResponseChoiceHelper responseManager) {
        this.activity = activity;
        this.callback = callback;
        this.responseManager = responseManager;
        responseManager.setChoiceListener(listener);
    }

    /**
     * 이벤트 정보 설정
     *
     * @param responseCode    응답 코드
     * @param eventId         이벤트 ID
     * @param title           제목
     * @param attendeeId      참석자 ID
     * @param responseEnabled 응답 활성화 여부
     * @param originalResponse 원래 응답
     * @param accountEmail    계정 이메일
     * @param isRecurring     반복 여부
     */
    public void setEventInfo(int responseCode, long eventId, String title, long attendeeId,
                      boolean responseEnabled, int originalResponse, String accountEmail, boolean isRecurring) {
        this.responseCode = responseCode;
        this.eventId = eventId;
        this.title = title;
        this.attendeeId = attendeeId;
        this.responseEnabled = responseEnabled;
        this.originalResponse = originalResponse;
        this.accountEmail = accountEmail;
        this.isRecurring = isRecurring;

        // The fields must be stored before this call, because selectResponse reads
        // responseEnabled, originalResponse and isRecurring.
        selectResponse(responseCode);
    }

    public final boolean hasResponseActivity() {
        PackageManager packageManager = activity.getPackageManager();
        Intent intent = new Intent("com.samsung.android.email.intent.action.CALENDAR_MEETING_RESPONSE");
        // A null package manager counts as no handler, and then selectResponse skips the dialogs
        // and sends directly.
        return packageManager != null && packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null;
    }

    public final void sendResponse() {
        // Non-repeating events report at once; repeating ones let the choice helper ask first,
        // opening at its current selection.
        if (!isRecurring) {
            notifyResponseSelected();
        } else {
            responseManager.showChoiceDialog(responseManager.getSelectedIndex());
        }
    }

    public final void showRepeatEventDialog() {
        // Overwrites any earlier dialog reference; the two tags keep the repeat and single dialogs
        // apart in the fragment manager.
        dialog = new ResponseChoiceDialog(eventId, title, response, accountEmail, listener, responseManager);
        dialog.show(activity.getSupportFragmentManager(), "Calendar$EASRepeatEventDialog");
    }

    public final void showResponseDialog() {
        dialog = new EasResponseDialog(eventId, response, accountEmail, listener);
        dialog.show(activity.getSupportFragmentManager(), "Calendar$EASResponseDialog");
    }

    public final void selectResponse(int responseCode) {
        // converts the chosen option into the response value reported to the callback
        switch (responseCode) {
            case 1:
                response = 1;
                break;
            case 2:
                response = 4;
                break;
            case 3:
                response = 2;
                break;
            case 4:
                response = 4;
                // Code 4 skips the enabled, handler and dialog checks below and goes straight to
                // the propose-new-time flow.
                proposeNewTime();
                return;
            default:
                response = 0;
                break;
        }
        // Without response handling enabled or without a matching external activity, no
        // confirmation dialog is shown and the value is sent right away.
        if (!responseEnabled || !hasResponseActivity()) {
            sendResponse();
            return;
        }
        // Picking the value the attendee already had ends here without notifying the callback.
        if (response == originalResponse) {
            return;
        }
        if (!isRecurring) {
            showResponseDialog();
        } else {
            showRepeatEventDialog();
        }
    }

    public final void proposeNewTime() {
        LogUtil.debug("myTest", "[SelectResponseDialog] suggestNewTime.mOriginalAttendeeResponse : " + originalResponse);

        // A stored status of 4 is reset to 0 both in the provider and in the field, so a later
        // selectResponse compares against 0.
        if (originalResponse == 4) {
            updateAttendeeStatus(eventId, attendeeId, 0);
            originalResponse = 0;
        }

        // This path reports through onResponseChanged with the flag set and never calls
        // onResponseSelected.
        callback.onResponseChanged(response, true);

        Intent intent = new Intent("com.samsung.android.email.intent.action.CALENDAR_PROPOSE_NEW_TIME");
        intent.putExtra("event_id", eventId);
        intent.putExtra("account_email", accountEmail);

        // A missing handler is only logged; the status reset and callback above have already taken
        // effect.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            LogUtil.error("Calendar$SelectResponseHelper", "Error: Could not find IEventInfo.PROPOSE_NEW_TIME_ACTION activity.");
        }
    }

    /**
     * Bare subclass with no completion override, so the result of the update is not observed.
     */
    public static class AttendeeUpdateHandler extends AsyncQueryHandler {
        public AttendeeUpdateHandler(ContentResolver cr) {
            super(cr);
        }
    }

    public final void updateAttendeeStatus(long eventId, long attendeeId, int status) {
        ContentValues values = new ContentValues();

        // The email column is written only when an account email is present.
        if (!TextUtils.isEmpty(accountEmail)) {
            values.put(CalendarContract.Attendees.ATTENDEE_EMAIL, accountEmail);
        }

        values.put(CalendarContract.Attendees.ATTENDEE_STATUS, status);
        values.put(CalendarContract.Attendees.EVENT_ID, eventId);

        // The row is addressed by attendeeId appended to the attendees URI; the update runs
        // asynchronously with token 0, no cookie and no selection.
        Uri attendeesUri = ContentUris.withAppendedId(CalendarContract.Attendees.CONTENT_URI, attendeeId);
        AttendeeUpdateHandler handler = new AttendeeUpdateHandler(activity.getContentResolver());
        handler.startUpdate(0, null, attendeesUri, values, null, null);
    }

    public final void notifyResponseSelected() {
        int selected = response;
        // 0 means no explicit choice, so for example response 0 with originalResponse 1 reports 1.
        if (selected == 0) {
            selected = originalResponse;
        }
        if (callback != null) {
            callback.onResponseSelected(selected);
        }
    }

    /**
     * In the code here, onResponseChanged is raised only by proposeNewTime and onResponseSelected
     * only by notifyResponseSelected.
     */
    public interface ResponseCallback {
        /**
         * on response changed
         *
         * @param type type
         * @param isProposeNewTime propose new time
         */
        void onResponseChanged(int type, boolean isProposeNewTime);

        /**
         * on response selected
         *
         * @param type type
         */
        void onResponseSelected(int type);
    }
}
