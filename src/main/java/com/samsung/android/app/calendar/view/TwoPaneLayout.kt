/*
 * A LinearLayout subclass that adds no behaviour to its base class.
 */
package com.samsung.android.app.calendar.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class TwoPaneLayout(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs)
