/*
 * Looks up attendee photos by email address and binds each attendee row's name and badge. A
 * contacts query runs through an AsyncQueryHandler, and its callback picks one of three sources: a
 * contact photo, a remote avatar request, or the user's own photo. The constructor fills static
 * fields that the static bind methods and createAttendee read: the default photo, alpha levels,
 * labels and grayscale filter. So a loader must be constructed before those methods run, and the
 * most recently built loader's values apply everywhere. The owner and organizer addresses are
 * static too, and are set through the instance setters before each query so the callbacks compare
 * against current values.
 */
package app.calendar.meeting;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.QuickContactBadge;
import android.widget.TextView;

import com.android.calendar.event.AvatarCache;
import com.samsung.android.calendar.R;

import app.compat.EventModel;

import calendar.eventdelete.ContactPhotoLoader;

public class AttendeePhotoLoader {
    /**
     * Column order is relied on: onQueryComplete reads the contact id at index 0 and the photo id
     * at index 2 by position, so reordering these breaks the lookup.
     */
    public static final String[] PROJECTION = new String[] {
        ContactsContract.CommonDataKinds.Email.CONTACT_ID,
        ContactsContract.CommonDataKinds.Email.DATA,
        ContactsContract.CommonDataKinds.Email.PHOTO_ID
    };
    /**
     * Queried with an Email.DATA selection, so each returned row is an email data row belonging to
     * some contact.
     */
    public static final Uri DATA_URI = ContactsContract.Data.CONTENT_URI;

    /**
     * Both alpha levels are passed to Drawable.setAlpha, which takes 0 to 255, and are read from
     * integer resources in the constructor.
     */
    public static int defaultPhotoAlpha;
    public static int noResponsePhotoAlpha;

    public ContactQueryHandler queryHandler;
    public Context context;
    public static Drawable defaultPhoto;
    public static ColorMatrixColorFilter grayscaleFilter;
    /**
     * Static, so every loader and both static bind methods see the value last set through
     * setMyEmail or setHostEmail. It is null until then, and equalsIgnoreCase(null) is false, so
     * no row matches.
     */
    public static String myEmail = null;
    public static String hostEmail = null;
    public static String hostLabel;
    public static String meLabel;

    public AttendeePhotoLoader(Context context) {
        this.context = context;
        Resources res = context.getResources();
        defaultPhoto = context.getDrawable(R.drawable.contact_default_caller_id);
        noResponsePhotoAlpha = res.getInteger(R.integer.noresponse_attendee_photo_alpha_level);
        defaultPhotoAlpha = res.getInteger(R.integer.default_attendee_photo_alpha_level);
        hostLabel = context.getResources().getString(R.string.view_event_host_label);
        meLabel = context.getResources().getString(R.string.meeting_invitation_header_me);

        // Saturation 0 turns the color matrix into one that maps every pixel to gray.
        final ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0);
        grayscaleFilter = new ColorMatrixColorFilter(colorMatrix);

