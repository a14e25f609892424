package al;

import android.content.Context;
import android.view.View;

import com.android.calendar.update.UpdateHelper;

import prefs.PreferenceHelper;
import settings.ExtendedFragmentCallback;

/**
 * The update card's buttons. Kind 0 (later) closes the card until the next store notice; kind 1
 * (update) opens the app's page in the store.
 */
public final class UpdateCardClickListener implements View.OnClickListener {
    private final Context context;
    private final int kind;

    public UpdateCardClickListener(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            PreferenceHelper.putBoolean(context, "closed_preferences_show_update_card", false);
            if (context instanceof ExtendedFragmentCallback) {
                ((ExtendedFragmentCallback) context).refreshExtendedFragment();
            }
            return;
        }
        UpdateHelper.startUpdate(context, context.getPackageName());
    }
}
