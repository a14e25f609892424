/*
 * A clickable text span that forwards a tap to an accessibility node action. It carries the span's
 * id and the action id to run.
 */
package accessibility.compat;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class AccessibleClickSpan extends ClickableSpan {
    public final int mActionId;
    public final AccessibilityNodeInfoCompat mAccessibilityDelegate;
    public final int mSpanId;

    public AccessibleClickSpan(int spanId, AccessibilityNodeInfoCompat delegate, int actionId) {
        this.mSpanId = spanId;
        this.mAccessibilityDelegate = delegate;
        this.mActionId = actionId;
    }

    /**
     * The widget argument is ignored; the span id travels in the Bundle under
     * ACCESSIBILITY_CLICKABLE_SPAN_ID so the node can tell which span fired.
     */
    public void onClick(View widget) {
        Bundle arguments = new Bundle();
        arguments.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", this.mSpanId);
        this.mAccessibilityDelegate.performAction(this.mActionId, arguments);
    }
}