        // Created eagerly here; getQueryHandler only rebuilds it if this field was cleared.
        queryHandler =  new ContactQueryHandler(context.getContentResolver());
    }

    /**
     * The name falls back to the email when empty. An organizer address then appends the host
     * label; otherwise the owner's address replaces the text with the me label. Because the checks
     * are if/else-if, an owner who is also the organizer shows "Ann" plus the host label, not the
     * me label. The item's photo drawable then gets its alpha and filter by status and fades in
     * over one second.
     */
    public static void bindAttendee(AvatarCache.AvatarEntry item) {
        View targetView = item.view;
        EventModel.Attendee attendee = item.attendee;
        QuickContactBadge badge = targetView.findViewById(R.id.badge);
        TextView name = targetView.findViewById(R.id.name);
        if (name != null) {
            String nameText;
            if (TextUtils.isEmpty(attendee.name)) {
                nameText = attendee.email;
            } else {
                nameText = attendee.name;
            }
            if (!TextUtils.isEmpty(attendee.email) &&
                    attendee.email.equalsIgnoreCase(hostEmail)) {
                nameText += " (" + hostLabel + ")";
            } else if (!TextUtils.isEmpty(attendee.email) &&
                    attendee.email.equalsIgnoreCase(myEmail)) {
                nameText = meLabel;
            }
            name.setText(nameText);
        }
        // Attendees with status 2 get a translucent photo
        if (attendee.status == 2) {
            item.photo.setAlpha(noResponsePhotoAlpha);
        } else {
            item.photo.setAlpha(defaultPhotoAlpha);
        }
        // Attendees with status 2 get a grayscale photo
        if (attendee.status == 2) {
            item.photo.setColorFilter(grayscaleFilter);
        } else {
            item.photo.setColorFilter(null);
        }

        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(1000);
        badge.setImageDrawable(item.photo);
        badge.setVisibility(View.VISIBLE);
        badge.startAnimation(animation);
    }

    /**
     * Applies the same status styling to item.photo as bindAttendee but shows the given bitmap and
     * leaves the name alone. A null bitmap keeps whatever the badge already shows, while the badge
     * still becomes visible and fades in.
     */
    public static void bindPhoto(AvatarCache.AvatarEntry attendeeItem, Bitmap photo) {
        View targetView = attendeeItem.view;
        EventModel.Attendee attendee = attendeeItem.attendee;
        QuickContactBadge badge = targetView.findViewById(R.id.badge);
        // Attendees with status 2 get a translucent photo
        if (attendee.status == 2) {
            attendeeItem.photo.setAlpha(noResponsePhotoAlpha);
        } else {
            attendeeItem.photo.setAlpha(defaultPhotoAlpha);
        }
        // Attendees with status 2 get a grayscale photo
        if (attendee.status == 2) {
            attendeeItem.photo.setColorFilter(grayscaleFilter);
        } else {
            attendeeItem.photo.setColorFilter(null);
        }
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(1000);
        if (photo != null) {
            badge.setImageBitmap(photo);
        }
        badge.setVisibility(View.VISIBLE);
        badge.startAnimation(animation);
    }

    /**
     * Returns the handler made in the constructor, rebuilding it only if queryHandler was set to
     * null.
     */
    public ContactQueryHandler getQueryHandler() {
        if (queryHandler == null) {
            queryHandler = new ContactQueryHandler(context.getContentResolver());
        }
        return queryHandler;
    }

    /**
     * An inner class so the callback can use the outer context; AsyncQueryHandler delivers
     * onQueryComplete on the thread that created the handler.
     */
    public class ContactQueryHandler extends AsyncQueryHandler {

        public ContactQueryHandler(ContentResolver cr) {
            super(cr);
        }

        @Override
        public void onQueryComplete(int token, Object cookie, Cursor cursor) {
            // The cookie is the AvatarEntry passed to startQuery; without it there is no row to
            // bind.
            if (cursor == null || cookie == null) {
                return;
            }
            final AvatarCache.AvatarEntry item = (AvatarCache.AvatarEntry) cookie;
            try {
                boolean foundAnyOne = false;
                cursor.moveToPosition(-1); // Move before the first row for the loop below
                int photoId = 0;
                int contactId = 0;

                // Scans every row and keeps the last one with a positive photo id; for example,
                // photo ids 0, 7, 0 leave photoId 7 and that row's contact id.
                while (cursor.moveToNext()) {
                        foundAnyOne = true;

                        // Remember the last contact that has a photo
                        int rowPhotoId = cursor.getInt(2);
                        if (rowPhotoId > 0) {
                            contactId = cursor.getInt(0);
                            photoId = rowPhotoId;
                        }
                }
                // With a photo, the contact URI goes to ContactPhotoLoader.load with bindAttendee
                // as its callback. Otherwise it falls back to a remote avatar when loaded details
                // carry an image key, or to the user's own photo when the address is the owner's.
                // Any other attendee gets nothing here and keeps the badge already set.
                if (foundAnyOne && photoId > 0) {
                    Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
                    ContactPhotoLoader.load(context, item, () -> bindAttendee(item), contactUri);
                } else {
                    EventModel.Attendee attendee = item.attendee;
                    if (attendee.detailsLoaded && attendee.snsImageKey != null) {
                        MeetingInvitationFragment.requestAvatarImage(item);
                    } else if (!TextUtils.isEmpty(attendee.email) &&
                            attendee.email.equalsIgnoreCase(getMyEmail())) {
                        Bitmap myPhoto =
                                MeetingInvitationFragment.getContactPhoto();
                        bindPhoto(item, myPhoto);
                    }
                }
            } finally {
                // Closed here whichever branch ran, so the cursor does not outlive this callback.
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Every entry starts with the static defaultPhoto from the last constructed loader, which is
     * still null if no loader was built yet.
     */
    public static AvatarCache.AvatarEntry createAttendee(EventModel.Attendee attendee) {

        return new AvatarCache.AvatarEntry(attendee, defaultPhoto);
    }


    public static String getMyEmail() {
        return myEmail;
    }

    public void setMyEmail(String email) {
        myEmail = email;
    }

    public void setHostEmail(String email) {
        hostEmail = email;
    }
}
