// Stands in for the maker's One UI preference SeslSwitchPreferenceScreen (its fork of androidx
// preference): a row that opens a sub-screen when tapped and carries a switch of its own at the
// end, so the value can be changed without opening the screen. Minified member names of the fork
// are kept where the settings rows use them: S (the row layout), u_3 (the switch's spoken name)
// and p() (what a row tap does besides opening the row's screen).
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

/** A switch row that opens its screen (intent or fragment) on tap; the switch alone toggles. */
public class SeslSwitchPreferenceScreen extends SwitchPreferenceCompat {
    /** The row layout; a subclass may set it in its constructor, it is applied when attached. */
    protected int S;
    /** Spoken name of the row's switch: the row title. */
    protected CharSequence u_3;

    public SeslSwitchPreferenceScreen(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setWidgetLayoutResource(com.samsung.android.calendar.R.layout.layout_sesl_switch_widget);
        u_3 = getTitle();
    }

    public SeslSwitchPreferenceScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWidgetLayoutResource(com.samsung.android.calendar.R.layout.layout_sesl_switch_widget);
        u_3 = getTitle();
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        u_3 = title;
    }

    @Override
    public void onAttached() {
        if (S != 0 && S != getLayoutResource()) {
            setLayoutResource(S);
        }
        super.onAttached();
    }

    /** A row tap: the plain switch row toggles; rows that only open their screen override it empty. */
    public void p() {
        super.onClick();
    }

    @Override
    protected void onClick() {
        p();
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        View view = holder.findViewById(android.R.id.switch_widget);
        if (view instanceof CompoundButton) {
            CompoundButton button = (CompoundButton) view;
            button.setOnCheckedChangeListener(null);
            button.setChecked(isChecked());
            button.setOnCheckedChangeListener((buttonView, checked) -> {
                if (checked == isChecked()) {
                    return;
                }
                if (callChangeListener(checked)) {
                    setChecked(checked);
                } else {
                    buttonView.setChecked(!checked);
                }
            });
        }
    }
}
