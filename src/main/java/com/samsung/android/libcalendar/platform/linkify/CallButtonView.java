/*
 * A LinearLayout that inflates a single styled call button. Once bound, the button is wired to a
 * click listener that holds the phone numbers and the view's tag. The shorter constructors pass 0
 * for the missing style arguments down to the four-argument one, where inflation happens.
 */
package com.samsung.android.libcalendar.platform.linkify;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;

import java.util.ArrayList;
import java.util.List;

import log.Logger;

import res.Colors;
import res.Drawables;
import res.Ids;
import res.Layouts;

import util.ViewUtils;

import widget.ButtonStyles;

public class CallButtonView extends LinearLayout {

    private AppCompatButton mCallButton;

    public CallButtonView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public void bindPhoneNumbers(boolean addContactEnabled, List<String> phoneNumbers) {
        // mCallButton is null only when the inflated layout has no view with Ids.callButton.
        // Binding is then skipped with a warning.
        if (mCallButton == null) {
            Logger.warn("CallButtonView", "mCallButton is null");
            return;
        }

        final Context context = getContext();

        if (addContactEnabled) {
            mCallButton.setBackgroundResource(Drawables.callButtonBackground);
            mCallButton.setTextColor(context.getColor(Colors.callButtonText));
        }

        // The listener gets its own copy of the numbers, so later changes to the caller's list do
        // not reach it. The tag must be a String or null, or the cast throws.
        ViewUtils.setOnClickListener(mCallButton,
                new CallButtonClickListener(context, new ArrayList<>(phoneNumbers), (String) getTag()));
    }

    public CallButtonView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        this(context, attributeSet, defStyleAttr, 0);
    }

    public CallButtonView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);

        LayoutInflater layoutInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View callLinkButtonView =
                layoutInflater.inflate(Layouts.callLinkButton, this, false);
        mCallButton = callLinkButtonView.findViewById(Ids.callButton);
        ButtonStyles.apply(mCallButton, 0);

        addView(callLinkButtonView);
    }
}
