/*
 * An editable text field with an editing mode and a read mode in which clickable spans act as
 * links. On touch it maps the pointer to a text offset, checks for clickable spans there and swaps
 * between arrow-key and link movement. In read mode over a link it hides the soft keyboard and the
 * cursor. Enter or D-pad centre picks the single link under the selection on key down and clicks
 * it on a short key up. The editMode flag drives every one of these choices, and a
 * TextViewTouchListener hears about short taps off links in read mode.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.android.calendar.CalendarUtils;

public class LinkEditText extends EditText {

    /**
     * Starts false, so the field begins in read mode with links active until setEditMode(true).
     */
    public boolean editMode = false;
    public ClickableSpan pressedSpan = null;
    public TextViewTouchListener touchListener;

    public interface TextViewTouchListener {
        public void onTouched();
    }


    public LinkEditText(Context context) {
        super(context);
    }

    public LinkEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Removes every CharacterStyle span; a Spanned that is not Spannable is wrapped in a new
     * SpannableString, which is returned, and other text is returned as given.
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
            // Orders a backward selection, e.g. start 7 and end 2 become 2 to 7, before the span
            // lookup.
            if (start > end) {
                end = start;
                start = getSelectionEnd();
            }
            ClickableSpan[] linkSpans = getText().getSpans(start, end, ClickableSpan.class);
            // Exactly one link must lie under the selection; otherwise the pending span is cleared
            // and default key handling runs.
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
        // Returned only after the superclass throws IndexOutOfBoundsException, so the key repeat
        // counts as handled.
        return true;
    }

    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        if (!editMode && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
            long keypressDuration = event.getEventTime() - event.getDownTime();
            // Releasing within 450 ms of the press clicks the remembered span.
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

            // Padding is subtracted and scroll added so that x and y are in layout coordinates.
            x -= getTotalPaddingLeft();
            y -= getTotalPaddingTop();

            x += getScrollX();
            y += getScrollY();

            Layout layout = getLayout();
            if (layout == null) {
                // With no layout yet, the event goes straight to default handling.
                return super.onTouchEvent(event);
            }
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            float start = layout.getPrimaryHorizontal(off);
            // Absolute distance between the touch and the snapped character boundary, used below
            // to tell a real link tap from a tap in blank space.
            float xDiff = x - start;
            if (xDiff < 0) {
                xDiff *= -1.0;
            }

            ClickableSpan[] links;
            // A null text yields no spans, so the touch is not on a link.
            if (null != getText()) {
                links = getText().getSpans(off, off, ClickableSpan.class);
            } else {
                links = null;
            }
            if (links != null && 0 != links.length) {
                link = true;
            }

            MovementMethod methodMove = getMovementMethod();
            // Edit mode always puts back the default movement method, if one is currently set.
            if (editMode) {
                if (methodMove != null) {
                    setMovementMethod(getDefaultMovementMethod());
                }
            } else {
                // Over 20 px away counts as not on the link, so arrow-key movement is used and the
                // link flag is dropped.
                if (xDiff > 20) {
                    if (methodMove == null || methodMove instanceof LinkMovementMethod) {
                        setMovementMethod(ArrowKeyMovementMethod.getInstance());
                    }
                    link = false;
                } else {
                    // Close to a link with clickable links enabled, LinkMovementMethod lets the
                    // super call fire the span.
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

        // The cursor is shown except in read mode while over a link.
        setCursorVisible(editMode || !link ? true : false);

        if (event.getAction() == MotionEvent.ACTION_UP) {
            // A tap of under 450 ms in read mode that hits no link turns on soft input on focus
            // and calls the listener.
            if (!editMode && !link && null != touchListener) {
                if (Math.abs(event.getEventTime() - event.getDownTime()) < 450) {
                    setShowSoftInputOnFocus(true);
                    touchListener.onTouched();
                }
            }
        }

        try {
            // An ActivityNotFoundException from a link's click shows a toast, and the event is
            // reported as unhandled.
            return super.onTouchEvent(event);
        } catch (ActivityNotFoundException e) {
            CalendarUtils.showNoApplicationToast(getContext());
        }
        return false;
    }

    public void setEditMode(boolean mode) {
        editMode = mode;
        if (editMode) {
            removeCharacterStyles(getText());
        }
    }

    public void setOnTextViewTouchListener(TextViewTouchListener l) {
        this.touchListener = l;
    }
}
