package com.android.calendar.alerts.view.popupview.cover;

import com.android.calendar.alerts.view.popupview.full.AlertFullPopupFragment;
import com.samsung.android.calendar.R;

/** The old alert popup's page for a closed flip cover's window: the same alerts in a smaller layout. */
public class AlertCoverPopupFragment extends AlertFullPopupFragment {

    public static AlertCoverPopupFragment newInstance() {
        return new AlertCoverPopupFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.alert_cover_popup_fragment;
    }
}
