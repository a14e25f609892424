package androidx.appcompat.app;

import androidx.activity.OnBackPressedCallback;

import com.samsung.android.app.calendar.commonlocationpicker.location.LocationActivity;

/** The app's back-key handlers, by number: 1 the location picker goes back a page (or closes). */
public final class PickerBackCallback extends OnBackPressedCallback {
    private final LocationActivity activity;
    private final int kind;

    public PickerBackCallback(LocationActivity activity, int kind) {
        super(true);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void handleOnBackPressed() {
        if (kind == 1) {
            activity.handleBack();
        }
    }
}
