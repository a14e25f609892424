/*
 * Defines a two-state preference drawn as a radio button. The constructor reads summary-on,
 * summary-off and disable-dependents values from the style. Binding goes through G, which runs the
 * superclass binding and then hands the view to bindAccessibilityViews. When accessibility is
 * enabled, that method copies T onto the radio button through updateButtonState and passes the
 * summary view to T. Every check change on the widget is offered to b. If b refuses, the widget is
 * flipped back; otherwise the value goes to P.
 */
package androidx.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.Checkable;
import android.widget.CompoundButton;

import androidx.core.content.res.TypedArrayUtils;

import res.Attr;
import res.Id;
import res.Styleable;

public class SeslwRadioButtonPreference extends TwoStatePreference {
    /**
     * Created once in the constructor and reattached on every binding, so each bound radio button
     * shares this one listener.
     */
    private final CheckedChangeListener checkedChangeListener;

    public SeslwRadioButtonPreference(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, Attr.seslwRadioButtonPreferenceStyle);
    }

    public SeslwRadioButtonPreference(Context context, AttributeSet attributeSet, int defStyleAttr) {
        this(context, attributeSet, defStyleAttr, 0);
    }

    public SeslwRadioButtonPreference(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        this.checkedChangeListener = new CheckedChangeListener();
        TypedArray array = context.obtainStyledAttributes(attributeSet, Styleable.SeslwRadioButtonPreference, defStyleAttr, defStyleRes);
        // For each of the three values, both the library attribute index and its android:
        // counterpart are passed; the boolean defaults to false.
        this.S(TypedArrayUtils.f(array, Styleable.SeslwRadioButtonPreference_summaryOn, Styleable.SeslwRadioButtonPreference_android_summaryOn));
        this.R(TypedArrayUtils.f(array, Styleable.SeslwRadioButtonPreference_summaryOff, Styleable.SeslwRadioButtonPreference_android_summaryOff));
        this.Q(TypedArrayUtils.getBoolean(array, Styleable.SeslwRadioButtonPreference_disableDependentsState, Styleable.SeslwRadioButtonPreference_android_disableDependentsState, false));
        // Recycled only after the last read; the array must not be touched afterwards.
        array.recycle();
    }

    // Only wires up the button and summary views while accessibility services are running.
    private void bindAccessibilityViews(View view) {
        if (!((AccessibilityManager) this.e().getSystemService("accessibility")).isEnabled()) {
            return;
        }
        this.updateButtonState(view.findViewById(Id.radioButton));
        this.T(view.findViewById(android.R.id.summary));
    }

    // Syncs the checked state without firing the listener, then re-attaches it.
    private void updateButtonState(View view) {
        if (view instanceof CompoundButton) {
            ((CompoundButton)view).setOnCheckedChangeListener(null);
        }
        // The two instanceof checks are separate, so a Checkable that is not a CompoundButton
        // still gets T but never gets the listener.
        if (view instanceof Checkable) {
            ((Checkable)view).setChecked(T);
        }
        if (view instanceof CompoundButton) {
            ((CompoundButton)view).setOnCheckedChangeListener(this.checkedChangeListener);
        }
    }

    @Override
    protected void G(View view) {
        // The superclass binding runs first, and the accessibility wiring is applied on top of it.
        super.G(view);
        this.bindAccessibilityViews(view);
    }

    private class CheckedChangeListener
    implements CompoundButton.OnCheckedChangeListener {
        CheckedChangeListener() {
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            if (!SeslwRadioButtonPreference.this.b(isChecked)) {
                // The listener is still attached, so this revert calls onCheckedChanged again with
                // the restored value, which is then offered to b in turn.
                compoundButton.setChecked(!isChecked);
                return;
            }
            SeslwRadioButtonPreference.this.P(isChecked);
        }
    }
}
