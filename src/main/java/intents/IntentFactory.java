package intents;

import android.content.Intent;

/** Builds the intents that the app sends to other packages. */
public final class IntentFactory {
    private IntentFactory() {
    }

    /** An intent with the given action, addressed to one package. */
    public static Intent createIntent(String action, String packageName) {
        Intent intent = new Intent(action);
        intent.setPackage(packageName);
        return intent;
    }
}
