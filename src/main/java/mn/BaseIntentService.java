package mn;

import android.app.IntentService;
import android.content.Intent;

import qs.Logger;

/** Base of the notification's intent services: logs each intent it handles. */
public abstract class BaseIntentService extends IntentService {
    private final String name;

    public BaseIntentService(String name) {
        super(name);
        this.name = name;
    }

    @Override
    public void onHandleIntent(Intent intent) {
        Logger.d(name, "onHandleIntent");
    }
}
