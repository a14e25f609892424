/*
 * Stacks two inflated panels inside one LinearLayout: a radius panel with a seek bar and a label,
 * and an arrive/leave panel with two radio buttons. Seek bar changes go to a RadiusSeekBarListener
 * and radio clicks go to a TransitionClickListener, and both are given this control. Callers
 * register their own handlers in seekBarChangeListener and transitionListener. setRadiusIndex
 * pushes a radius index into the seek bar and the label, and updateTransitionState pushes an
 * arrive or leave state into the buttons.
 */
package com.samsung.android.app.calendar.commonlocationpicker.location.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.SeslSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import buttonstate.ButtonStateAction;

import com.bumptech.glide.d_2;
import com.samsung.android.app.calendar.commonlocationpicker.IdResources;
import com.samsung.android.app.calendar.commonlocationpicker.LayoutResources;
import com.samsung.android.app.calendar.commonlocationpicker.StringResources;

import java.util.Optional;

import transition.TransitionClickListener;

import control.RadiusChangeListener;
import control.TransitionListener;

import device.DeviceFeature;

import radius.RadiusSeekBarListener;

public class PickerAdditionalControl extends LinearLayout {

    public static final int DEFAULT_VALUE = 0;
    public final LinearLayout radiusContainer;
    public final SeslSeekBar radiusSeekBar;
    public final TextView radiusInfo;
    public final ConstraintLayout transitionContainer;
    public final RadioButton leaveButton, arriveButton;
    public RadiusChangeListener seekBarChangeListener;
    public TransitionListener transitionListener;

    public PickerAdditionalControl(Context context, AttributeSet set) {
        super(context, set, 0, 0);

        // Each layout is inflated with attachToRoot false and then added explicitly, so the radius
        // panel always comes before the transition panel.
        View view = LayoutInflater.from(context).inflate(LayoutResources.layout_location_additional_radius, this, false);
        radiusContainer = (LinearLayout) view.findViewById(IdResources.radius_container);
        radiusInfo = (TextView) view.findViewById(IdResources.radius_info);
        radiusSeekBar = view.findViewById(IdResources.radius_control_seekbar);
        radiusSeekBar.setMin(1);
        // The index range is 1 to 5 on regional models and 1 to 6 elsewhere. setRadiusIndex writes
        // whatever index it gets into the label unchanged.
        radiusSeekBar.setMax(DeviceFeature.isRegionalModel ? 5 : 6);
        radiusSeekBar.setFocusableInTouchMode(true);
        radiusSeekBar.setMode(5);
        radiusSeekBar.setMode(8);
        radiusSeekBar.setOnSeekBarChangeListener(new RadiusSeekBarListener(this));

        addView(view);

        view = LayoutInflater.from(context).inflate(LayoutResources.layout_location_addtional_transition, this, false);

        transitionContainer = (ConstraintLayout) view.findViewById(IdResources.transition_container);
        leaveButton = (RadioButton) view.findViewById(IdResources.leave_button);
        arriveButton = (RadioButton) view.findViewById(IdResources.arrive_button);
        // Measuring with 0 specs (UNSPECIFIED) gives each button its natural width before layout.
        // The wider width becomes the minimum for both, so the two buttons match in size.
        leaveButton.measure(0, 0);
        arriveButton.measure(0, 0);

        int radioBtnWidth = Math.max(leaveButton.getMeasuredWidth(), arriveButton.getMeasuredWidth());
        leaveButton.setMinimumWidth(radioBtnWidth);
        arriveButton.setMinimumWidth(radioBtnWidth);

        View.OnClickListener listener = new TransitionClickListener(this);
        leaveButton.setOnClickListener(listener);
        arriveButton.setOnClickListener(listener);

        addView(view);
    }

    public final void updateTransitionState(int state) {
        // A state of zero leaves both buttons as they are.
        if (state == 0) {
            return;
        }

        // 1 selects arrive, any other non-zero value selects leave
        boolean isArrive = state == 1;
        arriveButton.setChecked(isArrive);
        // Each button's checked state is set first, then the same flag and button go to
        // ButtonStateAction, but only when a context is present.
        Optional.ofNullable(getContext()).ifPresent(
                new ButtonStateAction(13, isArrive, arriveButton));
        leaveButton.setChecked(!isArrive);
        Optional.ofNullable(getContext()).ifPresent(
                new ButtonStateAction(13, !isArrive, leaveButton));
    }

    public void setOnSeekBarChangeListener(RadiusChangeListener listener) {
        this.seekBarChangeListener = listener;
    }

    public void setRadiusIndex(Integer radiusIndex) {
        radiusSeekBar.setProgress(radiusIndex);
        Context context = getContext();
        // d_2.formatNumber formats the index before it is inserted into the radius string
        // resource. The same text becomes the seek bar's content description, so accessibility
        // reads what the label shows.
        Object[] objArr = {d_2.formatNumber(radiusIndex)};
        String rListInfo = String.format(context.getString(StringResources.location_picker_radius), objArr);
        radiusInfo.setText(rListInfo);
        radiusSeekBar.setContentDescription(rListInfo);
    }

    public void setTransitionListener(TransitionListener listener) {
        this.transitionListener = listener;
    }
}
