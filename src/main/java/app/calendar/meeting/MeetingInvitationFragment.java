/*
 * Shows a calendar event's invitation details, either as a dialog or embedded in an activity, and
 * lets the user reply to the organizer, reply to all, forward the event, or change their own
 * response. Loading runs through EventQueryHandler as a chain. queryEvent issues token 1. Its
 * completion fills the event fields and starts the attendee query (token 2). That completion
 * builds the attendee list, pushes it to the view and updates the title. A people-lookup broadcast
 * later triggers token 4, which merges contact details into the same list. Response writes go
 * through BatchOperationHandler, whose completion callbacks call queryEvent again so the screen
 * shows what was stored. Avatar images arrive asynchronously from a bound image cache service and
 * are tracked in static state shared by every instance.
 */
package app.calendar.meeting;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.AsyncQueryHandler;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.QuickContactBadge;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.calendar.util.ViewUtils;
import app.compat.EventModel;
import app.calendar2.CalendarColors;
import app.log.LogUtil;
import app.permission2.PermissionHelper;
import app.calendar.vcal.CalendarFileExporter;
import calendar.permission.CalendarPermissions;
import compat.PermissionRequester;

import com.android.calendar.CalendarUtils;
import com.android.calendar.Feature;
import com.android.calendar.common.helper.AsyncQueryHandler2;
import com.android.calendar.common.view.BorderlessRoundedCornerScrollView;
import com.android.calendar.detail.MeetingInvitationAttendeesView;
import com.android.calendar.event.AvatarCache;
import com.android.calendar.event.EventViewUtils;
import com.samsung.android.calendar.R;
import com.sec.android.app.snsimagecache.ISnsImageCacheCallback;
import com.sec.android.app.snsimagecache.ISnsImageCacheService;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;

