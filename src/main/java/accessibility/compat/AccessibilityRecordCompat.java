/*
 * Wraps a platform AccessibilityRecord and adds static helpers that set its maximum scroll offsets
 * and its source view. Each public static helper forwards to a nested holder class
 * (RecordScrollApi or RecordSourceApi), which calls the record directly. Equality and hashing
 * delegate to the wrapped record, so two wrappers around equal records are interchangeable as map
 * keys.
 */
package accessibility.compat;

import android.view.View;
import android.view.accessibility.AccessibilityRecord;

public class AccessibilityRecordCompat {

    public final AccessibilityRecord accessibilityRecord;

    /**
     * Throws ClassCastException when obj is not an AccessibilityRecord; a null obj passes the cast
     * and leaves the field null, which equals and hashCode handle.
     */
    public AccessibilityRecordCompat(Object obj) {
        this.accessibilityRecord = (AccessibilityRecord) obj;
    }

    public static abstract class RecordScrollApi {
        public static void setMaxScrollX(AccessibilityRecord accessibilityRecord, int i) {
            accessibilityRecord.setMaxScrollX(i);
        }

        public static void setMaxScrollY(AccessibilityRecord accessibilityRecord, int i) {
            accessibilityRecord.setMaxScrollY(i);
        }

        public static int getMaxScrollX(AccessibilityRecord accessibilityRecord) {
            return accessibilityRecord.getMaxScrollX();
        }

        public static int getMaxScrollY(AccessibilityRecord accessibilityRecord) {
            return accessibilityRecord.getMaxScrollY();
        }
    }

    public static void setMaxScrollX(AccessibilityRecord accessibilityRecord, int i) {
        RecordScrollApi.setMaxScrollX(accessibilityRecord, i);
    }

    public static void setMaxScrollY(AccessibilityRecord accessibilityRecord, int i) {
        RecordScrollApi.setMaxScrollY(accessibilityRecord, i);
    }

    /**
     * Two wrappers are equal when both hold null or when their records are equal by the record's
     * own equals; a wrapper is never equal to any other type.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AccessibilityRecordCompat)) {
            return false;
        }
        AccessibilityRecordCompat accessibilityRecordCompat = (AccessibilityRecordCompat) obj;
        if (this.accessibilityRecord == null) {
            if (accessibilityRecordCompat.accessibilityRecord != null) {
                return false;
            }
            return true;
        } else if (!this.accessibilityRecord.equals(accessibilityRecordCompat.accessibilityRecord)) {
            return false;
        } else {
            return true;
        }
    }

    public static abstract class RecordSourceApi {

        public static void setSource(AccessibilityRecord accessibilityRecord, View view, int i) {
            accessibilityRecord.setSource(view, i);
        }
    }

    public static void setRecordSource(AccessibilityRecord accessibilityRecord, View view, int i) {
        RecordSourceApi.setSource(accessibilityRecord, view, i);
    }

    /**
     * The int is handed to AccessibilityRecord.setSource(View, int) unchanged as the virtual
     * descendant id inside the given root view.
     */
    public void setSource(View view, int i) {
        setRecordSource(this.accessibilityRecord, view, i);
    }

    /**
     * Returns 0 for a null record, so wrappers that equals treats as equal always share a hash
     * code.
     */
    public int hashCode() {
        return this.accessibilityRecord == null ? 0 : this.accessibilityRecord.hashCode();
    }
}
