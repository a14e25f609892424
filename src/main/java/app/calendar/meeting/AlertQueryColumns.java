package app.calendar.meeting;

import android.net.Uri;

import java.util.regex.Pattern;

/**
 * Constants shared by the old generation's alert popup, meeting screens and link maker, which
 * implement it to use them unqualified. Each caller that joins the build adds the members it uses.
 */
public interface AlertQueryColumns {
    /** The attendee columns the alert popup reads: name (1), e-mail (2), status (3). */
    String[] ATTENDEES_PROJECTION = {"_id", "attendeeName", "attendeeEmail", "attendeeStatus"};

    /** The social-profile app's people lookup, by e-mail: name (3) and headline (4) of a person. */
    Uri SNS_CONTENT_URI = Uri.parse("content://com.sec.android.app.sns3.profile/people_lookup");
    String[] SNS_PROJECTION = {"_id", "email", "photo_url", "formatted_name", "headline"};

    /**
     * The same lookup as the meeting screen reads it (MeetingInvitationFragment.applyContactDetails):
     * name (3), headline (4), e-mail (5), company (6) and the key of the picture in the image
     * cache service (7).
     */
    Uri LINKEDIN_PEOPLE_URI = SNS_CONTENT_URI;
    String[] LINKEDIN_PEOPLE_PROJECTION = {"_id", "photo_url", "profile_url", "formatted_name", "headline", "email", "company", "image_key"};

    /** A character that may stand in a phone number. */
    Pattern PHONE_CHAR_PATTERN = Pattern.compile("[0-9+()\\-. /]");

    /**
     * A phone number (group 1): an optional '+', then digits with spaces, dots, dashes, slashes or
     * brackets between them; the last group is a code dialled after it (",", ";", "#", "x" or
     * "ext" and digits), where the text gives one.
     */
    Pattern PHONE_NUMBER_PATTERN = Pattern.compile(
            "(\\+?\\(?[0-9][0-9()\\-. /]{3,}[0-9])(?:\\s*(?:,+|;|#|x|ext\\.?)\\s*([0-9]{1,10}#?))?",
            Pattern.CASE_INSENSITIVE);

    /** A conference code in the text ("PIN: 1234#", "access code 998877"), dialled after each number. */
    Pattern PREFIX_NUMBER_PATTERN = Pattern.compile(
            "(?:pin|passcode|access code|conference code|meeting id|participant code)\\s*[:#]?\\s*[0-9][0-9 ]{2,}[0-9]#?",
            Pattern.CASE_INSENSITIVE);

    /** A code found by PREFIX_NUMBER_PATTERN that is itself a phone number (a '+' or ten digits and more). */
    Pattern PREFIX_EXCLUDE_PATTERN = Pattern.compile("\\+|[0-9]{10,}");

    /** A linked run that is a date or a time, not a phone number (2025-01-31, 31.01.2025, 10:30). */
    Pattern EXCLUDED_NUMBER_PATTERN = Pattern.compile(
            "[0-9]{4}[-./][0-9]{1,2}[-./][0-9]{1,2}|[0-9]{1,2}[-./][0-9]{1,2}[-./][0-9]{2,4}|[0-9]{1,2}:[0-9]{2}");
}
