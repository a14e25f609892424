/*
 * Turns an EditText's text into links for e-mail addresses, web URLs, phone numbers and street
 * addresses, and supplies the filters, transform and movement method those links use. linkify
 * first strips old character styles, then adds e-mail and web links, phone links through
 * phoneNumberFilter and the shared phoneTransform, and geo links from WebView.findAddress after
 * removeOverlaps, each as the mask selects. getPhoneNumbers runs only the phone step on a
 * throwaway LinkEditText, and collectPhoneUrls gathers the distinct tel URLs from it.
 * phoneTransform is a single static instance whose fallback number each phone pass resets.
 */
package app.calendar.util;

import android.content.Context;
import android.text.Editable;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ArrowKeyMovementMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.Patterns;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.android.calendar.Feature;
import com.android.calendar.event.LinkAutoCompleteTextView;
import com.android.calendar.event.LinkEditText;

import app.calendar.meeting.AlertQueryColumns;
import app.log.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class LinkifyUtils implements AlertQueryColumns {
    public static final Linkify.MatchFilter webUrlFilter = new Linkify.MatchFilter() {
        public final boolean acceptMatch(CharSequence s, int start, int end) {
            if (start == 0) return true;
            return (s.charAt(start - 1) != '@');
        }
    };

    /**
     * Accepts every match.
     */
    public static final Linkify.MatchFilter emailFilter = new Linkify.MatchFilter() {
        public final boolean acceptMatch(CharSequence s, int start, int end) {
            if (start == 0) return true;
            s.charAt(start - 1);
            return true;
        }
    };

    /**
     * Counts digits among the characters that match PHONE_CHAR_PATTERN and accepts once the run
     * reaches Feature.getPhoneNumberMinimumDigits(); a character outside the pattern resets the
     * run. With a threshold of 4, "12x34" (x outside the pattern) counts 1, 2, 0, 1, 2 and is
     * rejected.
     */
    public static final Linkify.MatchFilter phoneNumberFilter = new Linkify.MatchFilter() {
        public final boolean acceptMatch(CharSequence s, int start, int end) {
            int digitCharacterCount = 0;
            int digitCharacterCountThreshold = Feature.getPhoneNumberMinimumDigits();
            for (int i = start; i < end; i++) {
                char c = s.charAt(i);
                Matcher matchNumber = AlertQueryColumns.PHONE_CHAR_PATTERN.matcher(Character.toString(c));
                if (matchNumber.matches()) {
                    if (Character.isDigit(c)) {
                        digitCharacterCount++;
                        if (digitCharacterCount >= digitCharacterCountThreshold) {
                            return true;
                        }
                    }
                }
                else {
                    digitCharacterCount = 0;
                }
            }
            return false;
        }
    };

    /**
     * Shared by every linkify call; linkify sets its fallback number before each phone pass.
     */
    public static final PhoneTransformFilter phoneTransform = new PhoneTransformFilter();

    /**
     * Offsets into the whole text, end exclusive, plus the address URL-encoded as UTF-8.
     */
    public static class AddressMatch {
        public int start;
        public int end;
        public String encodedAddress;
    }

    /**
     * Builds the tel URL from group 1 with everything but '+' and digits removed, then appends ";"
     * and the last group, or fallbackNumber when that group is null, cleaned the same way. For
     * example, "(02) 555-1234" with a null last group and fallback "+82" gives "025551234;+82".
     */
    public static class PhoneTransformFilter implements Linkify.TransformFilter {

        public String fallbackNumber;

        public PhoneTransformFilter() {
        }

        public void setFallbackNumber(final String fallbackNumber) {
            this.fallbackNumber = fallbackNumber;
        }

        public final String transformUrl(final Matcher match, String url) {
            url = match.group(1).replaceAll("[^+0-9]", "");
            String fallback = match.group(match.groupCount());

            if (fallback == null) {
                fallback = this.fallbackNumber;
            }

            if (fallback != null) {
                fallback = fallback.replaceAll("[^+0-9]", "");
            }

            return url + ((fallback != null) ? ";" + fallback: "");
        }
    }

    /**
     * Removes every CharacterStyle span, which includes URL links, so a second linkify pass does
     * not stack on old spans; does nothing when the view's text is not editable.
     */
    public static void removeCharacterStyles(TextView view) {

        Editable text = view.getEditableText();

        if (text == null) {
            return;
        }

        Object[] spans = text.getSpans(0, text.length(), Object.class);

        if (spans != null && spans.length > 0) {
            for (Object span: spans) {
                if (span instanceof CharacterStyle) {
                    text.removeSpan(span);
                }
            }
        }
    }

    /**
     * Calls WebView.findAddress again and again on what follows the last hit. For "xx ADDR1 yy
     * ADDR2", the first hit gives 3..8 and count 8; ADDR2 sits at 4 in the remainder, so it
     * becomes 12..17. The loop stops when no address is found or indexOf cannot locate it, and an
     * UnsupportedOperationException ends it quietly, keeping the matches found so far.
     */
    public static final void findAddresses(ArrayList addresses, Spannable spannable) {

        int start;
        int end;
        String rest;
        int count = 0;
        String address;
        AddressMatch match;
        final String text = spannable.toString();
        String line = text;

        try {
            // Each search continues on the remainder; count keeps the offset into the full text.
            for ( ; ; line = rest) {

                address = WebView.findAddress(line);

                if (address == null) {
                    return;
                }

                start = line.indexOf(address);

                if (start < 0) {
                    return;
                }

                end = start + address.length();
                match = new AddressMatch();
                match.start = start + count;
                count += end;
                match.end = count;
                rest = line.substring(end);

                try {
                    address = URLEncoder.encode(address, "UTF-8");
                }
                catch (UnsupportedEncodingException e) {
                    // An address that cannot be encoded is skipped, but the search still moves
                    // past it.
                    continue;
                }

                match.encodedAddress = address;
                addresses.add(match);
            }
        }
        catch (UnsupportedOperationException e) {
        }
    }

    /**
     * Adds the URL of each URLSpan whose text contains PHONE_NUMBER_PATTERN, passes
     * phoneNumberFilter, and does not match the excluded-number or web-URL pattern as a whole. A
     * URL already in the list is not added again, and order follows getSpans.
     */
    public static void collectPhoneUrls(List numbers, Spannable spannable) {

        URLSpan[] spans = (URLSpan[])spannable.getSpans(0, spannable.length(), URLSpan.class);

        for (URLSpan span : spans) {

            int start = spannable.getSpanStart(span);
            int end = spannable.getSpanEnd(span);
            String str = spannable.toString().substring(start, end);

            boolean isExcludedNumber = Pattern.matches(String.valueOf(AlertQueryColumns.EXCLUDED_NUMBER_PATTERN), str);
            boolean isWebUrl = Pattern.matches(Patterns.WEB_URL.toString(), str);

            if (!isExcludedNumber && !isWebUrl && AlertQueryColumns.PHONE_NUMBER_PATTERN.matcher(str).find() &&
                    phoneNumberFilter.acceptMatch(spannable, start, end)) {

                String number = span.getURL();
                boolean isExist = false;

                Iterator iterator = numbers.iterator();

                while (iterator.hasNext()) {

                    if (((String)iterator.next()).equals(number)) {
                        isExist = true;
                        break;
                    }
                }

                if (!isExist) {
                    numbers.add(number);
                }
            }
        }
    }

    /**
     * Mask 2 selects only the phone step of linkify. Any exception is logged, and the list is
     * returned with whatever was collected, possibly nothing.
     */
    public static List getPhoneNumbers(Context context, String text) {

        ArrayList list = new ArrayList();

        try {
            LinkEditText edittext = new LinkEditText(context);
            edittext.setText(text);

            LinkifyUtils.linkify(edittext, 2, false);
            LinkifyUtils.collectPhoneUrls(list, edittext.getText());
        }
        catch (Exception e) {
            LogUtil.error("LinkifyUtils", "getPhoneNumberList | exception ! " + e);
        }

        return list;
    }

    public static Spannable getSpannable(TextView view) {

        CharSequence chars = view.getText();

        if (chars != null && chars.length() < 0) {
            return null;
        }

        Spannable spannable = (chars instanceof SpannableString) ?
                (SpannableString)chars : SpannableString.valueOf(chars);

        return spannable;
    }

    /**
     * Number of URLSpans over the whole text, or 0 when getSpannable gives null.
     */
    public static int countUrlSpans(TextView view) {

        Spannable chars = LinkifyUtils.getSpannable(view);
        if (chars != null) {
            URLSpan[] spans = (URLSpan[])chars.getSpans(0, chars.length(), URLSpan.class);
            return spans.length;
        }

        return 0;
    }

    /**
     * Mask bit 2 links phone numbers, bit 4 links street addresses, and bit 8 links e-mail
     * addresses and web URLs. readOnly decides both the views' edit mode and the movement method.
     */
    public static void linkify(EditText edittext, final int mask, boolean readOnly) {

        if (edittext == null) {
            return;
        }

        if (edittext instanceof LinkEditText) {
            ((LinkEditText)edittext).setEditMode(!readOnly);
        }
        if (edittext instanceof LinkAutoCompleteTextView) {
            ((LinkAutoCompleteTextView)edittext).setEditMode(!readOnly);
        }

        boolean isLinkPhones = ((mask & 2) != 0);
        boolean isLinkMaps = ((mask & 4) != 0);
        boolean isLinkEmail = ((mask & 8) != 0);

        // Turns off the view's own autolinking so that only the spans added here apply.
        edittext.setAutoLinkMask(0);

        removeCharacterStyles(edittext);

        Spannable spannable = edittext.getText();

        if (isLinkEmail) {

            Linkify.addLinks(spannable, Patterns.EMAIL_ADDRESS, "mailto-action:", emailFilter, null);
            Linkify.addLinks(spannable, Patterns.WEB_URL, "url-action:", webUrlFilter, null);

            countUrlSpans(edittext);
        }

        if (isLinkPhones) {

            // Whitespace runs collapse to one space only in this copy, which is used just to find
            // a prefix number; links are still set on the view's text.
            String text = edittext.getText().toString();
            String prefixNumber = null;

            if (!TextUtils.isEmpty(text)) {
                text = text.replaceAll("\\s+", " ");
            }

            // The first prefix-number match becomes the fallback unless PREFIX_EXCLUDE_PATTERN is
            // found in it; otherwise null clears any fallback left from an earlier call.
            Matcher matchPrefixNumber = AlertQueryColumns.PREFIX_NUMBER_PATTERN.matcher(text);

            if (matchPrefixNumber.find() && !AlertQueryColumns.PREFIX_EXCLUDE_PATTERN.matcher(matchPrefixNumber.group(0)).find())
                prefixNumber = matchPrefixNumber.group(0);

            PhoneTransformFilter filter = LinkifyUtils.phoneTransform;
            filter.setFallbackNumber(prefixNumber);

            Linkify.addLinks(spannable, AlertQueryColumns.PHONE_NUMBER_PATTERN, "tel-action:", LinkifyUtils.phoneNumberFilter, filter);
        }

        URLSpan[] spans = (URLSpan[])spannable.getSpans(0, spannable.length(), URLSpan.class);

        ArrayList starts = new ArrayList();
        ArrayList ends = new ArrayList();

        for (URLSpan span : spans) {
            int start = spannable.getSpanStart(span);
            int end = spannable.getSpanEnd(span);

            starts.add(start);
            ends.add(end);
        }

        // Addresses are sorted and pruned of overlaps before they become geo-action links.
        if (isLinkMaps) {

            ArrayList addresses = new ArrayList();
            findAddresses(addresses, spannable);

            removeOverlaps(addresses);

            for (Object address1: addresses) {
                AddressMatch address = (AddressMatch)address1;
                String latlng = address.encodedAddress;

                // Encoded addresses shorter than 5 characters are not linked.
                if (latlng != null && latlng.length() >= 5) {
                    // Text typed at either edge of the address does not join the link.
                    spannable.setSpan(new URLSpan("geo-action:" + latlng), address.start, address.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        // Editable views keep caret movement with the arrow keys. Read-only views get
        // ClickableMovementMethod unless they already use a LinkMovementMethod or their links are
        // not clickable.
        if (!readOnly) {
            edittext.setMovementMethod(ArrowKeyMovementMethod.getInstance());
        }
        else {
            MovementMethod method = edittext.getMovementMethod();
            if (((method == null) || !(method instanceof LinkMovementMethod)) && edittext.getLinksClickable()) {
                edittext.setMovementMethod(new ClickableMovementMethod());
            }
        }
    }


    public static final void removeOverlaps(ArrayList address) {
        // Sort by start ascending, longer match first on equal starts.
        Collections.sort(address, new Comparator() {
            public final int compare(AddressMatch one, AddressMatch two) {
                if (one.start < two.start) {
                    return -1;
                }
                else {
                    if (one.start > two.start) {
                        return 1;
                    }
                    else {
                        if (one.end < two.end) {
                            return 1;
                        }
                        else {
                            return (one.end > two.end) ? -1 : 0;
                        }
                    }
                }
            }

            @Override
            public int compare(Object one, Object two) {
                return compare((AddressMatch)one, (AddressMatch)two);
            }

            public final boolean equals(Object arg0) {
                return false;
            }
        });
        int i = address.size();
        int a = 0;
        // Of two overlapping neighbours, drop the shorter one.
        while (a < i - 1) {
            int removeA = -1;
            AddressMatch one = (AddressMatch)address.get(a);
            AddressMatch two = (AddressMatch)address.get(a + 1);
            if (one.start <= two.start && one.end > two.start) {
                // For sorted [0,10) and [5,20), the overlap is partial and the first is shorter
                // (10 < 15), so index a goes. A neighbour inside the one before it, or shorter
                // than it, goes instead. Partial overlaps of equal length keep both.
                if (two.end <= one.end || one.end - one.start > two.end - two.start) {
                    removeA = a + 1;
                }
                else if (one.end - one.start < two.end - two.start) {
                    removeA = a;
                }
                if (removeA != -1) {
                    address.remove(removeA);
                    i--;
                    // The index stays put so the surviving entry is compared with its new
                    // neighbour.
                    continue;
                }
            }
            a++;
        }
    }

    /**
     * On a press it selects the ClickableSpan under the finger, and on release it clicks it,
     * returning true only when a span lies at that point. Every other case returns false without
     * passing to LinkMovementMethod.
     */
    public static class ClickableMovementMethod extends LinkMovementMethod {

        public boolean onTouchEvent(TextView widget, final Spannable buffer, MotionEvent event) {

            int action = event.getAction();

            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {

                int x = (int)event.getX();
                int y = (int)event.getY();

                // Turns view coordinates into layout coordinates by removing padding and adding
                // scroll.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, (float)x);

                // Finds spans touching the touched offset; only the first is used.
                ClickableSpan[] spans = (ClickableSpan[])buffer.getSpans(off, off, ClickableSpan.class);

                if (spans.length != 0) {
                    // 1 and 0 are the values of ACTION_UP and ACTION_DOWN.
                    if (action == 1) {
                        spans[0].onClick(widget);
                    }
                    else if (action == 0) {
                        Selection.setSelection(buffer, buffer.getSpanStart(spans[0]), buffer.getSpanEnd(spans[0]));
                    }

                    return true;
                }
            }

            return false;
        }
    }
}
