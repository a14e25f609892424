/*
 * Bubble item that holds one emoji: it sets its own selector background at construction and
 * exposes the child text view's content as a string.
 */
package com.samsung.android.app.calendar.view.sticker.bubble

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.samsung.android.calendar.R

class EmojiBubbleItemView(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    private lateinit var emoticonView: TextView

    init {
        background = getContext().getDrawable(R.drawable.emoji_bubble_selector_item_background)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        emoticonView = findViewById(R.id.emoticon_text_view)
    }

    /**
     * Usable only after onFinishInflate has found the child view; earlier access throws because
     * the field is lateinit.
     */
    var text: String
        get() = emoticonView.text.toString()
        set(unicode) {
            emoticonView.text = unicode
        }
}
