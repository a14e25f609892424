/*
 * Checks on Robolectric that LinkEditText opens the clickable span under the cursor when Enter is
 * released after a short press. It also checks that a release held long does nothing, and that
 * edit mode removes every ClickableSpan from the text.
 */
package com.android.calendar.event;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LinkEditTextTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Counts onClick calls so the test can tell how many times the field activated the span.
     */
    private static class CountingSpan extends ClickableSpan {
        int clicks;

        @Override
        public void onClick(View widget) {
            clicks++;
        }
    }

    /**
     * Builds an Enter key event with the given action, down time and event time. Event time minus
     * down time is the press length the field sees: down + 100 gives a 100 ms press.
     */
    private static KeyEvent key(int action, long down, long at) {
        return new KeyEvent(down, at, action, KeyEvent.KEYCODE_ENTER, 0);
    }

    @Test
    public void inReadModeEnterOnALinkOpensItAndInEditModeTheLinksAreStripped() {
        LinkEditText field = new LinkEditText(context);
        CountingSpan link = new CountingSpan();
        SpannableString text = new SpannableString("see example.com now");
        // The span covers characters 4 to 15, the second word, so cursor position 6 set below lies
        // inside it.
        text.setSpan(link, 4, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        field.setText(text);
        field.setSelection(6);
        // Both events share this down time, so only the up event's time sets how long the key was
        // held.
        long down = SystemClock.uptimeMillis();

        field.onKeyDown(KeyEvent.KEYCODE_ENTER, key(KeyEvent.ACTION_DOWN, down, down));
        field.onKeyUp(KeyEvent.KEYCODE_ENTER, key(KeyEvent.ACTION_UP, down, down + 100));
        assertEquals(1, link.clicks);

        // a long press does not open it
        field.onKeyUp(KeyEvent.KEYCODE_ENTER, key(KeyEvent.ACTION_UP, down, down + 600));
        assertEquals(1, link.clicks);

        field.setEditMode(true);
        // After edit mode, a span query over the whole text length must return an empty array.
        assertEquals(0, field.getText().getSpans(0, field.length(), ClickableSpan.class).length);
    }
}
