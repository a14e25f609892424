package qc;

import android.util.Log;

import io.reactivex.rxjava3.functions.Consumer;

/** What the smart-home hub job does with the kit's answer: 28 logs the answer, 29 logs the failure. */
public final class ConsumerFactory implements Consumer<Object> {
    private static final String TAG = "CalendarHomeHub$HomeHubJobService";
    public final int kind;

    public ConsumerFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        if (kind == 28) {
            Log.i(TAG, "Attributes updated: " + value);
        } else if (kind == 29) {
            Log.e(TAG, "Attributes not updated: " + value);
        } else {
            throw new IllegalArgumentException("kind " + kind);
        }
    }
}
