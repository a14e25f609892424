package com.samsung.android.app.calendar.view.calendardrawer

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Plain FrameLayout that adds no behaviour of its own to its base class.
 */
class DrawerViewContainer(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
