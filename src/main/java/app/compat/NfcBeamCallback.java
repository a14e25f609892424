/*
 * Offers the event open in an EditEventFragment over NFC push as a vCalendar record. register
 * attaches a new callback to the activity, and unregister clears it; both do nothing on a device
 * without an NFC adapter. When a push starts, createNdefMessage exports the event to a uri, reads
 * that stream fully into memory, and wraps the bytes in a single MIME record of type
 * "text/x-vCalendar". If the read fails, it returns null and no message is offered.
 */
package app.compat;

import app.calendar.vcal.CalendarFileExporter;

import android.app.Activity;
import android.content.ContentResolver;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.NfcEvent;

import androidx.fragment.app.Fragment;

import com.android.calendar.CalendarUtils;
import com.android.calendar.event.EditEventFragment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class NfcBeamCallback
        implements NfcAdapter.CreateNdefMessageCallback {
    public EditEventFragment eventFragment;

    public NfcBeamCallback(Fragment fragment, boolean isFragment) {
        // The cast requires the fragment to be an EditEventFragment.
        eventFragment = ((EditEventFragment) fragment);
    }

    public static void register(Activity activity, Fragment fragment, boolean isFragment) {
        NfcAdapter nfcAdapter =
                NfcAdapter.getDefaultAdapter(activity.getApplicationContext());
        if (nfcAdapter == null) return;
        nfcAdapter.setNdefPushMessageCallback(
                new NfcBeamCallback(fragment, isFragment), activity);
    }

    public static void unregister(Activity activity) {
        NfcAdapter nfcAdapter =
                NfcAdapter.getDefaultAdapter(activity.getApplicationContext());
        if (nfcAdapter == null) return;
        // Passing null clears the callback that register set for this activity.
        nfcAdapter.setNdefPushMessageCallback(null, activity);
    }

    @Override
    public NdefMessage createNdefMessage(NfcEvent event) {
        ContentResolver resolver = eventFragment.getActivity().getContentResolver();
        Uri uri = eventFragment.getEventUri();

        String TEXT_PLAIN = "text/x-vCalendar";
        InputStream input = null;
        Uri exportUri = null;
        ByteArrayOutputStream mTmpOut = new ByteArrayOutputStream();
        // The exported file's uri is read back through the same content resolver.
        exportUri = CalendarFileExporter.exportEvent(eventFragment.getActivity(), uri, false);

        try {
            input = resolver.openInputStream(exportUri);
            if (input != null) {
                int read;
                byte[] data = new byte[1024];
                // Copies the stream in 1024-byte chunks until read returns -1 at the end; a null
                // stream leaves the payload empty.
                while ((read = input.read(data)) > 0) {
                    mTmpOut.write(data, 0, read);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // The record carries the MIME type bytes, an empty id and the whole exported file as its
        // payload.
        NdefRecord rec = new NdefRecord(NdefRecord.TNF_MIME_MEDIA,
                TEXT_PLAIN.getBytes(), new byte[0], mTmpOut.toByteArray());
        // Logged only after the export has been read without error.
        CalendarUtils.insertSurveyLog(eventFragment.getActivity(), "NFCE");
        return new NdefMessage(new NdefRecord[]{rec});
    }
}
