/*
 * Spinner that hides the vertical scroll bar of its drop-down list each time a click opens it.
 */
package com.samsung.android.app.calendar.view.invitation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.ListPopupWindow;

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
        // The super call runs first so the popup and its list view exist before the scroll bar is
        // changed. The click result is returned unchanged whatever happens afterwards.
        boolean performClick = super.performClick();
        try {
            // Reaches the popup through a private field of the parent spinner class, looked up by
            // name. If that field is missing or inaccessible, the failure is only logged and the
            // list keeps its scroll bar.
            Field declaredField = AppCompatSpinner.class.getDeclaredField("s");
            declaredField.setAccessible(true);
            ((ListPopupWindow) declaredField.get(this)).getListView().setVerticalScrollBarEnabled(false);
            return performClick;
        } catch (IllegalAccessException | NoSuchFieldException e) {
            Logger.log(TAG, "Reflection fail, " + e);
            return performClick;
        }
    }
}
