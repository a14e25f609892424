package notification;

import com.samsung.android.calendar.R;

/** The alert receivers' string resources, under the names their code uses. */
public final class NotificationStrings {
    public static final int alert_connect_to_first_phone_number = R.string.alert_connect_to_first_phone_number;
    public static final int app_label = R.string.app_label;

    private NotificationStrings() {
    }
}
