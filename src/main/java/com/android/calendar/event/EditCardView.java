/*
 * A transparent card whose body is inflated from the card_template layout. Callers add their own
 * view groups into the card_content container, which is looked up once in the constructor and kept
 * for getContentParentView and setContent.
 */
package com.android.calendar.event;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import card.CardLayout;

import com.samsung.android.calendar.R;

public class EditCardView extends CardLayout {

    public LinearLayout mContentParentView;

    public EditCardView(Context context, AttributeSet attrs) {
        // Passes a default style attribute of zero, so inflation always happens in the
        // three-argument constructor.
        this(context, attrs, 0);
    }

    public EditCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.TRANSPARENT);
        LayoutInflater.from(context).inflate(R.layout.card_template, this, true);
        // The cast assumes card_content in the template is a LinearLayout; every later call that
        // adds content relies on this field being set here.
        mContentParentView = (LinearLayout) findViewById(R.id.card_content);
    }

    public LinearLayout getContentParentView() {
        return mContentParentView;
    }

    public void setContent(ViewGroup content) {
        mContentParentView.addView(content);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }
}
