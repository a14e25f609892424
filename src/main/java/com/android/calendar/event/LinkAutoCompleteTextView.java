/*
 * An autocomplete text field with an editing mode and a read mode in which clickable spans act as
 * links. The touch and key handlers find the spans at the pressed text offset, then swap the
 * movement method between arrow-key and link movement, hide the soft keyboard over a link and hide
 * the cursor there. The editMode and longClicked flags, shared by these handlers, choose the
 * behaviour. A registered TextViewTouchListener is told of short taps outside links in read mode.
 */
package com.android.calendar.event;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.ArrowKeyMovementMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;

import com.android.calendar.CalendarUtils;

public class LinkAutoCompleteTextView extends AutoCompleteTextView {

    /**
     * Starts true here; when false, Enter or D-pad centre and taps act on links instead of
     * editing.
     */
    public boolean editMode = true;
    /**
     * Set to true by setOnLongClickListener; while true, touches get read-mode movement handling
     * even in edit mode, and the touch listener is not called.
     */
    public boolean longClicked = false;
    /**
     * Remembered on key down and clicked on key up if the press was short.
     */
    public ClickableSpan pressedSpan = null;
    public TextViewTouchListener touchListener;

    public interface TextViewTouchListener {
        public void onTouched();
    }

    public LinkAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Strips every CharacterStyle span over the whole text. A Spannable is changed in place; a
     * Spanned that is not Spannable is wrapped in a new SpannableString, which is styled-free and
     * returned; plain text comes back unchanged.
     */
    public CharSequence removeCharacterStyles(CharSequence text) {
        Spannable span = null;

        if (text instanceof Spanned) {
            if (text instanceof Spannable) {
                span = (Spannable) text;
            } else {
                span = new SpannableString(text);
                text = span;
            }
            CharacterStyle[] list = span.getSpans(0, text.length(), CharacterStyle.class);
            for (CharacterStyle styleSpan : list) {
                span.removeSpan(styleSpan);
            }
        }
        return text;
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (!editMode && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
            int start = getSelectionStart();
            int end = getSelectionEnd();
            // A backward selection has start after end; swapping gives getSpans an ordered range,
            // e.g. start 10, end 4 becomes 4 to 10.
            if (start > end) {
                end = start;
                start = getSelectionEnd();
            }
            ClickableSpan[] linkSpans = getText().getSpans(start, end, ClickableSpan.class);
            // Only exactly one link under the selection is remembered; zero or several links clear
            // pressedSpan and the key falls through to default handling.
            if (linkSpans != null && 1 == linkSpans.length) {
                pressedSpan = linkSpans[0];
                return true;
            } else {
                pressedSpan = null;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        try {
            return super.onKeyMultiple(keyCode, repeatCount, event);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        // Reached only when the superclass throws IndexOutOfBoundsException; the repeated key is
        // then reported as handled.
        return true;
    }

    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        if (!editMode && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
            long keypressDuration = event.getEventTime() - event.getDownTime();
            // A press shorter than 450 ms counts as a click on the remembered link; longer
            // presses, or no remembered span, go to default handling.
            if (keypressDuration < 450 && null != pressedSpan) {
                pressedSpan.onClick(this);
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean link = false;

        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts view coordinates to layout coordinates: for example, a touch at x 100 with
            // 16 px left padding and no scroll gives layout x 84.
            x -= getTotalPaddingLeft();
            y -= getTotalPaddingTop();

            x += getScrollX();
            y += getScrollY();

            Layout layout = getLayout();
            if (layout == null) {
                // Without a layout no offsets can be computed, so the event skips all link
                // handling.
                return super.onTouchEvent(event);
            }
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            float start = layout.getPrimaryHorizontal(off);
            // Distance from the touch to the character boundary that getOffsetForHorizontal
            // snapped to; a tap in blank space past the end of a short line gives a large value.
            float xDiff = x - start;
            if (xDiff < 0) {
                xDiff *= -1.0;
            }
            // Any clickable span covering the touched offset marks this touch as a link.
            ClickableSpan[] links = getText().getSpans(off, off, ClickableSpan.class);
            if (0 != links.length) {
                link = true;
            }

            MovementMethod methodMove = getMovementMethod();
            // In edit mode, unless a long-click listener was set, the default movement method is
            // restored whenever some method is present.
            if ((editMode) && !longClicked) {
                if (methodMove != null) {
                    setMovementMethod(getDefaultMovementMethod());
                }
            } else {
                // More than 20 px from the nearest boundary is treated as off the link, so
                // arrow-key movement is restored and the link is ignored.
                if (xDiff > 20) {
                    if (methodMove == null || methodMove instanceof LinkMovementMethod) {
                        setMovementMethod(ArrowKeyMovementMethod.getInstance());
                    }
                    link = false;
                } else {
                    // Within 20 px of a link, LinkMovementMethod is installed so that the super
                    // call below can dispatch the span's click, but only if links are clickable.
                    if ((methodMove == null || methodMove instanceof ArrowKeyMovementMethod)
                            && getLinksClickable() && (link == true)) {
                        setMovementMethod(LinkMovementMethod.getInstance());
                    }
                }
            }
        }

        if (!editMode && link) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && imm.isActive(this)) {
                imm.hideSoftInputFromWindow(getApplicationWindowToken(), 0);
            }
        }

        // The cursor is hidden only in read mode over a link.
        setCursorVisible(editMode || !link ? true : false);

        if (event.getAction() == MotionEvent.ACTION_UP) {
            // A tap of under 450 ms in read mode, off any link and with no long-click flag,
            // enables soft input on focus and notifies the listener.
            if (!editMode && !link && longClicked == false) {

                setLongClicked(false);
                if (touchListener != null
                        && Math.abs(event.getEventTime() - event.getDownTime()) < 450) {
                    setShowSoftInputOnFocus(true);
                    touchListener.onTouched();
                }
            }
        }

        try {
            // A link whose click starts an activity that no app can handle throws here; a toast is
            // shown and the event is reported as unhandled.
            return super.onTouchEvent(event);
        } catch (ActivityNotFoundException e) {
            CalendarUtils.showNoApplicationToast(getContext());
        }
        return false;
    }

    public void setEditMode(boolean mode) {
        editMode = mode;
        if (editMode) {
            // Entering edit mode strips character styles from the current text so that link
            // styling does not show while editing.
            removeCharacterStyles(getText());
        }
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener listener) {
        super.setOnLongClickListener(listener);
        // Registering any listener, even null, sets the flag; nothing here clears it again.
        setLongClicked(true);
    }

    public void setLongClicked(boolean enable) {
        longClicked = enable;
    }

    public void setOnTextViewTouchListener(TextViewTouchListener l) {
        this.touchListener = l;
    }
}