public class MeetingInvitationFragment extends DialogFragment implements AlertQueryColumns {
    /**
     * Maps each request id returned by getImage to the avatar entry waiting for that image. It is
     * static, so all instances share it. Every access synchronizes on the map itself, because the
     * service callback arrives on a binder thread.
     */
    public static final SparseArray pendingImages = new SparseArray<>();
    /**
     * Callback id returned by registerCallback and passed to every getImage call. It is -1 until
     * the service connects, and onDestroy sets it back to -1.
     */
    public static int imageRequestId = -1;
    /**
     * Service proxy set in onServiceConnected. requestAvatarImage does nothing while it is still
     * null.
     */
    public static ISnsImageCacheService snsImageService;
    /**
     * Decoded profile photo of the device owner, written by loadContactPhoto and returned by
     * getContactPhoto. It stays null when the profile has no photo blob.
     */
    public static Bitmap contactPhoto = null;
    // Column indexes into eventProjection
    public final int titleIndex = 1;
    public final int accountTypeIndex = 2;
    public final int organizerIndex = 3;
    public final int rruleIndex = 4;
    public final int availabilityIndex = 5;
    public final int ownerAccountIndex = 6;
    public final int availabilityStatusIndex = 7;
    public final int syncIdIndex = 8;
    public final int rdateIndex = 9;
    /**
     * Start of the shown instance. It becomes originalInstanceTime when only one occurrence of a
     * recurring event is answered, and it is passed to the forward dialog together with endMillis.
     */
    public long startMillis;
    public long endMillis;
    public BatchOperationHandler batchHandler;
    /**
     * The column order here matches the index fields above and the raw positions 1 to 9 that
     * applyEventCursor reads, so reordering it changes which values land in which fields.
     */
    public String[] eventProjection = {"_id", "title", "account_type", "organizer", "rrule", "availability", "ownerAccount", "availabilityStatus", "_sync_id", "rdate"};
    public String syncId;
    public String eventTitle;
    public String organizerEmail;
    public String ownerAccount;
    /**
     * isSelfOrganizer and isRecurring are recomputed on every event load. isOwnedByEmail is only
     * ever set to true, in applyEventCursor, and is never cleared afterward.
     */
    public boolean isSelfOrganizer, isRecurring, isOwnedByEmail = false;
    public long eventId;
    /**
     * Status last written for, or read from, the owner's attendee row. saveResponse compares the
     * new choice against it to skip writes that would change nothing.
     */
    public int selfStatus;
    public int currentStatus;
    /**
     * -1 means the owner account has not been matched to an attendee row yet. saveResponse refuses
     * to write in that state, and loadAttendees only searches for a match while it is -1.
     */
    public long selfAttendeeId = -1;
    /**
     * 0 means no choice has been made, and saveResponse returns false for it.
     */
    public int selectedStatus;
    public ArrayList statusLabels;
    public ResponseChoiceHelper responseHelper;
    public ContentResolver contentResolver;
    public DialogFragment recurrenceDialog;
    /**
     * Set by the response dialog through onResponseUpdated. While it is true, onStart resubmits
     * selectedStatus, and saveResponse writes even when the choice equals selfStatus.
     */
    public boolean responsePending;
    public boolean isDialogMode;
    public View rootView = null;
    public MeetingInvitationAttendeesView attendeeListView = null;
    public FragmentActivity hostActivity = null;
    public final ArrayList attendees = new ArrayList<>();
    public Handler uiHandler = new Handler();
    public EventQueryHandler queryHandler = null;
    /**
     * needsReload is set in onResume and makes onStart query the attendees again. needsSave is set
     * by calendarObserver and makes onStart redraw the list once.
     */
    public boolean needsReload = false;
    public boolean needsSave = false;
    /**
     * Registered with descendants under AttendeePhotoLoader.DATA_URI. Any change there only raises
     * a flag, and the redraw waits for the next onStart rather than happening inside the callback.
     */
    public final ContentObserver calendarObserver = new ContentObserver(new Handler()) {
        @Override
        public boolean deliverSelfNotifications() {
            return false;
        }

        @Override
        public void onChange(boolean selfChange) {
            needsSave = true;
        }
    };
    public boolean ignoringClicks = false;
    /**
     * onResponseSelected stores the choice and writes it at once. onResponseUpdated only records
     * the choice and the pending flag, leaving the write to onStart or onPause.
     */
    public final SelectResponseDialog.ResponseListener responseListener = new SelectResponseDialog.ResponseListener() {
        @Override
        public void onResponseSelected(int attendeeStatus) {
            selectedStatus = attendeeStatus;
            saveResponse();
        }

        @Override
        public void onResponseUpdated(int attendeeStatus, boolean updated) {
            selectedStatus = attendeeStatus;
            responsePending = updated;
        }
    };
    public final View.OnClickListener responseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The dialog receives a snapshot of the current event state and reports the user's
            // pick back through responseListener.
            new SelectResponseDialog(responseListener, eventId, syncId, selfAttendeeId, isOwnedByEmail, selfStatus, ownerAccount, isRecurring, responseHelper).show(hostActivity.getSupportFragmentManager(), "Calendar$SelectResponseDialog");
        }
    };
    public View.OnClickListener noopClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isSelfOrganizer) {
            }
        }
    };
    /**
     * Debounces the three action buttons. The first click sets ignoringClicks and schedules
     * clearing it 500 ms later. A second tap 200 ms later is dropped, while one 600 ms later runs.
     * Clicks are also ignored while the fragment is detached or being removed.
     */
    public final View.OnClickListener actionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!ignoringClicks && isAdded() && !isRemoving()) {
                ignoringClicks = true;
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ignoringClicks = false;
                    }
                }, 500);
                switch (v.getId()) {
                    case R.id.reply:
                        replyToOrganizer();
                        break;
                    case R.id.reply_all:
                        replyToAllAttendees();
                        break;
                    case R.id.forward:
                        // Forwarding carries no address list. sendEmail builds the recipient side
                        // itself.
                        sendEmail(false, null);
                        break;
                }
            }
        }
    };
    public ProgressDialog progressDialog = null;
    /**
     * Message 0 shows the loading dialog, creating it the first time and reusing it after that.
     * Message 1 dismisses it and drops the reference, so the next 0 builds a fresh dialog.
     */
    public final Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Shown only while attached, because getActivity returns null otherwise and
                    // the dialog needs a context.
                    if (MeetingInvitationFragment.this.isAdded()) {
                        if (MeetingInvitationFragment.this.progressDialog == null) {
                            MeetingInvitationFragment.this.progressDialog = new ProgressDialog(getActivity());
                            MeetingInvitationFragment.this.progressDialog.setMessage(getActivity().getText(R.string.loading));
                        }
                        MeetingInvitationFragment.this.progressDialog.show();
                        return;
                    }
                    return;
                case 1:
                    if (MeetingInvitationFragment.this.progressDialog != null && MeetingInvitationFragment.this.progressDialog.isShowing()) {
                        MeetingInvitationFragment.this.progressDialog.dismiss();
                        MeetingInvitationFragment.this.progressDialog = null;
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    };
    public final BroadcastReceiver profileReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reacts only while resumed. It queries the people URI with one placeholder per
            // attendee, and getAttendeeEmails supplies the arguments in the same order. The result
            // comes back as token 4.
            if (!isRemoving() && isResumed() && intent.getAction().equals("com.sec.android.app.sns.profile.ACTION_LINKEDIN_PEOPLE_LOOKUP_UPDATED")) {
                String selection = "email IN " + CalendarUtils.makeSelectionPlaceholders(attendees.size());
                queryHandler.startQuery(4, null, LINKEDIN_PEOPLE_URI, LINKEDIN_PEOPLE_PROJECTION, selection, getAttendeeEmails(), "formatted_name ASC, email ASC");
            }
        }
    };
    public ServiceConnection imageServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            MeetingInvitationFragment.snsImageService = ISnsImageCacheService.Stub.asInterface(service);
            try {
                // The returned id identifies this fragment's callback in later getImage requests.
                MeetingInvitationFragment.imageRequestId = MeetingInvitationFragment.snsImageService.registerCallback(MeetingInvitationFragment.this.imageCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
    public ISnsImageCacheCallback imageCallback = new ISnsImageCacheCallback.Stub() {
        @Override
        public void onImageGetResponse(int requestId, boolean isSuccess, Uri uri, int imageType, String imageKey) {
            Uri uri2 = uri;
            int i = requestId;
            final int i2 = i;
            // The entry is removed under the lock, so each request id is served at most once.
            // Decoding and the view refresh are then posted to uiHandler, because attendeeListView
            // must be touched on the main thread.
            synchronized (MeetingInvitationFragment.pendingImages) {
                if (MeetingInvitationFragment.pendingImages.get(i2) != null) {
                    final AvatarCache.AvatarEntry entry = (AvatarCache.AvatarEntry) MeetingInvitationFragment.pendingImages.get(i2);
                    MeetingInvitationFragment.pendingImages.delete(i2);
                    MeetingInvitationFragment.this.uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            AvatarCache.AvatarEntry avatarEntry = entry;
                            // Replaces a drawable only when the entry already has one and the
                            // service returned a URI.
                            if (avatarEntry != null && avatarEntry.drawable != null && uri2 != null) {
                                try {
                                    InputStream inputStream = MeetingInvitationFragment.this.hostActivity.getContentResolver().openInputStream(uri2);
                                    try {
                                        entry.drawable = Drawable.createFromStream(inputStream, uri2.toString());
                                        MeetingInvitationFragment.this.attendeeListView.refreshAvatar(entry);
                                        if (inputStream != null) {
                                            inputStream.close();
                                        }
                                    } catch (Throwable th) {
                                        if (inputStream != null) {
                                            try {
                                                inputStream.close();
                                            } catch (Throwable th2) {
                                                th.addSuppressed(th2);
                                            }
                                        }
                                        throw th;
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
            }
        }
    };

    /**
     * Clips the badge to an oval, then picks the lookup key. When the feature flag is on,
     * addresses that look like phone numbers are matched by phone, and the literal "My calendar"
     * (any case) is replaced by its localized string. Everything else is matched by email.
     */
    public static void bindContactBadge(Context context, QuickContactBadge contactBadge, EventModel.Attendee attendee) {
        contactBadge.setOutlineProvider(ViewUtils.ovalOutlineProvider);
        contactBadge.setClipToOutline(true);
        if (Feature.isMSGReminderSupported()) {
            if (CalendarUtils.isPhoneNumber(attendee.email)) {
                contactBadge.assignContactFromPhone(attendee.email, true);
            } else if ("My calendar".equalsIgnoreCase(attendee.email)) {
                contactBadge.assignContactFromEmail(context.getString(R.string.my_calendar), true);
            } else {
                contactBadge.assignContactFromEmail(attendee.email, true);
            }
        } else {
            contactBadge.assignContactFromEmail(attendee.email, true);
        }
    }

    /**
     * Inserting through the exception URI for the event id, with originalInstanceTime, creates a
     * per-occurrence exception that carries the new self status and leaves the rest of the series
     * untouched. eventStatus 1 is CalendarContract's confirmed status and is added only for events
     * not owned by email.
     */
    public static void updateOccurrenceStatus(long id, long instanceTime, int newStatus, boolean isOwnedByEmail, Activity context, BatchOperationHandler handler) {
        ContentValues values = new ContentValues();
        values.put("originalInstanceTime", Long.valueOf(instanceTime));
        values.put("selfAttendeeStatus", Integer.valueOf(newStatus));
        if (!isOwnedByEmail) {
            values.put("eventStatus", 1);
        }
        ArrayList ops = new ArrayList();
        ops.add(ContentProviderOperation.newInsert(Uri.withAppendedPath(CalendarContract.Events.CONTENT_EXCEPTION_URI, String.valueOf(id))).withValues(values).build());
        if (handler == null) {
            new AsyncQueryHandler2(context).startBatch(0, null, "com.android.calendar", ops, 0);
        } else {
            // On the fragment's handler, onBatchComplete2 reads the id of the new exception row
            // and reloads the event.
            handler.startBatch(0, null, "com.android.calendar", ops, 0);
        }
    }

    /**
     * Uses the same keys as onSaveInstanceState, so onCreate can read from either source.
     */
    public static MeetingInvitationFragment newInstance(long eventId, long startMillis, long endMillis, boolean fragmentIsDialog) {
        MeetingInvitationFragment f = new MeetingInvitationFragment();
        Bundle b = new Bundle();
        b.putLong("key_event_id", eventId);
        b.putLong("key_start_millis", startMillis);
        b.putLong("key_end_millis", endMillis);
        b.putBoolean("key_fragment_is_dialog", fragmentIsDialog);
        f.setArguments(b);
        return f;
    }

    /**
     * Wraps the resource array in a new ArrayList, so the returned list can be modified.
     */
    public static ArrayList toStringList(Resources resources, int id) {
        String[] stringArray = resources.getStringArray(id);
        return new ArrayList(Arrays.asList(stringArray));
    }

    /**
     * Does nothing until the service is connected. A negative result means the request was not
     * queued. The put runs under the same lock the callback takes, so a reply that arrives right
     * after getImage waits until its entry is recorded.
     */
    public static void requestAvatarImage(AvatarCache.AvatarEntry targetAvatar) {
        EventModel.Attendee attendee = targetAvatar.attendee;
        if (snsImageService != null) {
            try {
                synchronized (pendingImages) {
                    int result = snsImageService.getImage(imageRequestId, attendee.snsImageKey);
                    if (result >= 0) {
                        pendingImages.put(result, targetAvatar);
                    }
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Updates one attendee row by its id, always writing the status and event id, and writing the
     * email only when it is non-empty. With the fragment's handler, onUpdateComplete reloads the
     * event. Without one, a fresh handler sends the update under a new token.
     */
    public static void updateAttendeeStatus(Activity context, long id, long attendeeId, int newStatus, String ownerEmail, BatchOperationHandler handler) {
        ContentValues values = new ContentValues();
        if (!TextUtils.isEmpty(ownerEmail)) {
            values.put("attendeeEmail", ownerEmail);
        }
        values.put("attendeeStatus", Integer.valueOf(newStatus));
        values.put("event_id", Long.valueOf(id));
        Uri uri = ContentUris.withAppendedId(CalendarContract.Attendees.CONTENT_URI, attendeeId);
        if (handler == null) {
            new AsyncQueryHandler2(context).startUpdate(AsyncQueryHandler2.nextToken(), null, uri, values, null, null, 0);
        } else {
            handler.startUpdate(0, null, uri, values, null, null, 0);
        }
    }

    public static Bitmap getContactPhoto() {
        return contactPhoto;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        resetState();
        if (bundle != null) {
            this.eventId = bundle.getLong("key_event_id");
            this.startMillis = bundle.getLong("key_start_millis");
            this.endMillis = bundle.getLong("key_end_millis");
            this.isDialogMode = bundle.getBoolean("key_fragment_is_dialog");
        } else if (getArguments() == null) {
            return;
        } else {
            this.eventId = getArguments().getLong("key_event_id");
            this.startMillis = getArguments().getLong("key_start_millis");
            this.endMillis = getArguments().getLong("key_end_millis");
            this.isDialogMode = getArguments().getBoolean("key_fragment_is_dialog");
        }
        Intent i = new Intent(ISnsImageCacheService.class.getName());
        // Binds to the image cache service by explicit component. BIND_AUTO_CREATE starts the
        // service if it is not running. onDestroy unbinds it.
        i.setComponent(new ComponentName("com.sec.android.app.snsimagecache", "com.sec.android.app.snsimagecache.SnsImageCacheService"));
        this.hostActivity.bindService(i, this.imageServiceConnection, Context.BIND_AUTO_CREATE);
        this.contentResolver = this.hostActivity.getContentResolver();
        this.contentResolver.registerContentObserver(AttendeePhotoLoader.DATA_URI, true, this.calendarObserver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View replyButton;
        View replyAllButton;
        View forwardButton;
        this.rootView = inflater.inflate(R.layout.meeting_invitation_fragment, container, false);
        this.attendeeListView = (MeetingInvitationAttendeesView) this.rootView.findViewById(R.id.attendee_list);
        this.attendeeListView.init(this, getActivity());
        ((BorderlessRoundedCornerScrollView) this.rootView.findViewById(R.id.meeting_invitation_container)).setRoundedCorners(15);
        replyButton = this.rootView.findViewById(R.id.reply);
        replyAllButton = this.rootView.findViewById(R.id.reply_all);
        forwardButton = this.rootView.findViewById(R.id.forward);
        replyButton.setOnClickListener(this.actionClickListener);
        replyAllButton.setOnClickListener(this.actionClickListener);
        forwardButton.setOnClickListener(this.actionClickListener);
        if (Feature.isShowButtonBackgroundEnabled((Context) getActivity())) {
            replyButton.setBackgroundResource(R.drawable.btn_easy_button_show_button_background);
            replyAllButton.setBackgroundResource(R.drawable.btn_easy_button_show_button_background);
            forwardButton.setBackgroundResource(R.drawable.btn_easy_button_show_button_background);
        }
        queryEvent();
        loadContactPhoto();
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        if (snsImageService != null) {
            try {
                snsImageService.unregisterCallback(this.imageCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            imageRequestId = -1;
        }
        ContentResolver contentResolver = this.contentResolver;
        if (contentResolver != null) {
            contentResolver.unregisterContentObserver(this.calendarObserver);
        }
        pendingImages.clear();
        this.hostActivity.unbindService(this.imageServiceConnection);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (shouldSaveOnPause()) {
            // shouldSaveOnPause performs the save itself, so the toast appears only when a write
            // was issued.
            Toast.makeText(getActivity(), R.string.saving_event, Toast.LENGTH_SHORT).show();
        }
        // Pairs with the registration in onResume. Message 1 dismisses any loading dialog still
        // showing.
        this.hostActivity.unregisterReceiver(this.profileReceiver);
        this.progressHandler.sendEmptyMessage(1);
        super.onPause();
    }

    /**
     * Keeps the same order as attendees, which the IN selection in profileReceiver relies on for
     * its arguments.
     */
    public final String[] getAttendeeEmails() {
        String[] emails = new String[this.attendees.size()];
        int num = this.attendees.size();
        for (int i = 0; i < num; i++) {
            emails[i] = ((EventModel.Attendee) this.attendees.get(i)).email;
        }
        return emails;
    }

    @Override
    public void onAttach(Activity activity) {
        if (activity == null) {
            return;
        }
        this.hostActivity = getActivity();
        this.queryHandler = new EventQueryHandler(this.hostActivity.getContentResolver());
        this.batchHandler = new BatchOperationHandler(this.hostActivity);
        this.responseHelper = new ResponseChoiceHelper(activity);
        this.responseHelper.setSelectedIndex(1);
        super.onAttach(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter profileFilter = new IntentFilter();
        profileFilter.addAction("com.sec.android.app.sns.profile.ACTION_LINKEDIN_PEOPLE_LOOKUP_UPDATED");
        this.hostActivity.registerReceiver(this.profileReceiver, new IntentFilter(profileFilter));
        this.needsReload = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!PermissionHelper.checkOrRequest(this.hostActivity, 1)) {
            PermissionRequester.requestPermissions(this.hostActivity, CalendarPermissions.permissions2, 1);
            return;
        }
        if (this.responsePending) {
            this.responseListener.onResponseSelected(this.selectedStatus);
        }
        if (this.needsSave) {
            refreshAttendeeList();
            this.needsSave = false;
        }
        if (this.needsReload) {
            queryAttendees();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putLong("key_event_id", this.eventId);
        outState.putLong("key_start_millis", this.startMillis);
        outState.putLong("key_end_millis", this.endMillis);
        outState.putBoolean("key_fragment_is_dialog", this.isDialogMode);
        super.onSaveInstanceState(outState);
    }

    /**
     * Requests contacts permission under code 5 and returns when it is missing. decodeByteArray
     * yields null for bytes that are not an image.
     */
    public final void loadContactPhoto() {
        if (!PermissionHelper.checkOrRequest(this.hostActivity, 5)) {
            PermissionRequester.requestPermissions(this.hostActivity, new String[]{"android.permission.READ_CONTACTS"}, 5);
            return;
        }
        byte[] rawData = queryProfilePhoto();
        if (rawData != null) {
            contactPhoto = BitmapFactory.decodeByteArray(rawData, 0, rawData.length, null);
        }
    }

    /**
     * Reads the data15 blob from the first row of the profile photo URI. It returns null when
     * there is no cursor, no rows, or no readable column. The cursor is closed both on the normal
     * path and when an exception escapes.
     */
    public byte[] queryProfilePhoto() {
        byte[] data = null;
        Uri queryUri = Uri.withAppendedPath(ContactsContract.Profile.CONTENT_URI, "photo");
        Cursor cursor = this.hostActivity.getContentResolver().query(queryUri, new String[]{"data15", "display_name"}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    try {
                        data = cursor.getBlob(0);
                    } catch (CursorIndexOutOfBoundsException e) {
                    }
                }
            } catch (Throwable th) {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
                throw th;
            }
        }
        if (!(cursor == null || cursor.isClosed())) {
            cursor.close();
        }
        return data;
    }

    /**
     * Builds "<detail_view> (<attendee count>)", so three attendees give the label followed by
     * "(3)". In dialog mode it sets the dialog title, otherwise the action bar title when a bar
     * exists.
     */
    public final void updateTitle() {
        String title = getResources().getString(R.string.detail_view);
        StringBuilder temp = new StringBuilder();
        temp.append(title);
        temp.append(" (");
        title = temp.toString();
        temp = new StringBuilder();
        temp.append(title);
        temp.append(this.attendees.size());
        title = temp.toString();
        temp = new StringBuilder();
        temp.append(title);
        temp.append(")");
        title = temp.toString();
        if (this.isDialogMode) {
            getDialog().setTitle(title);
        } else {
            ActionBar bar = getActivity().getActionBar();
            if (bar != null) {
                bar.setTitle(title);
            }
        }
    }

    public static EventModel.Attendee newAttendee(String name, String email, int status) {
        return new EventModel.Attendee(name, email, status);
    }

    /**
     * Called from onCreate so that no earlier response state carries into a new load.
     */
    public final void resetState() {
        this.selfStatus = 0;
        this.selfAttendeeId = -1;
        this.selectedStatus = 0;
    }

    public final boolean hasAccountType(String accountType) {
        Account[] accounts = AccountManager.get(this.hostActivity).getAccountsByType(accountType);
        if (accounts == null || accounts.length <= 0) {
            return false;
        }
        return true;
    }

    /**
     * Rebuilds the list from scratch and skips rows with an empty email. Names come from a
     * contacts lookup by email. The first row whose email matches ownerAccount case-insensitively
     * becomes the self attendee, taking its id from column 0 and its status from column 3. Later
     * matches are ignored, because the check only runs while selfAttendeeId is -1.
     */
    public final void loadAttendees(Cursor attendeeCursor) {
        this.attendees.clear();
        attendeeCursor.moveToPosition(-1);
        while (attendeeCursor.moveToNext()) {
            int status = attendeeCursor.getInt(3);
            attendeeCursor.getString(1);
            String email = attendeeCursor.getString(2);
            if (!TextUtils.isEmpty(email)) {
                String name = EventViewUtils.lookupContactName(this.hostActivity, email);
                if (this.selfAttendeeId == -1) {
                    String str = this.ownerAccount;
                    if (str != null && str.equalsIgnoreCase(email)) {
                        this.selfAttendeeId = (long) attendeeCursor.getInt(0);
                        this.selfStatus = attendeeCursor.getInt(3);
                    }
                }
                this.attendees.add(newAttendee(name, email, status));
            }
        }
    }

    public final void queryAttendees() {
        String[] selectionArgs = new String[]{Long.toString(this.eventId)};
        // Token 2. Its completion is handled in EventQueryHandler.
        this.queryHandler.startQuery(2, null, CalendarContract.Attendees.CONTENT_URI, ATTENDEES_PROJECTION, "event_id=?", selectionArgs, "attendeeName ASC, attendeeEmail ASC");
    }

    public final void queryEvent() {
        // Shows the loading dialog first. The token 2 completion dismisses it at the end of the
        // chain.
        this.progressHandler.sendEmptyMessage(0);
        this.queryHandler.startQuery(1, null, ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, this.eventId), this.eventProjection, null, null, null);
    }

    /**
     * Broadcasts all attendee emails as a lookup request, restricted to receivers holding the
     * named permission. It only sends when an account of the named type exists and at least one
     * attendee is present. The reply arrives through profileReceiver.
     */
    public final boolean sendLinkedInLookup() {
        if (!hasAccountType("com.sec.android.app.sns3.linkedin")) {
            return false;
        }
        ArrayList<String> lookupEmails = new ArrayList<>();
        Iterator it = this.attendees.iterator();
        while (it.hasNext()) {
            lookupEmails.add(((EventModel.Attendee) it.next()).email);
        }
        if (lookupEmails.size() == 0) {
            return false;
        }
        Intent requestLookupIntent = new Intent("com.sec.android.app.sns.profile.ACTION_LINKEDIN_PEOPLE_LOOKUP_REQUESTED");
        requestLookupIntent.putExtra("emailList", lookupEmails);
        this.hostActivity.sendBroadcast(requestLookupIntent, "com.sec.android.app.sns3.permission.REQUEST_PEOPLE_LOOKUP");
        return true;
    }

    public final boolean saveResponse() {
        int status = this.selectedStatus;
        // Skips the write when nothing is chosen, when no self attendee row is known, or when the
        // choice equals the stored status and no response is pending. For example, with selfStatus
        // 1, choosing 1 again returns false, while choosing 2 writes.
        if (status == 0 || ((status == this.selfStatus && !this.responsePending) || this.selfAttendeeId == -1)) {
            return false;
        }
        this.selfStatus = status;
        // For a single event, the owner's attendee row is updated directly. For a recurring event,
        // responseHelper's selected index decides between an occurrence exception and the whole
        // series.
        if (!this.isRecurring) {
            updateAttendeeStatus(getActivity(), this.eventId, this.selfAttendeeId, status, this.ownerAccount, this.batchHandler);
            this.responsePending = false;
            return true;
        }
        int mode = this.responseHelper.getSelectedIndex();
        switch (mode) {
            case -1:
                return false;
            case 0:
                updateOccurrenceStatus(this.eventId, this.startMillis, status, this.isOwnedByEmail, getActivity(), this.batchHandler);
                this.responsePending = false;
                return true;
            case 1:
                updateAttendeeStatus(getActivity(), this.eventId, this.selfAttendeeId, status, this.ownerAccount, this.batchHandler);
                this.responsePending = false;
                return true;
            default:
                LogUtil.error("Calendar$MeetingInvitationFragment", "Unexpected choice for updating invitation response");
                this.responsePending = false;
                return false;
        }
    }

    public final void sendEmail(boolean isReply, String[] replyToAddress) {
        // Replies, and forwards of events not owned by email, build a generic SENDTO intent shown
        // through a chooser. Forwards of email-owned events go to a dedicated forward action
        // instead.
        if (isReply || !this.isOwnedByEmail) {
            Intent intent = new Intent();
            String title = this.eventTitle;
            String prefixResourceId = getString(isReply ? R.string.reply_prefix : R.string.forward_prefix);
            // A missing or empty title yields "<prefix> <no_title>", so the subject is never just
            // the prefix.
            if (title == null || title.isEmpty()) {
                title = prefixResourceId + " " + getString(R.string.no_title);
            } else {
                title = prefixResourceId + " " + title;
            }
            intent.putExtra("android.intent.extra.SUBJECT", title);
            if (isReply) {
                intent.setAction("android.intent.action.SENDTO");
                intent.setType("plain/text");
                // Addresses are joined with ";", so two addresses a@x and b@y give
                // "mailto:a@x;b@y".
                intent.setData(Uri.parse("mailto:" + TextUtils.join(";", replyToAddress)));
            } else {
                intent.setAction("android.intent.action.SENDTO");
                Uri uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, this.eventId);
                if (this.isRecurring) {
                    // Recurring events hand the prepared intent to ForwardEventDialog instead of
                    // exporting here.
                    showRecurrenceDialog(intent, uri);
                    return;
                }
                // Exports the event to a vCalendar file and attaches the returned URI as the
                // stream extra.
                uri = CalendarFileExporter.exportEvent(getActivity(), uri, false, 0, 0);
                intent.setType("text/x-vCalendar");
                intent.putExtra("android.intent.extra.STREAM", uri);
                // The ClipData carries the same URI so the grant reaches the receiving app.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setClipData(new ClipData(null, new String[]{"text/x-vCalendar"}, new ClipData.Item(uri)));
                // A mailto URI with an empty address keeps the SENDTO match limited to mail
                // handlers while leaving the recipient blank.
                intent.setData(Uri.fromParts("mailto", "", null));
            }
            this.hostActivity.startActivity(Intent.createChooser(intent, null));
            // Passing 0 and 0 suppresses the transition animation.
            this.hostActivity.overridePendingTransition(0, 0);
        } else {
            Uri uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, this.eventId);
            Intent intent = new Intent("com.samsung.android.email.intent.action.CALENDAR_MEETING_FORWARD");
            // The receiving app gets the owner account and event id rather than an exported file.
            intent.putExtra("account_email", this.ownerAccount);
            intent.putExtra("event_id", this.eventId);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (this.isRecurring) {
                showRecurrenceDialog(intent, uri);
                return;
            }
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // A missing handler is only logged, so the user sees no feedback.
                LogUtil.error("Calendar$MeetingInvitationFragment", "Error: Could not find com.samsung.android.email.intent.action.CALENDAR_MEETING_FORWARD activity.");
            }
        }
    }

    public final void showRecurrenceDialog(Intent intent, Uri eventUri) {
        this.recurrenceDialog = new ForwardEventDialog(intent, eventUri, this.startMillis, this.endMillis, this.isOwnedByEmail);
        this.recurrenceDialog.show(this.hostActivity.getSupportFragmentManager(), "Calendar$SelectRecurrenceDialog");
    }

    /**
     * For each attendee it scans the cursor from the start and copies name, organization, job
     * title and image key from the first row whose email matches case-insensitively, then marks
     * the details as loaded. Column positions 3 to 7 follow the projection passed in
     * profileReceiver.
     */
    public final void applyContactDetails(Cursor cursor) {
        if (cursor != null) {
            if (cursor.getCount() != 0 && this.attendees.size() != 0) {
                Iterator it = this.attendees.iterator();
                while (it.hasNext()) {
                    EventModel.Attendee attendee = (EventModel.Attendee) it.next();
                    cursor.moveToPosition(-1);
                    while (cursor.moveToNext()) {
                        String dataEmail = cursor.getString(5);
                        if (dataEmail != null && dataEmail.equalsIgnoreCase(attendee.email)) {
                            attendee.name = cursor.getString(3);
                            attendee.organization = cursor.getString(6);
                            attendee.jobTitle = cursor.getString(4);
                            attendee.snsImageKey = cursor.getString(7);
                            attendee.detailsLoaded = true;
                            break;
                        }
                    }
                }
            }
        }
    }

    public final void refreshAttendeeList() {
        int count = this.attendees.size();
        // Skips the update when an email-owned, self-organized event has exactly one attendee, or
        // when the feature flag is on, the user is the organizer and there is at most one
        // attendee. With the flag on and the user organizing, one attendee is not shown while two
        // are. An empty list is never pushed, so the view keeps what it had.
        if ((!this.isOwnedByEmail || !this.isSelfOrganizer || count != 1) && (!Feature.isMSGReminderSupported() || count > 1 || !this.isSelfOrganizer)) {
            if (count > 0) {
                this.attendeeListView.setAttendees(this.attendees);
            }
        }
    }

    public final boolean shouldSaveOnPause() {
        // Email-owned events are never saved on pause. The short circuit keeps saveResponse from
        // running for them at all.
        return !this.isOwnedByEmail && saveResponse();
    }

    public final void replyToOrganizer() {
        ArrayList<String> toAddresses = new ArrayList();
        toAddresses.add(this.organizerEmail);
        sendEmail(true, (String[]) toAddresses.toArray(new String[toAddresses.size()]));
    }

    public final void replyToAllAttendees() {
        ArrayList<String> toAddresses = new ArrayList();
        Iterator it = this.attendees.iterator();
        while (it.hasNext()) {
            EventModel.Attendee attendee = (EventModel.Attendee) it.next();
            String email = attendee.email;
            if (!TextUtils.isEmpty(email) && !CalendarUtils.isPhoneNumber(email)) {
                // The owner's own address is left out unless the owner is the organizer. Empty
                // entries and phone-number entries are always dropped.
                if (this.isSelfOrganizer || !email.equalsIgnoreCase(this.ownerAccount)) {
                    toAddresses.add(attendee.email);
                }
            }
        }
        sendEmail(true, (String[]) toAddresses.toArray(new String[toAddresses.size()]));
    }

    /**
     * Token 1 loads the event row, token 2 loads the attendees, and token 4 applies people-lookup
     * details. Any other token just closes its cursor.
     */
    public class EventQueryHandler extends AsyncQueryHandler {
        public EventQueryHandler(ContentResolver cr) {
            super(cr);
        }

        @Override
        public void onQueryComplete(int token, Object cookie, Cursor cursor) {
            // Results that arrive while the fragment is detached or being removed are dropped, but
            // the cursor is still closed. Each handled branch closes its cursor in finally.
            if (MeetingInvitationFragment.this.isAdded() && !MeetingInvitationFragment.this.isRemoving() && cursor != null) {
                switch (token) {
                    case 1:
                        try {
                            applyEventCursor(cursor);
                            // Attendees are queried only after the event fields are set, because
                            // loadAttendees needs ownerAccount to find the self attendee row.
                            MeetingInvitationFragment.this.queryAttendees();
                            return;
                        } finally {
                            if (cursor != null && !cursor.isClosed()) {
                                cursor.close();
                            }
                        }
                    case 2:
                        try {
                            // The order matters: the list must be built before the lookup reads it
                            // and before the view and title show its size. Hiding the progress
                            // dialog last closes the loading chain.
                            MeetingInvitationFragment.this.loadAttendees(cursor);
                            MeetingInvitationFragment.this.sendLinkedInLookup();
                            MeetingInvitationFragment.this.refreshAttendeeList();
                            MeetingInvitationFragment.this.updateTitle();
                            MeetingInvitationFragment.this.progressHandler.sendEmptyMessage(1);
                            return;
                        } finally {
                            if (cursor != null && !cursor.isClosed()) {
                                cursor.close();
                            }
                        }
                    case 4:
                        try {
                            MeetingInvitationFragment.this.applyContactDetails(cursor);
                            MeetingInvitationFragment.this.refreshAttendeeList();
                            return;
                        } finally {
                            if (cursor != null && !cursor.isClosed()) {
                                cursor.close();
                            }
                        }
                    default:
                        if (!cursor.isClosed()) {
                            cursor.close();
                        }
                        return;
                }
            } else if (cursor != null) {
                cursor.close();
            }
        }

        /**
         * Reads only the first row, and only logs when the cursor is empty, leaving the previous
         * field values in place.
         */
        public final void applyEventCursor(Cursor cursor) {
            if (cursor.moveToFirst()) {
                String eventTitle = cursor.getString(1);
                MeetingInvitationFragment.this.eventTitle = eventTitle;
                String accountType = cursor.getString(2);
                // Only ever raises isOwnedByEmail, never clears it.
                if (!TextUtils.isEmpty(accountType) && CalendarColors.isExchangeAccountType(accountType)) {
                    MeetingInvitationFragment.this.isOwnedByEmail = true;
                }
                MeetingInvitationFragment.this.ownerAccount = "";
                String email = cursor.getString(6);
                if (!TextUtils.isEmpty(email)) {
                    MeetingInvitationFragment.this.ownerAccount = email;
                }
                MeetingInvitationFragment.this.organizerEmail = cursor.getString(3);
                // ownerAccount falls back to "", and an empty organizer counts as self-organized.
                // So an event with neither value is treated as organized by the user.
                MeetingInvitationFragment.this.isSelfOrganizer = MeetingInvitationFragment.this.ownerAccount.equalsIgnoreCase(MeetingInvitationFragment.this.organizerEmail) || "".equalsIgnoreCase(MeetingInvitationFragment.this.organizerEmail);
                String rrule = cursor.getString(4);
                String rdate = cursor.getString(9);
                MeetingInvitationFragment.this.isRecurring = !TextUtils.isEmpty(rrule) || !TextUtils.isEmpty(rdate);
                // Email-owned events take their status from availabilityStatus (column 7), others
                // from availability (column 5). The label set is chosen on the same split, with a
                // separate array for Korean locales.
                if (MeetingInvitationFragment.this.isOwnedByEmail) {
                    MeetingInvitationFragment.this.currentStatus = cursor.getInt(7);
                } else {
                    MeetingInvitationFragment.this.currentStatus = cursor.getInt(5);
                }
                if (MeetingInvitationFragment.this.isOwnedByEmail) {
                    MeetingInvitationFragment.this.statusLabels = MeetingInvitationFragment.toStringList(MeetingInvitationFragment.this.getResources(), R.array.status);
                } else if (Locale.getDefault().getLanguage().equals(Locale.KOREAN.getLanguage())) {
                    MeetingInvitationFragment.this.statusLabels = MeetingInvitationFragment.toStringList(MeetingInvitationFragment.this.getResources(), R.array.availability_kor);
                } else {
                    MeetingInvitationFragment.this.statusLabels = MeetingInvitationFragment.toStringList(MeetingInvitationFragment.this.getResources(), R.array.availability);
                }
                MeetingInvitationFragment.this.syncId = cursor.getString(8);
                return;
            }
            LogUtil.error("Calendar$MeetingInvitationFragment", "error to move cursor first");
        }
    }

    /**
     * Both completion paths reload the event, so the screen refreshes after every write sent
     * through this handler.
     */
    public class BatchOperationHandler extends AsyncQueryHandler2 {
        public BatchOperationHandler(Activity activity) {
            super(activity);
        }

        @Override
        public void onUpdateComplete(int token, Object cookie, int result) {
            MeetingInvitationFragment.this.queryEvent();
        }

        @Override
        public void onBatchComplete2(int token, Object cookie, ContentProviderResult[] results) {
            // Expects exactly one result, matching the single insert sent by
            // updateOccurrenceStatus. The fragment then switches eventId to the new exception row,
            // so later loads show that occurrence.
            if (results == null || results.length != 1) {
                LogUtil.debug("Calendar$MeetingInvitationFragment", "onBatchComplete() - results is null");
                return;
            }
            MeetingInvitationFragment.this.eventId = ContentUris.parseId(results[0].uri);
            MeetingInvitationFragment.this.queryEvent();
        }
    }
}
