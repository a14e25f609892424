package com.samsung.android.app.calendarnotification.popupview;

import com.samsung.android.app.common.domain.alert.AlertType;
import com.samsung.android.calendar.R;

/** The early alert popup's page for a closed flip cover's window: the same alerts in a smaller layout. */
public final class CoverPopupFactory {
    private CoverPopupFactory() {
    }

    public static PopupFragment create(AlertType alertType) {
        return PopupFragment.newInstance(R.layout.popup_fragment_cover, alertType);
    }
}
