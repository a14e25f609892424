package com.samsung.android.app.calendar.view.invitation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.c2_2;

import java.lang.reflect.Field;

import qs.Logger;

@SuppressLint({"AppCompatCustomView"})
public class ResponseSpinner extends AppCompatSpinner {
    private static final String TAG = "ResponseSpinner";

    public ResponseSpinner(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final boolean performClick() {
        boolean performClick = super.performClick();
        // The click result from the superclass is returned whether or not the reflective step
        // succeeds. A failure is only logged.
        try {
            Field declaredField = AppCompatSpinner.class.getDeclaredField("s");
            declaredField.setAccessible(true);
            ((c2_2) declaredField.get(this)).p.setVerticalScrollBarEnabled(false);
            return performClick;
        } catch (IllegalAccessException | NoSuchFieldException e) {
            Logger.log(TAG, "Reflection fail, " + e);
            return performClick;
        }
    }
}
