/*
 * An AutoCompleteTextView that hands key and touch handling to a LinkTextHelper. It passes the
 * helper callbacks into the plain superclass handlers, so the helper decides when default
 * behaviour runs. It also filters drag events and records drop-down visibility in a flag shared by
 * every instance.
 */
package com.samsung.android.libcalendar.platform.linkify;

import android.content.Context;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

import dnd.DragUtils;

public class LinkAutoCompleteTextView extends AutoCompleteTextView {

    /**
     * Static, so one value covers all instances. showDropDown sets it from needPopUpShowingCheck
     * and dismissDropDown clears it.
     */
    public static boolean dropDownShowing = false;
    private LinkTextHelper linkHelper;
    private boolean readOnly = false;
    public boolean needPopUpShowingCheck = false;

    public LinkAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLinkHelper();
    }

    @Override
    public void dismissDropDown() {
        super.dismissDropDown();
        dropDownShowing = false;
    }

    @Override
    public boolean onDragEvent(DragEvent event) {
        if (event == null) {
            return false;
        }
        // Supported drags return true regardless of what super reports. Null or unsupported events
        // return false and are not handled.
        if (DragUtils.isSupported(event)) {
            super.onDragEvent(event);
            return true;
        }
        return false;
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener l) {
        super.setOnLongClickListener(l);
        linkHelper.setLongClickListenerSet(true);
    }

    @Override
    public void showDropDown() {
        // Set before super shows the list, so when needPopUpShowingCheck is false the flag stays
        // false even while the drop-down is visible.
        dropDownShowing = needPopUpShowingCheck;
        super.showDropDown();
    }

    private void initLinkHelper() {
        linkHelper = new LinkTextHelper(this);
    }

    private boolean superOnKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    private boolean superOnTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // readOnly reaches the helper only on key down; the touch handling below does not receive
        // it.
        return linkHelper.onKeyDown(keyCode, event,
                (code, ev) -> this.superOnKeyDown(code, ev), readOnly);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return linkHelper.onTouchEvent(event, this::superOnTouchEvent);
    }

    public void setEditMode(boolean editMode) {
        linkHelper.setEditMode(editMode);
    }

    public void setNeedPopUpShowingCheck(boolean needCheck) {
        needPopUpShowingCheck = needCheck;
    }

    public void setOnTextViewTouchListener(LinkTextHelper.OnTextViewTouchListener onTextViewTouchListener) {
        linkHelper.setOnTextViewTouchListener(onTextViewTouchListener);
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

}
