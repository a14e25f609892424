/*
 * A retained dialog fragment that lists forwarding choices for a calendar event and then opens a
 * system chooser for the sharing intent passed in. The list click fills in the shared intent.
 * Depending on the index and whether the event is single, it exports the event to a vCalendar
 * attachment or adds extras for one occurrence. It then wraps the intent in ACTION_CHOOSER and
 * starts it. The intent, URI and time range come only through the constructor, so a recreated
 * fragment without them dismisses itself in onCreate.
 */
package app.calendar.meeting;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.samsung.android.calendar.R;

import app.calendar.vcal.CalendarFileExporter;

public class ForwardEventDialog extends DialogFragment {

    /**
     * Listener to call startActivity for the selected item.
     */
    public DialogInterface.OnClickListener mForwardListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            Uri attachmentUri;

            // which is the index of the tapped entry in R.array.select_recurrence_event; only
            // indices 0 and 1 change the intent, and any other index falls through to the shared
            // send steps below.
            switch (which) {
                case 0:
                    if (!isSingleEvent) {
                        // Index 0 passes true together with the event's start and end times to the
                        // exporter, while index 1 passes false and zero times.
                        attachmentUri = CalendarFileExporter.exportEvent(getActivity(),
                                mAttachmentUri, true, mEventStartMillis,
                                mEventEndMillis);
                        mEventIntent.setType("text/x-vCalendar");
                        mEventIntent.putExtra(Intent.EXTRA_STREAM, attachmentUri);
                        // The read grant applies to URIs in the intent's data and ClipData, so the
                        // attachment is also put in ClipData; without it the receiving app could
                        // not open the exported file.
                        mEventIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        ClipData clipData = new ClipData(null, new String[]{"text/x-vCalendar"}, new ClipData.Item(attachmentUri));
                        mEventIntent.setClipData(clipData);
                        mEventIntent.setData(Uri.fromParts("mailto", "", null));
                    } else {
                        // For a single event, index 0 only adds these extras, and index 1 leaves
                        // the intent untouched.
                        mEventIntent.putExtra("onlyEvent", true);
                        mEventIntent.putExtra("dtstart", mEventStartMillis);

                    }
                    break;
                case 1:
                    if (!isSingleEvent) {
                        attachmentUri = CalendarFileExporter.exportEvent(getActivity(),
                                mAttachmentUri, false, 0L,
                                0L);
                        mEventIntent.setType("text/x-vCalendar");
                        mEventIntent.putExtra(Intent.EXTRA_STREAM, attachmentUri);
                        mEventIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        ClipData clipData = new ClipData(null, new String[]{"text/x-vCalendar"}, new ClipData.Item(attachmentUri));
                        mEventIntent.setClipData(clipData);
                        mEventIntent.setData(Uri.fromParts("mailto", "", null));
                    }
                    break;
                default:
                    break;
            }
            // The same intent object is reused on every click, so extras and flags from an earlier
            // tap stay on it.
            mEventIntent.putExtra("theme", 2);
            Intent shareIntent = new Intent(Intent.ACTION_CHOOSER);
            shareIntent.putExtra(Intent.EXTRA_INTENT, mEventIntent);
            getActivity().startActivity(shareIntent);
            // Passing 0 for both animations suppresses the transition when the chooser opens.
            getActivity().overridePendingTransition(0, 0);
            dialog.dismiss();
        }
    };
    /**
     * Mutated by the click listener; null only when the framework rebuilt the fragment through the
     * no-argument constructor.
     */
    public Intent mEventIntent;
    public final Uri mAttachmentUri;
    public final long mEventStartMillis;
    public final long mEventEndMillis;
    public final boolean isSingleEvent;

    public ForwardEventDialog(Intent eventIntent, Uri attachmentUri, long startMillis, long endMillis, boolean singleEvent) {
        mEventIntent = eventIntent;
        mAttachmentUri = attachmentUri;
        mEventStartMillis = startMillis;
        mEventEndMillis = endMillis;
        isSingleEvent = singleEvent;
        // Retaining the instance keeps these constructor-only fields across configuration changes;
        // they are not saved to the Bundle.
        setRetainInstance(true);
    }

    /**
     * The framework recreates the fragment through this constructor after the process was killed.
     * The event intent is lost then, so onCreate closes the dialog.
     */
    public ForwardEventDialog() {
        this(null, null, 0L, 0L, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mEventIntent == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Returns no dialog while detached or being removed, since the builder needs the activity.
        if (!isAdded() || isRemoving()) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.forward);
        builder.setItems(R.array.select_recurrence_event, mForwardListener);
        return builder.create();
    }
}
