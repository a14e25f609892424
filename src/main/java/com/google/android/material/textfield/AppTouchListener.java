package com.google.android.material.textfield;

import android.view.MotionEvent;
import android.view.View;

import com.samsung.android.app.calendar.commonlocationpicker.location.widget.PickerSearchView;

/** The app's touch handlers, by number: 21 a touch on the search text takes the focus (the tap still clicks). */
public final class AppTouchListener implements View.OnTouchListener {
    private final PickerSearchView searchView;
    private final int kind;

    public AppTouchListener(PickerSearchView searchView, int kind) {
        this.searchView = searchView;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (kind == 21 && event.getAction() == MotionEvent.ACTION_DOWN) {
            view.requestFocus();
        }
        return false;
    }
}
