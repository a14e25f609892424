package f2;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import g2.d_2;

/** Accessibility delegate whose node callback gets the node as g2.d_2. */
public class a_2 extends AccessibilityDelegateCompat {
    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        onInitializeAccessibilityNodeInfo(host, new d_2(info));
    }

    public void onInitializeAccessibilityNodeInfo(View host, d_2 info) {
        super.onInitializeAccessibilityNodeInfo(host, info.info);
    }
}
