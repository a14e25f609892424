package smartthingsaccount;

import com.samsung.android.libcalendar.platform.smartthings.SmartThingsGsonData;

import java.util.function.Consumer;

import smartthings.SmartThingsManager;

/** Kind 2: records one account of a returned alert configuration, with its selection, in the manager. */
public final class AccountConsumer implements Consumer<SmartThingsGsonData.AccountData> {
    private final SmartThingsManager manager;
    private final int kind;

    public AccountConsumer(SmartThingsManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void accept(SmartThingsGsonData.AccountData account) {
        manager.accounts.put(account.mAccountName, account.mSelected);
    }
}
