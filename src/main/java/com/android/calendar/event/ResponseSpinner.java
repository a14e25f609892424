/*
 * Spinner that opens its dropdown through the normal click handling, then reaches the private
 * mPopup field by reflection and turns off the vertical scroll bar of the popup's list.
 */
package com.android.calendar.event;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListPopupWindow;
import android.widget.Spinner;

import java.lang.reflect.Field;

public class ResponseSpinner extends Spinner
{
    public ResponseSpinner(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    @Override
    public boolean performClick()
    {
        boolean isPerformed = super.performClick();
        
        try
        {
            // If the field is missing or holds another type, the exception is printed and the
            // click result is still returned.
            Field field = Spinner.class.getDeclaredField("mPopup");
            field.setAccessible(true);
            ListPopupWindow window = (ListPopupWindow)field.get(this);
            if (null != window && null != window.getListView())
            {
                window.getListView().setVerticalScrollBarEnabled(false);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        return isPerformed;
    }
}
