/*
 * Turns on calendar sync for an account by marking its calendars syncable and setting them to sync
 * automatically.
 */
package Pb;

import android.accounts.Account;
import android.content.ContentResolver;
import android.provider.CalendarContract;

import java.util.function.Consumer;

/** Kind 8: the account's calendars become syncable and sync by themselves. */
public final class IndexedConsumer implements Consumer<Account> {
    private final int kind;

    public IndexedConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Account account) {
        // Only kind 8 is handled, and any other kind throws before any sync setting changes.
        if (kind != 8) {
            throw new IllegalArgumentException("kind " + kind);
        }
        // A value of 1 passes the hub receiver's kind-25 test (getIsSyncable <= 0) from then on.
        ContentResolver.setIsSyncable(account, CalendarContract.AUTHORITY, 1);
        ContentResolver.setSyncAutomatically(account, CalendarContract.AUTHORITY, true);
    }
}
