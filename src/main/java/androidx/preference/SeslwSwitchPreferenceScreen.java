/*
 * Builds a switch preference that always uses the switchPreferenceScreen layout. It logs a warning
 * when no fragment attribute is given. keyListener handles only the two D-pad keys, and a key is
 * consumed only when O's result allows the change it asks for. The new Boolean is offered to b,
 * and P applies it only if b accepts. A and c are overridden with empty bodies, so the superclass
 * versions never run for this type.
 */
package androidx.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import res.Attr;
import res.Layout;
import res.Styleable;

public class SeslwSwitchPreferenceScreen
extends SwitchPreferenceCompat {
    // Turns the switch off with D-pad left (21) and on with D-pad right (22).
    private View.OnKeyListener keyListener = new View.OnKeyListener(){

        @Override
        public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
            int pressedKey = keyEvent.getKeyCode();
            // Any key other than 21 or 22 returns false, so default handling still receives it.
            // Key 22 while O is true is not consumed either.
            if (pressedKey != 21) {
                if (pressedKey != 22 || SeslwSwitchPreferenceScreen.this.O()) {
                    return false;
                }
                if (SeslwSwitchPreferenceScreen.this.b(Boolean.TRUE)) {
                    SeslwSwitchPreferenceScreen.this.P(true);
                }
            } else {
                if (!SeslwSwitchPreferenceScreen.this.O()) {
                    return false;
                }
                if (SeslwSwitchPreferenceScreen.this.b(Boolean.FALSE)) {
                    SeslwSwitchPreferenceScreen.this.P(false);
                }
            }
            // Example: key 22 with O false and b accepting calls P(true) and returns true. If b
            // refuses, it still returns true, but nothing changes.
            return true;
        }
    };

    public SeslwSwitchPreferenceScreen(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, Attr.seslwSwitchPreferenceScreenStyle);
    }

    public SeslwSwitchPreferenceScreen(Context context, AttributeSet attributeSet, int defStyleAttr) {
        this(context, attributeSet, defStyleAttr, 0);
    }

    public SeslwSwitchPreferenceScreen(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        TypedArray array = context.obtainStyledAttributes(attributeSet, Styleable.SeslwSwitchPreferenceScreen, defStyleAttr, defStyleRes);
        String fragment = array.getString(Styleable.SeslwSwitchPreferenceScreen_fragment);
        // An empty string is treated like a missing attribute; construction carries on after the
        // warning.
        if (fragment == null || fragment.equals("")) {
            Log.w("SwitchPreferenceScreen", "SwitchPreferenceScreen should getfragment property. Fragment property does not exsit in SwitchPreferenceScreen");
        }
        // L receives Layout.switchPreferenceScreen whatever the attributes say.
        this.L(Layout.switchPreferenceScreen);
        array.recycle();
    }

    @Override
    protected void A() {
    }

    @Override
    void c() {
    }

}
