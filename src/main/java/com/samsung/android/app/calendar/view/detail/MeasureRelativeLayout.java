/*
 * Keeps a RelativeLayout's measure pass from crashing when it throws IllegalStateException, which
 * RelativeLayout raises for circular sibling dependencies, by logging the error together with this
 * view's resource name.
 */
package com.samsung.android.app.calendar.view.detail;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import qs.Logger;

public class MeasureRelativeLayout extends RelativeLayout {
    @Override
    public final void onMeasure(int i, int i2) {
        try {
            super.onMeasure(i, i2);
        } catch (IllegalStateException e) {
            String resourceName;
            try {
                resourceName = getContext().getResources().getResourceName(getId());
            } catch (Resources.NotFoundException notFound) {
                // A view without an id has getId() of View.NO_ID (-1), which getResourceName
                // rejects, so the log shows "-1".
                resourceName = String.valueOf(getId());
            }
            Logger.error("MeasureRelativeLayout", "Find Circular dependencies!!, view ID : " + resourceName, e);
        }
    }

    public MeasureRelativeLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
