// Stands in for the maker's One UI fork of androidx.preference: its SeslSwitchPreferenceScreen, a
// switch row whose body opens a screen (the preference's intent) while the switch at its end turns
// the setting on or off. The fork's members keep their minified names: S (the row's layout
// resource), u_3 (the row's title), p() (what a click on the row body does besides opening).
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

/** A switch row that opens a screen; only its switch toggles the stored value. */
public class SeslSwitchPreferenceScreen extends SwitchPreferenceCompat {
    /** The row's layout resource; a subclass sets it, it applies once the row joins its screen. */
    public int S;
    /** The row's title. */
    public CharSequence u_3;

    public SeslSwitchPreferenceScreen(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        u_3 = getTitle();
    }

    public SeslSwitchPreferenceScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        u_3 = getTitle();
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        u_3 = title;
    }

    @Override
    protected void onAttachedToHierarchy(PreferenceManager preferenceManager) {
        if (S != 0) {
            setLayoutResource(S);
        }
        super.onAttachedToHierarchy(preferenceManager);
    }

    /** A click on the row body: the row then opens its screen (the intent), the switch stays. */
    @Override
    protected final void onClick() {
        p();
    }

    /** Row body click hook; by default the row only opens its screen. */
    public void p() {
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        View switchView = holder.findViewById(android.R.id.switch_widget);
        if (switchView instanceof CompoundButton) {
            CompoundButton button = (CompoundButton) switchView;
            button.setOnCheckedChangeListener(null);
            button.setChecked(isChecked());
            button.setClickable(true);
            button.setOnCheckedChangeListener((view, checked) -> {
                if (checked != isChecked() && callChangeListener(checked)) {
                    setChecked(checked);
                } else if (checked != isChecked()) {
                    view.setChecked(isChecked());
                }
            });
        }
    }
}
