package D7;

import android.accounts.Account;
import android.content.ContentResolver;
import android.provider.CalendarContract;
import android.text.TextUtils;

import java.util.function.Predicate;

/**
 * The smart-home hub receiver's tests: 22 the broadcast's action is the hub's request; on an
 * account: 23 it is a Samsung account, 24 it has a name, 25 its calendars are not syncable yet,
 * 26 they do not sync by themselves.
 */
public final class IndexedPredicate implements Predicate<Object> {
    public static final String ACTION_HOME_HUB_REQUEST = "com.samsung.android.app.calendar.action.HOME_HUB_REQUEST";
    public static final String SAMSUNG_ACCOUNT_TYPE = "com.osp.app.signin";
    private final int kind;

    public IndexedPredicate(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(Object value) {
        switch (kind) {
            case 22:
                return ACTION_HOME_HUB_REQUEST.equals(value);
            case 23:
                return SAMSUNG_ACCOUNT_TYPE.equals(((Account) value).type);
            case 24:
                return !TextUtils.isEmpty(((Account) value).name);
            case 25:
                return ContentResolver.getIsSyncable((Account) value, CalendarContract.AUTHORITY) <= 0;
            case 26:
                return !ContentResolver.getSyncAutomatically((Account) value, CalendarContract.AUTHORITY);
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
