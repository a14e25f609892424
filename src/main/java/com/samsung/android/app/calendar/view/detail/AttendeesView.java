/*
 * Shows an event's attendees as removable chips that flow along rows and wrap, right to left in
 * RTL. It also keeps a count that includes an organizer who is never shown as a chip. Attendees
 * enter through addAttendee, addAttendees or parseAttendees, which drop duplicate emails and stop
 * at 100, then inflate, bind and place a chip; removals go through removeAttendeeView,
 * setOrganizer or clearAttendees. addAttendeeView and removeItemView announce a transition type
 * before changing the children, and count changes go to OnAttendeeListChangedListener. Each bound
 * chip's contact-name subscriptions are kept per view and disposed when the chip leaves the
 * layout.
 */
package com.samsung.android.app.calendar.view.detail;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.util.Rfc822Token;
import android.transition.TransitionInflater;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.samsung.android.app.calendar.salog.view.detail.invitation.InvitationItemListener;
import com.samsung.android.app.calendar.salog.view.detail.invitation.InvitationView;
import com.samsung.android.calendar.R;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import com.samsung.android.libcalendar.platform.address.AddressUtils;
import com.samsung.android.libcalendar.platform.common.DeviceInfo;
import com.samsung.android.libcalendar.platform.common.StringUtils;
import com.samsung.android.libcalendar.platform.contact.ContactUtils;
import com.samsung.android.libcalendar.platform.data.Attendee;
import com.samsung.android.libcalendar.platform.data.AttendeeItem;
import com.samsung.android.libcalendar.platform.utils.DeviceFeatures;
import com.samsung.android.libcalendar.platform.utils.ToastHelper;
import com.samsung.android.libcalendar.platform.utils.ViewStateUtils;
import com.samsung.android.libcalendar.platform.utils.ViewUtils;
import com.samsung.android.libcalendar.platform.validation.RfcValidator;
import com.samsung.android.view.animation.AnimationInterpolator;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class AttendeesView extends InvitationView {
    private static final int TRANSITION_TYPE_ADD = 0;
    private static final int TRANSITION_TYPE_DELETE = 1;
    private static final int UPDATE_TYPE_FADEOUT = 2;

    private final Drawable defaultContactIcon;
    private final Context context;
    private final LayoutInflater layoutInflater;
    /**
     * Set through setRfc822Validator and passed to AddressUtils.tokenize by parseAttendees.
     */
    private RfcValidator rfc822Validator;
    private Pattern attendeePattern = Pattern.compile("(.*?);(.*?);(.*?)");
    /**
     * Number of attendees accepted by addAttendee, including a hidden organizer, so it can exceed
     * the number of chips. It drives the limit of 100 and is the value every count notification
     * carries.
     */
    private int attendeeCount;
    /**
     * The three paddings are captured once in the constructor; onMeasure and onLayout read these
     * copies, not the view's current padding.
     */
    private int paddingStart;
    private int paddingEnd;
    private int paddingTop;
    private int itemMarginRight;
    private int itemMarginBottom;
    private int iconSize;
    /**
     * Last chip positioned by the most recent onLayout that placed a chip; null before then.
     */
    private View latestView = null;
    private OnUpdateTransitionListener updateTransitionListener;
    private OnAttendeeListChangedListener attendeeListChangedListener;
    private String organizer;
    /**
     * Decides what tapping a chip does in AttendeeClickHandler: the attendee dialog when true,
     * contact details when false.
     */
    private boolean canModifyEvent = true;
    /**
     * Maps each bound chip view to the subscriptions that keep its name current;
     * disposeNameSubscriptions removes and disposes an entry.
     */
    private final HashMap<View, CompositeDisposable> nameSubscriptions = new HashMap<>();

    public AttendeesView(Context context) {
        this(context, null);
    }

    public AttendeesView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public AttendeesView(Context context, AttributeSet attr, int defStyleAttr) {
        this(context, attr, defStyleAttr, 0);
    }

    /**
     * The shorter constructors all delegate here; it caches the inflater, the default icon, the
     * paddings and the chip spacing from resources.
     */
    public AttendeesView(Context context,
                         AttributeSet attributeSet,
                         int defStyleAttr,
                         int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        this.context = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resources resources = context.getResources();
        defaultContactIcon = ContextCompat.getDrawable(context, R.drawable.contact_default_caller_id);

        attendeeCount = 0;

        paddingStart = getPaddingStart();
        paddingEnd = getPaddingEnd();
        paddingTop = getPaddingTop();

        itemMarginRight = resources.getDimensionPixelSize(R.dimen.edit_card_invitee_contact_item_margin_right);
        itemMarginBottom = resources.getDimensionPixelSize(R.dimen.edit_card_invitee_contact_item_margin_bottom);
        iconSize = resources.getDimensionPixelSize(R.dimen.edit_card_invitee_contact_item_icon_size);
    }

    public void setOnUpdateTransitionListener(OnUpdateTransitionListener listener) {
        updateTransitionListener = listener;
    }

    public void setOnAttendeeListChangedListener(OnAttendeeListChangedListener listener) {
        attendeeListChangedListener = listener;
    }

    public void clearListChangedListener() {
        attendeeListChangedListener = null;
    }

    /**
     * Applies the enabled state to each child's remove button and name text, so each child is
     * expected to contain both views.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        int attendeeCount = getChildCount();
        for (int i = 0; i < attendeeCount; i++) {
            View view = getChildAt(i);
            ImageButton removeButton = (ImageButton) view.findViewById(R.id.contact_remove);
            ViewStateUtils.setButtonEnabled(removeButton, enabled);
            TextView textView = (TextView) view.findViewById(R.id.name);
            AddressUtils.setTextEnabled(context, textView, enabled);
        }
    }

    public void setRfc822Validator(RfcValidator rfc822Validator) {
        this.rfc822Validator = rfc822Validator;
    }

    /**
     * Inflates a chip without attaching it, stores it on the item and binds it; addAttendeeView
     * attaches it later at a chosen index.
     */
    private View inflateItemView(AttendeeItem item) {
        item.view = layoutInflater.inflate(R.layout.item_detail_invite_contact, this, false);
        return bindAttendeeView(item);
    }

    /**
     * Fills the item's view from its attendee and wires name updates, click handling,
     * accessibility and the remove button; returns the same view.
     */
    private View bindAttendeeView(AttendeeItem item) {
        final Attendee attendee = item.attendee;
        View view = item.view;
        final TextView contactName = (TextView) view.findViewById(R.id.name);
        ImageButton removeButton = (ImageButton) view.findViewById(R.id.contact_remove);

        // An attendee without a name is shown by its email.
        contactName.setText(TextUtils.isEmpty(attendee.name) ? attendee.email : attendee.name);
        // Clears the strike-through flag so the name always renders plain.
        contactName.setPaintFlags(contactName.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);

        contactName.setContentDescription(contactName.getText() + getResources().getString(R.string.double_tap_to_go_to_contact_details));
        // Every bind replaces the chip's two subscriptions for this attendee's name updates; they
        // are disposed when the chip is removed.
        CompositeDisposable subscriptions = new CompositeDisposable();
        // Each emitted name is stored on the attendee, but the label changes only when that name
        // is non-empty.
        subscriptions.add(Observable.create(ContactChangeNotifier.getInstance(getContext())::observeName).subscribe(name -> {
            attendee.name = name;
            if (!TextUtils.isEmpty(attendee.name)) {
                contactName.setText(attendee.name);
            }
        }));
        // Name-and-email pairs go to updateAttendeeName, which rebuilds the matching chip.
        subscriptions.add(Observable.create(ContactChangeNotifier.getInstance(getContext())::observeNameChange)
                .subscribe(this::updateAttendeeName));
        disposeNameSubscriptions(view);
        nameSubscriptions.put(view, subscriptions);

        AttendeeClickHandler clickHandler = new AttendeeClickHandler(attendee);
        // A chip whose label equals the "me" string gets no click handler, so tapping it does
        // nothing. Other chips carry the handler on the view and as the name's tag.
        if (!contactName.getText().toString().equals(context.getString(R.string.meeting_invitation_header_me))) {
            ViewUtils.setOnClickListener(view, clickHandler);
            contactName.setTag(clickHandler);
        }

        LinearLayout attendeeItem = view.findViewById(R.id.attendee_item);
        // Adds a click action labelled with the contact-details string to the chip's accessibility
        // info.
        attendeeItem.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.addAction(new AccessibilityNodeInfo.AccessibilityAction(
                        AccessibilityNodeInfo.ACTION_CLICK,
                        getResources().getString(R.string.go_to_contact_details)
                ));
            }
        });

        // New chips take the view's current enabled state, the same state setEnabled applies to
        // existing chips.
        final boolean enable = isEnabled();
        AddressUtils.setTextEnabled(context, contactName, enable);
        ViewStateUtils.setButtonEnabled(removeButton, enable);

        // The item tag on the remove button is how onRemoveAttendee finds which attendee to
        // report.
        removeButton.setTag(item);
        removeButton.setContentDescription(context.getString(R.string.remove_button_text));
        ViewUtils.setOnClickListener(removeButton, this::onRemoveAttendee);

        return view;
    }

    /**
     * Runs for every removal path, including removeView and removeAllViews, so a chip's
     * subscriptions end with the chip.
     */
    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        disposeNameSubscriptions(child);
    }

    private void disposeNameSubscriptions(View view) {
        CompositeDisposable subscriptions = nameSubscriptions.remove(view);
        if (subscriptions != null) {
            subscriptions.dispose();
        }
    }

    /**
     * After the superclass handles the tap, the attendee's email, read from the item tagged on the
     * button, goes to the list listener.
     */
    @Override
    protected void onRemoveAttendee(View v) {
        super.onRemoveAttendee(v);
        AttendeeItem item = (AttendeeItem) v.getTag();
        if (attendeeListChangedListener != null) {
            attendeeListChangedListener.onAttendeeRemoved(item.attendee.email);
        }
    }

    /**
     * Index 0 must hold the email and index 1 the new name; a pair with either part empty is
     * ignored. A matching chip is removed and re-added at its old index with the new name, which
     * rebinds it and leaves the count unchanged.
     */
    private void updateAttendeeName(String[] nameAndEmail) {
        if (StringUtils.isEmpty(nameAndEmail[0])
                || StringUtils.isEmpty(nameAndEmail[1])) {
            return;
        }
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            // TextView children are not chips and carry no AttendeeItem tag.
            if (!(child instanceof TextView)) {
                final Attendee attendee = ((AttendeeItem) child.getTag()).attendee;
                if (!StringUtils.isEmpty(attendee.email) && attendee.email.equals(nameAndEmail[0])) {
                    final int index = i;
                    // The re-add runs inside removeAttendeeView after the old chip is gone and the
                    // count is decremented, so the duplicate check and the limit in addAttendee
                    // pass.
                    removeAttendeeView(child, () -> {
                        attendee.name = nameAndEmail[1];
                        addAttendee(attendee, index);
                    });
                }
            }
        }
    }

    public void setIsCanModifyEvent(boolean isCanModifyEvent) {
        canModifyEvent = isCanModifyEvent;
    }

    /**
     * Stores the organizer and removes any chip already shown with that email, decrementing the
     * count and reporting it for each. Attendees added later with this email are counted but kept
     * off screen by addAttendee.
     */
    public void setOrganizer(String organizer) {
        this.organizer = organizer;

        int childCount = getChildCount();
        AttendeeItem item;

        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            // Null and TextView children are not chips.
            if (childView == null || childView instanceof TextView) {
                continue;
            }

            item = (AttendeeItem) childView.getTag();

            if (TextUtils.equals(this.organizer, item.attendee.email)) {
                removeView(item.view);
                attendeeCount--;

                if (attendeeListChangedListener != null) {
                    attendeeListChangedListener.onAttendeeCountChanged(attendeeCount);
                }
            }
        }
    }

    public void removeAttendeeView(View view) {
        removeAttendeeView(view, null);
    }

    /**
     * The steps run only while the chip is still a child, so a second call for the same view
     * changes nothing. onFinish runs after the decrement and before the listeners, so a re-add
     * inside it is reflected in the count they receive.
     */
    private synchronized void removeAttendeeView(View view, Runnable onFinish) {
        AttendeeItem item = (AttendeeItem) view.getTag();
        if (indexOfChild(item.view) != -1) {
            removeItemView(item);
            attendeeCount--;
            if (onFinish != null) {
                onFinish.run();
            }
            if (attendeeListChangedListener != null) {
                attendeeListChangedListener.onAttendeeCountChanged(attendeeCount);
            }
            if (updateTransitionListener != null) {
                updateTransitionListener.onUpdateTransition(UPDATE_TYPE_FADEOUT);
            }
            item.view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * DELETE is announced before removeView, so a delayed transition started by the listener
     * captures the layout before the chip leaves.
     */
    private void removeItemView(AttendeeItem item) {
        if (updateTransitionListener != null) {
            updateTransitionListener.onUpdateTransition(TRANSITION_TYPE_DELETE);
        }
        removeView(item.view);
    }

    /**
     * Starts a delayed transition on the given group with the resource chosen by type; changes
     * made to that group afterwards animate with the custom interpolator.
     */
    public void beginTransition(int type, ViewGroup view) {
        TransitionInflater transitionInflater = TransitionInflater.from(context);
        TransitionManager.beginDelayedTransition(view,
                transitionInflater.inflateTransition(getTransitionResId(type))
                        .setInterpolator(new AnimationInterpolator()));
    }

    /**
     * ADD, and any unlisted type such as 7, map to the add transition; DELETE maps to delete, and
     * UPDATE_TYPE_FADEOUT maps to fade-out.
     */
    private int getTransitionResId(int type) {
        int transitionId = R.transition.edit_attendee_add;
        switch (type) {
            case TRANSITION_TYPE_DELETE:
                transitionId = R.transition.edit_attendee_delete;
                break;
            case UPDATE_TYPE_FADEOUT:
                transitionId = R.transition.edit_attendee_fadeout;
                break;
            default:
                break;
        }
        return transitionId;
    }

    /**
     * Matches by email with TextUtils.equals, so two attendees with null email count as equal. A
     * chip with no tag ends the scan with false.
     */
    public boolean containsAttendee(Attendee attendee) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            if (view instanceof TextView) {
                continue;
            }
            AttendeeItem item = (AttendeeItem) view.getTag();
            if (item == null) {
                return false;
            }
            if (TextUtils.equals(attendee.email, item.attendee.email)) {
                return true;
            }
        }
        return false;
    }

    /**
     * removeAllViews calls onViewRemoved for each child, disposing every chip's subscriptions. The
     * count resets to zero even if a hidden organizer was counted, and no transition type is
     * announced.
     */
    public void clearAttendees() {
        removeAllViews();
        attendeeCount = 0;
        if (attendeeListChangedListener != null) {
            attendeeListChangedListener.onAttendeeCountChanged(attendeeCount);
        }
    }

    /**
     * Removes the first chip whose email matches; nothing happens when none does.
     */
    public void removeAttendeeByEmail(String attendeeEmail) {
        View view = findAttendeeView(attendeeEmail);
        if (view != null) {
            removeAttendeeView(view);
        }
    }

    /**
     * Returns the first chip whose non-empty email equals the argument, so an empty email never
     * matches.
     */
    private View findAttendeeView(String email) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                continue;
            }
            Attendee attendee = ((AttendeeItem) child.getTag()).attendee;
            if (!StringUtils.isEmpty(attendee.email) && attendee.email.equals(email)) {
                return child;
            }
        }

        return null;
    }

    /**
     * Index -1 appends; any other value is passed to addView as the position.
     */
    private void addAttendee(Attendee attendee, int index) {
        // The limit is checked against attendeeCount, which includes a hidden organizer. At 100
        // counted attendees a toast is shown and nothing is added.
        final int maxParticipantsCount = 100;
        if (maxParticipantsCount == attendeeCount) {
            String warning = context.getString(R.string.maximum_participants_reached, maxParticipantsCount);
            ToastHelper.show(context, warning);
            return;
        }

        // A duplicate email is dropped silently, with no toast and no count change.
        if (containsAttendee(attendee)) {
            return;
        }

        // The chip is inflated and bound even for the organizer, so its name subscriptions exist
        // until they are disposed below.
        AttendeeItem item = AttendeeItem.create(attendee, defaultContactIcon);
        View view = inflateItemView(item);
        // We need this tag on items added to the view
        view.setTag(item);

        // The organizer is not shown as an attendee, but is still counted
        if (TextUtils.isEmpty(attendee.email) || !attendee.email.equals(organizer)) {
            addAttendeeView(view, index);
        } else {
            // The organizer's chip never becomes a child, so onViewRemoved would never dispose its
            // subscriptions; they are disposed here.
            disposeNameSubscriptions(view);
        }

        // Incremented in both branches, so the organizer is counted though not shown.
        attendeeCount++;

        if (attendeeListChangedListener != null) {
            attendeeListChangedListener.onAttendeeCountChanged(attendeeCount);
        }
    }

    /**
     * Adds in the map's iteration order, which HashMap does not define, so chip order need not
     * match insertion order.
     */
    public void addAttendees(HashMap<String, Attendee> attendees) {
        synchronized (this) {
            for (Attendee attendee : attendees.values()) {
                addAttendee(attendee, -1);
            }
        }
    }

    public void addAttendee(String name, String email) {
        addAttendee(new Attendee(name, email), -1);
    }

    /**
     * Splits the text on commas and tokenizes each piece. Every token that passes validation
     * appends its whole piece to list and is offered to addAttendee. For example, the piece bob
     * without an @, when phone-number attendees are unsupported, becomes an attendee whose name
     * and email are both bob. The list receives the piece even when addAttendee rejects the
     * attendee as a duplicate or over the limit.
     */
    public synchronized void parseAttendees(String attendees, List<String> list) {
        String[] nameAndEmailArray = attendees.split(",");

        for (String nameAndEmail : nameAndEmailArray) {
            Attendee attendee = null;
            String name = null;
            String email = null;
            Rfc822Token tokens[] = AddressUtils.tokenize(nameAndEmail, rfc822Validator);

            for (Rfc822Token token : tokens) {
                name = token.getName();
                // A missing display name becomes empty, so the chip falls back to showing the
                // address.
                if (name == null) {
                    name = "";
                }

                email = token.getAddress();
                // A piece containing @ is treated as an email; a token whose address fails
                // validation is skipped and neither listed nor added.
                if (nameAndEmail.contains("@")) {
                    if (!ContactUtils.isValidEmail(email)) {
                        continue;
                    }
                } else if (DeviceFeatures.isPhoneNumberAttendeeSupported()) {
                    // With phone attendees supported, a valid number keeps the token's name and
                    // address; otherwise the raw piece becomes both.
                    if (!ContactUtils.isValidPhoneNumber(email)) {
                        email = nameAndEmail;
                        name = nameAndEmail;
                    }
                } else {
                    // Without phone support, a piece lacking @ is kept verbatim as both name and
                    // email.
                    email = nameAndEmail;
                    name = nameAndEmail;
                }

                list.add(nameAndEmail);
                attendee = new Attendee(name, email);

                addAttendee(attendee, -1);
            }
        }
    }

    /**
     * Returns null for a TextView child; the index counts every child, not only chips.
     */
    public Attendee getAttendee(int index) {
        View contactView = getChildAt(index);
        if (contactView instanceof TextView) {
            return null;
        } else {
            AttendeeItem item = (AttendeeItem) contactView.getTag();
            return item.attendee;
        }
    }

    /**
     * Includes the hidden organizer, so it can be one more than the number of chips.
     */
    public int getAttendeeItemCount() {
        return attendeeCount;
    }

    public View getLatestView() {
        return latestView;
    }

    /**
     * Chips get wrap-content RelativeLayout params, and ADD is announced before addView for the
     * same reason DELETE is announced before removal.
     */
    private void addAttendeeView(View view, int index) {
        RelativeLayout.LayoutParams layoutParams;
        layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        view.setLayoutParams(layoutParams);

        if (updateTransitionListener != null) {
            updateTransitionListener.onUpdateTransition(TRANSITION_TYPE_ADD);
        }
        if (index != -1) {
            addView(view, index);
        } else {
            addView(view);
        }
    }

    /**
     * Runs the same row-wrapping rule as onLayout to find the height. Each chip takes its measured
     * width plus itemMarginRight, and mainWidth includes one extra margin, which offsets the
     * trailing margin of the last chip in a row.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount = getChildCount();

        int height = 0;
        int curTop = paddingTop;
        int curLeft = paddingStart;
        int lineHeight = 0;
        // For example, a 400 px spec with 20 px paddings and a 10 px margin gives mainWidth 370.
        // Chips measured 150 wide take 160 each, so curLeft moves from 20 to 180 to 340. The third
        // chip wraps (340 + 160 > 370) and leaves curLeft at 180.
        int mainWidth = MeasureSpec.getSize(widthMeasureSpec) - (paddingStart + paddingEnd) + itemMarginRight;
        int contentWidth = 0;
        int measuredChildCount = 0;

        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);

            if (!(childView instanceof LinearLayout)) {
                continue;
            }
            // Measuring with 0, 0 (UNSPECIFIED) gives each chip its natural width before clamping.
            childView.measure(0, 0);

            // Row height comes from the current chip alone, and the final height uses the last
            // chip's value.
            lineHeight = childView.getMeasuredHeight() + itemMarginBottom;
            contentWidth = childView.getMeasuredWidth() + itemMarginRight;

            // A chip wider than a full row is clamped to one row width, and its name gets a max
            // width leaving room for a margin and the icon. Other chips get the row width minus
            // two margins and the icon.
            if (contentWidth > mainWidth - itemMarginRight) {
                contentWidth = mainWidth - itemMarginRight;
                TextView textView = childView.findViewById(R.id.name);

                textView.setMaxWidth(contentWidth - itemMarginRight - iconSize);

            } else {
                TextView textView = childView.findViewById(R.id.name);
                textView.setMaxWidth(mainWidth - (itemMarginRight * 2) - iconSize);
            }

            // Wraps when the chip would pass mainWidth; the new row's position then starts after
            // this chip, at paddingStart plus its width.
            if ((curLeft + contentWidth + 0) > mainWidth) {
                curTop += lineHeight;
                curLeft = paddingStart + contentWidth;
            } else {
                curLeft += contentWidth;
            }
            measuredChildCount++;
        }

        // Without chips the height stays 0; otherwise it is the last row's top plus a line height
        // that includes itemMarginBottom.
        if (measuredChildCount != 0) {
            height = curTop + lineHeight;
        }

        // resolveSize honours an EXACTLY spec and caps at an AT_MOST size; otherwise it reports
        // mainWidth and the computed height.
        setMeasuredDimension(resolveSize(mainWidth, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    /**
     * Places chips with the same wrapping rule as onMeasure, using the sizes already measured; in
     * RTL each row is filled from its right edge.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        int curLeft = paddingStart;
        int curTop = paddingTop;
        int curRight;
        int curBottom;
        // Same extra margin as onMeasure. mainWidthEnd starts at the content area's right edge
        // plus that margin and, in RTL, tracks where the next chip's slot ends.
        int mainWidth = r - l - paddingEnd - paddingStart + itemMarginRight;
        int mainWidthEnd = curLeft + mainWidth;

        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);

            if (!(childView instanceof LinearLayout)) {
                continue;
            }
            int contentWidth = childView.getMeasuredWidth() + itemMarginRight;
            int contentHeight = childView.getMeasuredHeight() + itemMarginBottom;
            int childLeft;

            if (DeviceInfo.isRtl()) {
                // Items are placed from the end towards the start
                if (mainWidthEnd - contentWidth - 0 < paddingStart) {
                    // When an RTL chip does not fit, it goes on a new row flush with the right
                    // end, and mainWidthEnd moves to its left.
                    curTop += contentHeight;
                    curRight = paddingStart + mainWidth - itemMarginRight;
                    mainWidthEnd = paddingStart + mainWidth - contentWidth;
                } else {
                    curRight = mainWidthEnd - itemMarginRight;
                    mainWidthEnd -= contentWidth;
                }
                // For example, with l 0, r 400, paddings 20 and margin 10, mainWidthEnd starts at
                // 390. A chip measured 150 (slot 160) gets curRight 380 and childLeft 230, and
                // mainWidthEnd becomes 230.
                childLeft = curRight - contentWidth + itemMarginRight;
            } else {
                int nextLeft;
                // The LTR test matches onMeasure, and a wrapped chip starts at paddingStart on the
                // next row.
                if ((curLeft + contentWidth + 0) > mainWidth) {
                    nextLeft = paddingStart + contentWidth;
                    curTop += contentHeight;
                    childLeft = paddingStart;
                } else {
                    nextLeft = curLeft + contentWidth;
                    childLeft = curLeft;
                }
                // The right edge drops the trailing margin, so the chip spans exactly its measured
                // width.
                curRight = childLeft + contentWidth - itemMarginRight;
                curLeft = nextLeft;
            }
            // The bottom drops itemMarginBottom, which leaves the gap below the chip.
            curBottom = curTop + contentHeight - itemMarginBottom;

            childView.layout(childLeft, curTop, curRight, curBottom);
            latestView = childView;
        }
    }

    /**
     * Count changes always carry attendeeCount; onAttendeeRemoved is sent only from
     * onRemoveAttendee, the remove-button path.
     */
    public interface OnAttendeeListChangedListener {
        void onAttendeeRemoved(String email);

        void onAttendeeCountChanged(int count);
    }

    /**
     * Receives TRANSITION_TYPE_ADD, TRANSITION_TYPE_DELETE or UPDATE_TYPE_FADEOUT, which
     * getTransitionResId maps to transition resources.
     */
    public interface OnUpdateTransitionListener {
        void onUpdateTransition(int type);
    }

    /**
     * Click action for one chip that holds the name and address it opens. As an inner class, it
     * reads canModifyEvent and the view's context at click time.
     */
    public class AttendeeClickHandler extends InvitationItemListener {
        /**
         * The name and address default to empty, so a handler built with a null attendee does
         * nothing on click.
         */
        private String name = "";
        private String address = "";

        AttendeeClickHandler(Attendee item) {
            if (item != null) {
                setNameAndAddress(item.name, item.email);
            }
        }

        public void setNameAndAddress(String name, String address) {
            this.name = name;
            this.address = address;
        }

        @Override
        public void onClick(View v) {
            performAction();
        }

        /**
         * Runs the superclass action first; an empty address stops there, and otherwise
         * canModifyEvent chooses the dialog or the contact details.
         */
        @Override
        protected void performAction() {
            super.performAction();
            if (TextUtils.isEmpty(address)) {
                return;
            }
            if (canModifyEvent) {
                showAttendeeDialog();
            } else {
                showContactDetails();
            }
        }

        /**
         * Offers the exist_attendees_name options for this address and name, using the view's own
         * context, cast, as the host.
         */
        private void showAttendeeDialog() {
            CharSequence[] items = AttendeesView.this.context.getResources().getTextArray(
                    R.array.exist_attendees_name);
            AttendeeDialog.show((android.support.v4.app.h) AttendeesView.this.context,
                    address, name, items);
        }

        /**
         * Uses the same context cast to open the contact for the stored name and address.
         */
        private void showContactDetails() {
            ContactUtils.openContactDetails((android.support.v4.app.h) AttendeesView.this.context, name, address);
        }
    }
}
