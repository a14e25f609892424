package com.samsung.android.libcalendar.picker.repeat.view.viewholder

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/** The number field of the repeat picker's rows (the count of the "end after" option). */
class RepeatListEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs)
