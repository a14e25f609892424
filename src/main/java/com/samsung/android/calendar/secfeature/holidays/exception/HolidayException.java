/*
 * Holds the checked exception that holiday updaters throw when an update step cannot continue; it
 * carries only a message.
 */
package com.samsung.android.calendar.secfeature.holidays.exception;

public class HolidayException {

    public static class HolidayUpdateFailException extends Exception {

        private static final long serialVersionUID = 4120738690456014171L;

        public HolidayUpdateFailException(String message) {
            super(message);
        }

    }

}
