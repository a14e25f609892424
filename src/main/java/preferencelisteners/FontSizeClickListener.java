package preferencelisteners;

import android.view.View;

import com.samsung.android.app.calendar.view.settings.EventTitleFontSizePreference;

/** The small (kind 0) and large (kind 1) labels beside the title size bar move it one step down or up. */
public final class FontSizeClickListener implements View.OnClickListener {
    private final EventTitleFontSizePreference preference;
    private final int kind;

    public FontSizeClickListener(EventTitleFontSizePreference preference, int kind) {
        this.preference = preference;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        preference.updateSeekBar(kind == 1);
    }
}
