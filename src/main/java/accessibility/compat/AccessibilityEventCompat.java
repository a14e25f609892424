/*
 * Static helpers that read and write an AccessibilityEvent's content-change-type bit mask, and
 * wrap an event as an AccessibilityRecordCompat. The outer methods only forward to the nested
 * EventChangeTypesApi holder, which calls the platform methods directly.
 */
package accessibility.compat;

import android.view.accessibility.AccessibilityEvent;

public abstract class AccessibilityEventCompat {

    /**
     * AccessibilityEvent extends AccessibilityRecord, so the cast in the wrapper's constructor
     * succeeds for any event.
     */
    public static AccessibilityRecordCompat wrapEvent(AccessibilityEvent event) {
        return new AccessibilityRecordCompat(event);
    }

    public static abstract class EventChangeTypesApi {
        public static int getContentChangeTypes(AccessibilityEvent accessibilityEvent) {
            return accessibilityEvent.getContentChangeTypes();
        }

        public static void setContentChangeTypes(AccessibilityEvent accessibilityEvent, int i) {
            accessibilityEvent.setContentChangeTypes(i);
        }
    }

    public static int getContentChangeTypes(AccessibilityEvent accessibilityEvent) {
        return EventChangeTypesApi.getContentChangeTypes(accessibilityEvent);
    }

    public static void setContentChangeTypes(AccessibilityEvent accessibilityEvent, int i) {
        EventChangeTypesApi.setContentChangeTypes(accessibilityEvent, i);
    }
}
