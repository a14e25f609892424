package calendar.eventdelete;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.ContactsContract;

import com.android.calendar.event.AvatarCache;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads a contact's photo into an attendee row (AttendeePhotoLoader's contact query hands it the
 * contact found for the attendee's address). The photo replaces the row's picture and the
 * callback then binds it; a contact without a photo keeps the picture it had.
 */
public class ContactPhotoLoader {
    private ContactPhotoLoader() {
    }

    public static void load(Context context, AvatarCache.AvatarEntry item, Runnable onLoaded, Uri contactUri) {
        try (InputStream stream = ContactsContract.Contacts.openContactPhotoInputStream(
                context.getContentResolver(), contactUri)) {
            if (stream != null) {
                Drawable photo = Drawable.createFromStream(stream, contactUri.toString());
                if (photo != null) {
                    item.photo = photo;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        onLoaded.run();
    }
}
