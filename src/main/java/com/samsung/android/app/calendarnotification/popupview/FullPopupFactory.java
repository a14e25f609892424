/*
 * Makes the popup page that inflates the full-screen layout, passing the alert type as a fragment
 * argument.
 */
package com.samsung.android.app.calendarnotification.popupview;

import com.samsung.android.app.common.domain.alert.AlertType;
import com.samsung.android.calendar.R;

/** The early alert popup's full-screen page. */
public final class FullPopupFactory {
    private FullPopupFactory() {
    }

    public static PopupFragment create(AlertType alertType) {
        return PopupFragment.newInstance(R.layout.popup_fragment_full, alertType);
    }
}
