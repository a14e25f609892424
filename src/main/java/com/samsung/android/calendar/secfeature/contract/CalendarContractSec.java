/*
 * Groups string constants in a nested holder whose private constructor blocks instances, so its
 * members are only read statically.
 */
package com.samsung.android.calendar.secfeature.contract;

public final class CalendarContractSec {
    public static class EventsSec {
        private EventsSec() {
        }
        public static final String SET_LUNAR = "setLunar";
        public static final String SEC_EXTRA_5 = "secExtra5";
        public static final String CONTACT_EVENT_TYPE = "contactEventType";
    }
}
