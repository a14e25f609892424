/*
 * Inflates the call button layout into this LinearLayout and exposes its button, running focus
 * setup only when that button is found.
 */
package com.samsung.android.libcalendar.platform.hypertext

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatButton

import res.ResId
import res.ResLayout

import accessibility.AccessibilityUtils
import accessibility.FocusUtils

class CallButtonView(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs, 0, 0) {
    @JvmField
    val button: AppCompatButton?

    init {
        val inflater : LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is false, so the inflated root takes its layout params from this view and
        // is then attached once by addView below.
        val rootView : View = inflater.inflate(ResLayout.detail_call_button, this, false)
        val _button = rootView.findViewById<AppCompatButton?>(ResId.call)
        // button stays null if the layout has no view with that id, and FocusUtils is skipped in
        // that case.
        button = _button.apply {
            if (_button != null) {
                AccessibilityUtils.helper
                FocusUtils.setup(_button, 0)
            }
        }
        addView(rootView)
    }
}
