package transition;

import android.view.View;

import com.samsung.android.app.calendar.commonlocationpicker.location.widget.PickerAdditionalControl;

/** The arrive / leave buttons: arrive is 1, leave 2; the row shows the choice and tells its listener. */
public final class TransitionClickListener implements View.OnClickListener {
    private final PickerAdditionalControl control;

    public TransitionClickListener(PickerAdditionalControl control) {
        this.control = control;
    }

    @Override
    public void onClick(View view) {
        int transition = view == control.arriveButton ? 1 : 2;
        control.updateTransitionState(transition);
        if (control.transitionListener != null) {
            control.transitionListener.onTransitionChanged(transition);
        }
    }
}
