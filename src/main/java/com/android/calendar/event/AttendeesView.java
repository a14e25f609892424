/*
 * Shows an event's attendees as chips that flow left to right and wrap into rows, each chip a
 * LinearLayout inflated from the contact item layout and tagged with an AvatarCache.AvatarEntry
 * that links the view to its Attendee. Every add path, whether single, parsed text,
 * comma-separated names or a map, ends in insertAttendee, which applies the 100-item cap and the
 * email duplicate check, inflates and binds the chip, and reports the new count to the
 * OnAttendeeListChangedListener. onMeasure and onLayout share one row-wrapping rule, and onLayout
 * mirrors the rows for right-to-left layouts. The view's LayoutTransition fades chips in and
 * shrinks them away, and holds back the CHANGING animations of four other containers while a chip
 * disappears. Tapping a chip runs AttendeeClickHandler, which queries contacts and then opens
 * either a menu or the contact screen.
 */
package com.android.calendar.event;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.ColorMatrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.text.util.Rfc822Token;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.calendar.CalendarUtils;
import com.android.calendar.Feature;
import com.samsung.android.calendar.R;

import app.log.LogUtil;
import app.compat.EventModel.Attendee;
import permission.RuntimePermissionInfo;
import request.PermissionRequestBuilder;
import app.permission2.PermissionHelper;
import recipient.RecipientValidator;
import app.calendar.ui.LayoutTransitionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AttendeesView extends ViewGroup {
    /**
     * Number of attendees inserted, checked against the cap of 100. insertAttendee increments it
     * even when it leaves the organizer's chip out of the layout, and the removal paths decrement
     * it. Listeners receive this value after every change.
     */
    public int attendeeItemCount;
    /**
     * The three paddings are read once in the constructor, so padding set later is not seen by
     * onMeasure or onLayout.
     */
    public int paddingStart;
    public int paddingEnd;
    public int paddingTop;
    /**
     * Horizontal gap after each chip. onMeasure and onLayout add it to every chip's width and also
     * to the usable row width, so the last chip in a row needs no trailing gap.
     */
    public int itemMarginRight;
    public int itemMarginBottom;
    /**
     * Width reserved for a chip's remove button when onMeasure narrows the name text of a chip
     * that is too wide.
     */
    public int removeButtonWidth;
    /**
     * Starts with three semicolon-separated groups. addAttendeesFromText swaps it for a two-group
     * pattern when the MSG reminder feature is on, and the swap persists for later calls on this
     * instance.
     */
    public Pattern nameAddressPattern;
    public final Context context;
    public final LayoutInflater layoutInflater;
    public final Drawable defaultPhotoDrawable;
    /**
     * The four transitions belong to other containers and are handed in through setters. The
     * transition listener only changes their CHANGING start delay, and it skips any that are null.
     */
    public LayoutTransition cardsViewTransition;
    public LayoutTransition participantsBridgeTransition;
    public LayoutTransition reminderBridgeTransition;
    public LayoutTransition customButtonTransition;
    /**
     * Passed to AvatarCache.parseAddresses whenever text is split into address tokens.
     */
    public RecipientValidator rfc822Validator;
    public OnAttendeeListChangedListener attendeeListListener;
    public boolean isExchangeAccount;
    /**
     * Chooses what a chip tap does: true opens the action menu, false goes straight to the contact
     * screen.
     */
    public boolean canModifyEvent;
    /**
     * Organizer email. insertAttendee builds a chip for a matching attendee but never adds it to
     * the layout, and setOrganizer removes chips that already match.
     */
    public String organizer;
    /**
     * The menu dialog that is showing, if any. It is set in onClick and cleared again when that
     * dialog is dismissed.
     */
    public AlertDialog attendeePopupDialog;
    /**
     * Once set, later duplicate attendees are still refused but with no toast, until something
     * calls setDuplicateAttendeeState(false).
     */
    public boolean duplicateAttendeeState;
    /**
     * The text field that the edit menu action writes a chip's address back into. The edit action
     * dereferences it, so it must be set first.
     */
    public MultiAutoCompleteTextView attendeesEditText;
    /**
     * These are static, so every instance shares them. onClick writes them again with the same
     * values when it switches to the phone table.
     */
    public static String[] contactProjection = { ContactsContract.Data.CONTACT_ID };
    public static String contactSelection = "display_name =? AND data1 =? ";
    /**
     * Last chip that onLayout placed, or null before the first layout pass.
     */
    public View lastestView;

    public AttendeesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttendeesView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        this(paramContext, paramAttributeSet, paramInt, 0);
    }

    /**
     * Every constructor ends here. It caches resources, dimensions and paddings, and then
     * configures whatever LayoutTransition the view already has.
     */
    public AttendeesView(Context context, AttributeSet attrs, int paramInt1, int paramInt2) {
        super(context, attrs, paramInt1, paramInt2);
        this.nameAddressPattern  = Pattern.compile("(.*?);(.*?);(.*?)");
        this.isExchangeAccount = false;
        this.canModifyEvent = true;
        this.duplicateAttendeeState = false;
        this.attendeePopupDialog = null;
        this.attendeesEditText = null;
        this.lastestView = null;
        this.context = context;
        // Inflates the chips in inflateAttendeeView.
        this.layoutInflater = ((LayoutInflater)context.getSystemService("layout_inflater"));
        Resources resources = context.getResources();
        this.defaultPhotoDrawable = context.getDrawable(R.drawable.contact_default_caller_id);
        this.attendeeItemCount = 0;
        ColorMatrix localColorMatrix = new ColorMatrix();
        localColorMatrix.setSaturation(0.0F);
        this.paddingStart = getPaddingStart();
        this.paddingEnd = getPaddingEnd();
        this.paddingTop = getPaddingTop();
        this.itemMarginRight = resources.getDimensionPixelSize(R.dimen.edit_event_participants_margin_right);
        this.itemMarginBottom = resources.getDimensionPixelSize(R.dimen.edit_event_participants_margin_bottom);
        this.removeButtonWidth = resources.getDimensionPixelSize(R.dimen.edit_event_participants_remove_button_width);
        // During construction, getLayoutTransition returns null unless the XML attributes gave the
        // view animated layout changes. In that case setupTransitionAnimations returns without
        // doing anything.
        setupTransitionAnimations(getLayoutTransition());
    }

    public final String extractPart(String namedAddress)
    {
        String name = "";

        String[] parts = namedAddress.split(";");

        if ( Feature.isMSGReminderSupported() )
        {
            if(parts.length == 1 )
            {
                name = parts[0];
            }
            else
            {
                name = parts[1];
            }
        }
        else
        {
            if(parts.length == 1 || parts.length == 2)
            {
                name = parts[1];
            }
            else
            {
                name = parts[2];
            }
        }

        return name;
    }

    /**
     * Sets the default animators and then disables all four add and remove types, so nothing
     * animates until enableTransitions is called. It also attaches custom listeners that reshape
     * the appear and disappear animators when they start on an attendee chip.
     */
    public final void setupTransitionAnimations(LayoutTransition transitions)
    {
        if(transitions == null)
        {
            return;
        }

        LayoutTransitionUtils.applyDefaultTransitions(transitions);
        transitions.disableTransitionType(LayoutTransition.APPEARING);
        transitions.disableTransitionType(LayoutTransition.CHANGE_APPEARING);
        transitions.disableTransitionType(LayoutTransition.DISAPPEARING);
        transitions.disableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);

        // The animator is rewritten in onAnimationStart for each run. Chips then fade from 0 to 1
        // and scale from 0.8 to 1, while other children keep the default animation.
        ValueAnimator appearAnimation = (ValueAnimator)transitions.getAnimator(LayoutTransition.APPEARING);
        appearAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator)
            {
                ObjectAnimator objectAnimation = (ObjectAnimator) animator;
                Object target = objectAnimation.getTarget();

                if ((target instanceof LinearLayout) && ((LinearLayout) target).getId() == R.id.attendee_item)
                {
                    PropertyValuesHolder scaleXPvh = PropertyValuesHolder.ofFloat(View.SCALE_X, 0.8f, 1.0f);
                    PropertyValuesHolder scaleYPvh = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.8f, 1.0f);
                    PropertyValuesHolder alphaPvh = PropertyValuesHolder.ofFloat(View.ALPHA, 0.0f, 1.0f);
                    objectAnimation.setValues(alphaPvh, scaleXPvh, scaleYPvh);
                }

                super.onAnimationStart(animator);
            }
        });

        // For an outgoing chip, the name is cleared and the remove button is hidden first, so
        // nothing squeezes while the chip shrinks. The animator then runs an int "view_width"
        // value from the measured width down to 0, together with a fade to 0.
        ValueAnimator disappearAnimation = (ValueAnimator)transitions.getAnimator(LayoutTransition.DISAPPEARING);
        disappearAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator)
            {
                ObjectAnimator objectAnimator = (ObjectAnimator) animator;
                Object target = objectAnimator.getTarget();

                if (target instanceof LinearLayout)
                {
                    LinearLayout targetLayout = (LinearLayout) target;

                    if (targetLayout.getId() == R.id.attendee_item)
                    {
                        int width = targetLayout.getMeasuredWidth();

                        TextView nameTextView = targetLayout.findViewById(R.id.name);
                        View removeButton = targetLayout.findViewById(R.id.contact_remove);
                        if (nameTextView != null && removeButton != null)
                        {
                            nameTextView.setText("");
                            removeButton.setVisibility(View.INVISIBLE);
                        }

                        PropertyValuesHolder widthAnimationValue  = PropertyValuesHolder.ofInt("view_width", targetLayout.getMeasuredWidth(), 0);
                        PropertyValuesHolder alphaAnimationValue = PropertyValuesHolder.ofFloat(View.ALPHA, 1.0f, 0.0f);
                        objectAnimator.setValues(widthAnimationValue, alphaAnimationValue);
                    }
                }
                super.onAnimationStart(animator);
            }
        });

        // getAnimatedValue with no property name returns the first holder's value. For a chip that
        // is the int width holder set above, and for other animators it is not an Integer, so they
        // are ignored. Each frame re-measures the chip at exactly that width and lays it out again
        // at the same left and top, so it shrinks in place.
        disappearAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                View targetLayout;

                Object animatedValue = valueAnimator.getAnimatedValue();
                if (!(animatedValue instanceof Integer))
                {
                    return;
                }

                int width = (Integer) animatedValue;
                Object target = ((ObjectAnimator) valueAnimator).getTarget();

                if ((target instanceof LinearLayout) && ((LinearLayout) target).getId() == R.id.attendee_item)
                {
                    targetLayout = (LinearLayout) target;

                    int left = targetLayout.getLeft();
                    int top = targetLayout.getTop();

                    int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                    int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                    targetLayout.measure(widthSpec, heightSpec);
                    targetLayout.layout(left, top, left + targetLayout.getMeasuredWidth(), top + targetLayout.getMeasuredHeight());

                }
            }
        });

        // When a chip starts to disappear, the CHANGING animations of the other containers wait
        // 300 ms, so they move only after the chip has shrunk. When a chip appears, the delay goes
        // back to 0.
        transitions.addTransitionListener(new LayoutTransition.TransitionListener() {
            @Override
            public void startTransition(LayoutTransition layoutTransition, ViewGroup parent, View view, int transitionType)
            {
                if (transitionType == LayoutTransition.DISAPPEARING || transitionType == LayoutTransition.CHANGE_DISAPPEARING)
                {
                    if (AttendeesView.getCardsViewTransition(AttendeesView.this) != null)
                    {
                        AttendeesView.getCardsViewTransition(AttendeesView.this).setStartDelay(LayoutTransition.CHANGING, 300L);
                    }

                    if (AttendeesView.getParticipantsBridgeTransition(AttendeesView.this) != null)
                    {
                        AttendeesView.getParticipantsBridgeTransition(AttendeesView.this).setStartDelay(LayoutTransition.CHANGING, 300L);
                    }

                    if (AttendeesView.getReminderBridgeTransition(AttendeesView.this) != null)
                    {
                        AttendeesView.getReminderBridgeTransition(AttendeesView.this).setStartDelay(LayoutTransition.CHANGING, 300L);
                    }

                    if (AttendeesView.getCustomButtonTransition(AttendeesView.this) != null)
                    {
                        AttendeesView.getCustomButtonTransition(AttendeesView.this).setStartDelay(LayoutTransition.CHANGING, 300L);

                    }
                }
                else if (transitionType == LayoutTransition.CHANGE_APPEARING || transitionType == LayoutTransition.APPEARING)
                {
                    if (AttendeesView.getCardsViewTransition(AttendeesView.this) != null)
                    {
                        AttendeesView.getCardsViewTransition(AttendeesView.this).setStartDelay(LayoutTransition.CHANGING, 0L);
                    }

                    if (AttendeesView.getParticipantsBridgeTransition(AttendeesView.this) != null)
                    {
                        AttendeesView.getParticipantsBridgeTransition(AttendeesView.this).setStartDelay(LayoutTransition.CHANGING, 0L);
                    }

                    if (AttendeesView.getReminderBridgeTransition(AttendeesView.this) != null)
                    {
                        AttendeesView.getReminderBridgeTransition(AttendeesView.this).setStartDelay(LayoutTransition.CHANGING, 0L);
                    }

                    if (AttendeesView.getCustomButtonTransition(AttendeesView.this) != null)
                    {
                        AttendeesView.getCustomButtonTransition(AttendeesView.this).setStartDelay(LayoutTransition.CHANGING, 0L);
                    }
                }

                LayoutTransitionUtils.debugView("Attendee", AttendeesView.getContext(AttendeesView.this), parent, view, transitionType);
            }

            @Override
            public void endTransition(LayoutTransition layoutTransition, ViewGroup parent, View view, int transitionType)
            {

            }

        });

    }

    /**
     * Rebinds the chips whose email matches the first email of the contact at contentUri, so they
     * pick up the contact's name. It returns silently if permission set 5 is not granted. If the
     * contact has no email rows, email stays "" and only chips with an empty email match.
     */
    public void refreshAttendees(Uri contentUri)
    {
        if (!PermissionHelper.hasPermissions(this.context, PermissionRequestBuilder.getInstance().getPermissionInfo(
                5).getPermissions()))
        {
            return;
        }

        Cursor contactCursor = null;
        Cursor emailCursor = null;

        try
        {
            ContentResolver cr = context.getContentResolver();

            // Only the _ID of the first row is used. That ID then selects rows in the email data
            // table.
            contactCursor = cr.query(contentUri,
                    new String[]{ContactsContract.Contacts.DISPLAY_NAME,
                            ContactsContract.Contacts._ID}, null, null, null);
            if (contactCursor != null) {
                if (contactCursor.moveToFirst()) {
                    String contactId = contactCursor.getString(contactCursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                    emailCursor = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                            new String[]{ContactsContract.CommonDataKinds.Email.DATA1},
                            ContactsContract.CommonDataKinds.Email.CONTACT_ID + " =? ",
                            new String[]{contactId},
                            null);
                    String email = "";
                    if (emailCursor != null && emailCursor.moveToFirst()) {

                        email = emailCursor.getString(emailCursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Email.DATA1));


                    }
                    // Children that are not TextViews must carry an AvatarEntry tag, or the cast
                    // below fails. A matching chip is removed and inserted again at the same index
                    // i, so the order is kept. The count drops and then rises, and the listener
                    // fires twice.
                    for (int i = 0; i < this.getChildCount(); i++) {
                        View child = this.getChildAt(i);
                        if (child instanceof TextView) {
                            continue;
                        }

                        Attendee attendee = ((AvatarCache.AvatarEntry)child.getTag()).attendee;
                        if (attendee.email.equals(email)) {
                            removeAttendeeView(child);
                            String contactName = EventViewUtils.lookupContactName(context, attendee.email);
                            // An existing attendee name wins. Otherwise the contact name is used,
                            // and the email is the fallback when the lookup gives an empty string.
                            if (TextUtils.isEmpty(attendee.name)) {
                                if (contactName.isEmpty())
                                    attendee.name = attendee.email;
                                else attendee.name = contactName;

                            }
                            this.insertAttendee(attendee, i);
                        }
                    }
                }
            }
        }  catch (IllegalArgumentException ilx)
        {
            LogUtil.error("Calendar$AttendeesView", "IllegalArgumentException from refreshAttendees");
            ilx.printStackTrace();
        } finally
        {
            if (emailCursor != null)
            {
                emailCursor.close();
            }

            if (contactCursor != null)
            {
                contactCursor.close();
            }
        }
    }

    /**
     * Accepts either the chip or its remove button, because bindAttendeeView tags both with the
     * same AvatarEntry, and it always removes entry.view. The indexOfChild check means a second
     * call for the same chip neither decrements the count nor notifies again.
     */
    public void removeAttendeeView(View paramView)
    {
        AvatarCache.AvatarEntry avatarEntry = (AvatarCache.AvatarEntry)paramView.getTag();
        if (indexOfChild(avatarEntry.view) != -1)
        {
            removeView(avatarEntry.view);
            this.attendeeItemCount -= 1;
            if (this.attendeeListListener != null) {
                this.attendeeListListener.onAttendeeCountChanged(this.attendeeItemCount);
            }
        }
    }

    /**
     * Turns on the four transition types that setupTransitionAnimations disabled, so the custom
     * appear and disappear animators take effect from here on.
     */
    public void enableTransitions() {
        LayoutTransition layoutTransition = getLayoutTransition();
        if (layoutTransition != null) {
            layoutTransition.enableTransitionType(LayoutTransition.APPEARING);
            layoutTransition.enableTransitionType(LayoutTransition.CHANGE_APPEARING);
            layoutTransition.enableTransitionType(LayoutTransition.DISAPPEARING);
            layoutTransition.enableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
        }
    }

    /** The counterpart of enableTransitions: changes to the list show at once. */
    public void disableAnimations() {
        LayoutTransition layoutTransition = getLayoutTransition();
        if (layoutTransition != null) {
            layoutTransition.disableTransitionType(LayoutTransition.APPEARING);
            layoutTransition.disableTransitionType(LayoutTransition.CHANGE_APPEARING);
            layoutTransition.disableTransitionType(LayoutTransition.DISAPPEARING);
            layoutTransition.disableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
        }
    }

    /**
     * Matches chips by both email and name, and then replaces each match at the same index. The
     * replacement chip starts a new background contact-name lookup.
     */
    public void updateAttendee(Attendee attendee) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);

            if (child instanceof TextView) {
                continue;
            }

            Object tag = child.getTag();

            AvatarCache.AvatarEntry avatarEntry = (AvatarCache.AvatarEntry)tag;
            if (TextUtils.equals(attendee.email, avatarEntry.attendee.email)
                    && TextUtils.equals(attendee.name, avatarEntry.attendee.name)) {
                removeAttendeeView(child);
                insertAttendee(attendee, i);
            }
        }
    }

    /**
     * The row limit is r - paddingEnd - (l + paddingStart) + itemMarginRight. For example, with
     * l=0, r=1000, both paddings 16 and a margin of 8, right is 976. A 300-wide chip counts as
     * 308, so starting at left=16 its edge lands at 324. Every chip whose edge stays at or under
     * 976 stays on the row.
     */
    @Override
    public void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        int childCount = getChildCount();
        int left = this.paddingStart;
        int top = this.paddingTop;
        int right = paramInt3 - this.paddingEnd - (paramInt1 + left) + this.itemMarginRight;
        // Row top of the previously placed child, used to mirror rows in RTL
        int previousTop = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);

            if (!(child instanceof LinearLayout)) {
                continue;
            }

            LinearLayout childView = (LinearLayout)child;
            int itemWidth = childView.getMeasuredWidth() + this.itemMarginRight;
            int itemHeight = childView.getMeasuredHeight() + this.itemMarginBottom;
            int edgeX = left + itemWidth;
            // The row height added is that of the chip that wraps, so the rows only line up when
            // all chips are the same height.
            if (edgeX > right) {
                // Wrap to the next row
                left = this.paddingStart;
                edgeX = left + itemWidth;
                top += itemHeight;
            }

            int right2 = itemWidth - this.itemMarginRight + left;
            int bottom = itemHeight - this.itemMarginBottom + top;

            // In RTL, x positions are mirrored around right. A chip that continues a row gets its
            // end edge at right - left - margin. The first chip, and the first chip of each new
            // row, has its end edge pinned at right - margin.
            if (CalendarUtils.isRtlLayout())
            {
                if (previousTop == top && i != 0)
                {
                    childView.layout(right - right2 - this.itemMarginRight, top, right - left - this.itemMarginRight, bottom);
                }
                else
                {
                    childView.layout(right - right2 - this.itemMarginRight, top, right - this.itemMarginRight, bottom);
                }
                previousTop = top;
            }
            else
            {
                childView.layout(left, top, right2, bottom);
            }

            this.lastestView = childView;
            left = edgeX;
        }
    }

    /**
     * Uses the same wrapping rule as onLayout to find the height. Three chips of 400+8 width and
     * 48+8 height, with width 976, paddingStart 16 and paddingTop 16, place n at 424 and then 832.
     * The third chip would reach 1240, so bottom becomes 72 and n becomes 424. The height is then
     * 72 + 56 = 128.
     */
    @Override
    public void onMeasure(int paramInt1, int paramInt2) {
        int paddingWidth = this.paddingStart + this.paddingEnd;
        int left = this.paddingStart;
        int top = this.paddingTop;
        int width = MeasureSpec.getSize(paramInt1) - paddingWidth + this.itemMarginRight;
        int n = left;
        int bottom = top;
        int height = 0;
        int childViewsCount = 0;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof LinearLayout)) {
                continue;
            }

            // A measure spec of 0 is UNSPECIFIED with size 0, so each chip reports its natural
            // size.
            child.measure(0, 0);

            int childViewWidth = child.getMeasuredWidth() + this.itemMarginRight;
            int childViewHeight = child.getMeasuredHeight() + this.itemMarginBottom;

            // A chip wider than a whole row is capped to the row. Its name TextView gets a
            // narrower layout width, the row minus the margin minus the remove button.
            // onPostExecute in bindAttendeeView sets it back to WRAP_CONTENT.
            if (childViewWidth > width - this.itemMarginRight) {
                childViewWidth = width - this.itemMarginRight;
                child.findViewById(R.id.name)
                        .getLayoutParams().width = childViewWidth - this.itemMarginRight - removeButtonWidth;
            }

            int newWidthPosition = n + childViewWidth;
            if (newWidthPosition > width) {
                bottom += childViewHeight;
                n = this.paddingStart + childViewWidth;
            } else {
                n = newWidthPosition;
            }

            childViewsCount++;
            height = childViewHeight;
        }

        // No chips gives a height of 0. Otherwise the height is the last row's top plus the last
        // chip's height, and bottom padding is never added.
        int viewHeight = childViewsCount > 0 ? (bottom + height) : 0;
        int viewWidth = resolveSize(width, paramInt1);
        viewHeight = resolveSize(viewHeight, paramInt2);
        setMeasuredDimension(viewWidth, viewHeight);
    }

    public void addAttendee(String name, String email) {
        Attendee attendee = new Attendee(name, email);
        insertAttendee(attendee, -1);
    }

    public void addAttendeesFromText(String text) {
        LinkedHashSet<Rfc822Token> addresses;
        Matcher attendeeMatcher;
        String namedAddress = "";
        String userName = "";

        if ( Feature.isMSGReminderSupported() )
        {
            this.nameAddressPattern  = Pattern.compile("(.*?);(.*?)");

            if (!text.contains(";"))
            {
                text += ";";
            }

            attendeeMatcher = this.nameAddressPattern.matcher(text);
            if (attendeeMatcher.find())
            {
                namedAddress = attendeeMatcher.group(1);
            }
        }
        else
        {
            attendeeMatcher = this.nameAddressPattern.matcher(text);
            if (attendeeMatcher.find())
            {
                namedAddress = attendeeMatcher.group(2);
            }
        }

        addresses = AvatarCache.parseAddresses(namedAddress, rfc822Validator);

        // Lets only one of the add-from methods on this instance run at a time.
        synchronized (this)
        {
            String displayName;
            String email;
            StringBuilder sb = new StringBuilder();
            for (Rfc822Token token : addresses) {
                displayName = token.getName();
                email = token.getAddress();
                // When the token's address equals the trimmed matched text, the untrimmed text is
                // used as the email.
                if (email != null && namedAddress != null && email.equals(namedAddress.trim())) {
                    email = namedAddress;
                }

                // Addresses containing "@" must pass isValidEmail, or the token is skipped. With
                // the feature off, the check is for "@" anywhere in the whole text, not in the
                // token.
                if ((!Feature.isMSGReminderSupported() && text.contains("@")) || (Feature.isMSGReminderSupported() && email != null && email.contains("@")))
                {
                    if (!CalendarUtils.isValidEmail(email))
                    {
                        continue;
                    }
                }
                else if ( Feature.isMSGReminderSupported() )
                {
                    if(!CalendarUtils.isPhoneNumber(email))
                    {
                        // A non-phone entry without "@" becomes text@domain and is used as both
                        // the name and the email. text itself is reassigned, so later tokens and
                        // extractPart see the longer string.
                        String domain = getResources().getString(R.string.google_email_domain);
                        sb.setLength(0);
                        sb.append(text).append('@').append(domain);

                        displayName = sb.toString();
                        text = displayName;
                        email = displayName;
                    }
                }
                else
                {
                    String domain = getResources().getString(R.string.google_email_domain);
                    sb.setLength(0);
                    sb.append(text).append('@').append(domain);

                    displayName = sb.toString();
                    text = displayName;
                    email = displayName;
                }

                Attendee attendee = new Attendee(displayName , email);

                // Fallback name order: the token's own name, then the field picked by extractPart,
                // then the email.
                userName = extractPart(text);

                if (TextUtils.isEmpty(attendee.name) )
                {
                    if ( userName.isEmpty() )
                    {
                        attendee.name = attendee.email;
                    }
                    else
                    {
                        attendee.name = userName ;
                    }
                }

                insertAttendee(attendee, -1);
            }
        }
    }

    /**
     * Splits the text on commas and parses each piece separately. Pieces with "@" must be valid
     * emails. A piece without "@", or a non-phone piece when the feature is on, is used as both
     * the email and the name. Phone pieces keep the token's values.
     */
    public void addAttendeesFromNames(String text, ArrayList<String> selectedNames)
    {
        LinkedHashSet<Rfc822Token> addresses;
        String[] splitData = text.split(",");
        synchronized (this) {
            for (String attendee : splitData) {
                addresses = AvatarCache.parseAddresses(attendee, rfc822Validator);
                StringBuilder sb = new StringBuilder();
                String displayName;
                String email;
                for (Rfc822Token token : addresses)
                {
                    displayName = token.getName();
                    email = token.getAddress();

                    if ( attendee.contains("@") )
                    {
                        if(!CalendarUtils.isValidEmail(email))
                        {
                            continue;
                        }
                    }
                    else
                    {
                        if(!Feature.isMSGReminderSupported() )
                        {
                            String domain = getResources().getString(R.string.google_email_domain);
                            sb.setLength(0);
                            sb.append(attendee).append('@').append(domain);
                            email = attendee;
                            displayName = email;
                        }
                        else if(!CalendarUtils.isPhoneNumber(email))
                        {
                            String domain = getResources().getString(R.string.google_email_domain);
                            sb.setLength(0);
                            sb.append(attendee).append('@').append(domain);
                            email = attendee;
                            displayName = email;
                        }
                    }

                    // The piece is recorded before insertAttendee runs, so it is listed even if
                    // insertAttendee then refuses it as a duplicate or over the cap. A piece that
                    // yields several tokens is added once per token.
                    selectedNames.add(attendee);
                    Attendee addAttendee = new Attendee(displayName, email);
                    // The contact lookup only fills a missing name, and an empty result falls back
                    // to the email.
                    String contactName = EventViewUtils.lookupContactName(context, addAttendee.email);

                    if (TextUtils.isEmpty(addAttendee.name)) {
                        if (contactName.isEmpty())
                            addAttendee.name = addAttendee.email;
                        else
                            addAttendee.name = contactName;
                             }
                    insertAttendee(addAttendee, -1);
                }
            }
        }
    }

    /**
     * Inserts the values in the map's iteration order, which HashMap does not define. The cap and
     * the email duplicate check apply to each value.
     */
    public void addAttendeesFromMap(HashMap<?, Attendee> attendeesFromMap)
    {
        synchronized (this) {
            for (Attendee attendee : attendeesFromMap.values())
            {
                insertAttendee(attendee, -1);
            }
        }
    }

    public void removeAttendeeListener() {
        this.attendeeListListener = null;
    }

    @Override
    public void setEnabled(boolean paramBoolean)
    {
        super.setEnabled(paramBoolean);
        int i = View.VISIBLE;
        if (!paramBoolean) {
            // Items added later take their state from isEnabled in bindAttendeeView.
            i = View.GONE;
        }
        // findViewById returns null for children that have no remove button, so those children are
        // skipped.
        for (int j = 0; j < getChildCount(); j++) {
            ImageView imageView = (ImageView)getChildAt(j).findViewById(R.id.contact_remove);
            if (imageView != null) {
                imageView.setVisibility(i);
            }
        }
    }

    /**
     * Stores the flag and requests a new layout.
     */
    public void setIsExchangeAccount(boolean isExchangeAccount) {
        this.isExchangeAccount = isExchangeAccount;
        requestLayout();
    }

    /**
     * Stores the organizer email and removes any existing chip with that email, notifying the
     * listener for each removal. A null organizer only matches attendees whose email is also null.
     */
    public void setOrganizer(String paramString) {
        this.organizer = paramString;

        int childCount = getChildCount();
        View view;
        for (int i = 0; i < childCount; i++)
        {
            view = getChildAt(i);

            if (view == null) {
                continue;
            }

            if (view instanceof TextView) {
                continue;
            }

            AvatarCache.AvatarEntry avatarEntry = (AvatarCache.AvatarEntry)view.getTag();
            if (TextUtils.equals(this.organizer, avatarEntry.attendee.email)) {
                removeView(avatarEntry.view);
                this.attendeeItemCount -= 1;
                if (this.attendeeListListener != null) {
                    this.attendeeListListener.onAttendeeCountChanged(this.attendeeItemCount);
                }
            }
        }

        return;
    }

    public final void addAttendeeView(View paramView, int paramInt)
    {
        // Inflating with a null root leaves the view without layout params, so they are set here.
        paramView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        // -1 appends the chip. refreshAttendees and updateAttendee pass a real index to keep a
        // chip in its old position.
        if (paramInt != -1) {
            addView(paramView, paramInt);
        } else {
            addView(paramView);
        }
    }

    /**
     * The cap is checked first, so at 100 items even a duplicate only gets the cap toast. Next, an
     * email already shown is refused, with its toast shown once. An accepted attendee always
     * raises the count and notifies the listener, even when it is the organizer and its chip is
     * left out.
     */
    public final void insertAttendee(Attendee paramAttendee, int paramInt)
    {
        if (this.attendeeItemCount >= 100)
        {
            String maximumParticipantsReached = this.context.getString(R.string.maximum_participants_reached, 100);
            Toast.makeText(this.context,maximumParticipantsReached, Toast.LENGTH_SHORT).show();
            return;
        }
        else if (containsAttendee(paramAttendee))
        {
            if (!getDuplicateAttendeeState())
            {
                Toast.makeText(this.context, R.string.duplicated_recipient, Toast.LENGTH_SHORT).show();
                setDuplicateAttendeeState(true);
            }
            return;
        }
        else
        {
            // The chip is built with the default photo, and its tag is set to the entry before it
            // is added. The removal and lookup paths depend on that tag.
            AvatarCache.AvatarEntry avatarEntry = new AvatarCache.AvatarEntry(paramAttendee, this.defaultPhotoDrawable);
            View view = inflateAttendeeView(avatarEntry);
            view.setTag(avatarEntry);
            if (!paramAttendee.email.equals(this.organizer)) {
                addAttendeeView(view, paramInt);
            }
            this.attendeeItemCount += 1;
            if (this.attendeeListListener != null) {
                this.attendeeListListener.onAttendeeCountChanged(this.attendeeItemCount);
            }
            return;
        }
    }

    /**
     * Fills the chip right away with the name or the email and removes any strike-through. A
     * background task then replaces attendee.name with the contact lookup. The click handler is
     * attached only in onPostExecute, so a tap does nothing until the lookup has finished.
     */
    public final View bindAttendeeView(final AvatarCache.AvatarEntry avatarEntry)
    {
        final Attendee attendee = avatarEntry.attendee;
        final View view = avatarEntry.view;
        final TextView textView = (TextView)view.findViewById(R.id.name);
        final ImageView imageView = (ImageView)view.findViewById(R.id.contact_remove);
        AsyncTask task = new AsyncTask() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                textView.setText(TextUtils.isEmpty(attendee.name) ? attendee.email : attendee.name);
                textView.setPaintFlags(textView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            }

            @Override
            public void onPostExecute(Object result) {
                super.onPostExecute(result);

                if (!TextUtils.isEmpty(attendee.name)) {
                    textView.setText(attendee.name);

                    // Inside a ViewGroup subclass, LayoutParams means ViewGroup.LayoutParams.
                    // WRAP_CONTENT undoes the narrowing that onMeasure may have applied.
                    LayoutParams layoutParams = (LayoutParams) textView.getLayoutParams();
                    layoutParams.width = LayoutParams.WRAP_CONTENT;
                    textView.setLayoutParams(layoutParams);
                }

                // The handler is built from the name after the lookup, so its menu title shows the
                // contact name when there is one.
                AttendeeClickHandler attendeeClickHandler = new AttendeeClickHandler(attendee, imageView);

                view.setOnClickListener(attendeeClickHandler);
                textView.setTag(attendeeClickHandler);
            }

            @Override
            public Object doInBackground(Object[] params) {
                // Runs off the UI thread and overwrites any name already set. An empty result
                // leaves the text from onPreExecute on screen.
                attendee.name = EventViewUtils.lookupContactName(AttendeesView.this.context, attendee.email);
                return null;
            }
        };
        // A plain execute() runs on AsyncTask's default serial executor, so lookups for many chips
        // run one at a time.
        task.execute();
        imageView.setVisibility((isEnabled()) ? View.VISIBLE : View.GONE);
        // The button shares the chip's entry, so removeAttendeeView(button) removes the whole
        // chip.
        imageView.setTag(avatarEntry);
        imageView.setContentDescription(this.context.getString(R.string.accessibility_remove_attendee));
        imageView.setOnClickListener(this::removeAttendeeView);
        return view;
    }

    /**
     * Removes every child, chip or not, resets the count to 0, and notifies the listener with 0.
     */
    public void clearAttendees()
    {
        removeAllViews();
        this.attendeeItemCount = 0;
        if (this.attendeeListListener != null) {
            this.attendeeListListener.onAttendeeCountChanged(0);
        }
    }

    /**
     * Inflating with a null root gives no layout params. addAttendeeView supplies them. entry.view
     * must be set before binding, because bindAttendeeView reads its views from it.
     */
    public final View inflateAttendeeView(AvatarCache.AvatarEntry avatarEntry)
    {
        View view = this.layoutInflater.inflate(R.layout.contact_item, null);
        avatarEntry.view = view;
        return bindAttendeeView(avatarEntry);
    }

    /**
     * Compares emails only, and TextUtils.equals treats two nulls as equal. The organizer's chip
     * is never a child, so the organizer is never found here.
     */
    public boolean containsAttendee(Attendee attendee)
    {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);

            if (view instanceof TextView) {
                continue;
            }

            Object obj =view.getTag();

            AvatarCache.AvatarEntry avatarEntry = (AvatarCache.AvatarEntry)obj;
            if (TextUtils.equals(attendee.email, avatarEntry.attendee.email)) {
                return true;
            }
        }
        return false;
    }

    /**
     * i is a child index, not an attendee position. It returns null for TextView children and
     * expects every other child to carry an AvatarEntry tag.
     */
    public Attendee getAttendeeAt(int i) {
        View view = getChildAt(i);

        if (view instanceof TextView) {
            return null;
        }

        Object obj = view.getTag();

        AvatarCache.AvatarEntry avatarEntry = (AvatarCache.AvatarEntry)obj;
        return avatarEntry.attendee;
    }

    /**
     * Receives the new attendee count after each insert, removal or clear.
     */
    public interface OnAttendeeListChangedListener
    {
        void onAttendeeCountChanged(int paramInt);
    }

    /**
     * Builds the per-item menu from the attendee's name and address. The contacts cursor it opens
     * stays open until the dialog is dismissed, or is closed at once when no dialog is shown.
     */
    public class AttendeeClickHandler implements View.OnClickListener
    {
        /**
         * address and displayName come from setNameAndAddress. queryArgs pairs them for the
         * "display_name =? AND data1 =?" selection.
         */
        public String address = "";
        public String displayName = "";
        public String title = "";
        public ImageView photoView = null;
        /**
         * Chooses between the menu array for existing contacts and the one for new contacts.
         */
        public boolean isExistingContact = true;
        public Cursor contactCursor = null;
        public String[] queryArgs = null;

        /**
         * A null attendee leaves every field at its default, so queryArgs stays null.
         */
        public AttendeeClickHandler(Attendee attendee, ImageView imageView) {
            if (attendee != null) {
                setNameAndAddress(attendee.name, attendee.email);
            }
            if (imageView != null) {
                this.photoView = imageView;
            }
        }

        /**
         * Acts only while the shared dialog is showing. Item 0 opens or creates the contact. Item
         * 1 removes this chip and puts its address back into the text field. A valid email already
         * typed there is first added as an attendee, but only when more than one attendee exists.
         * Both actions adjust the keyboard after a 100 ms delay, and the dialog is then dismissed.
         */
        private void onItemSelected(DialogInterface dialog, int which)
        {
            if (AttendeesView.getPopupDialog(AttendeesView.this) != null && AttendeesView.getPopupDialog(AttendeesView.this).isShowing()) {
                // The cast requires the view's context to be an Activity.
                final Activity activity = (Activity) getContext(AttendeesView.this);
                switch (which)
                {
                    case 0:
                        CalendarUtils.showOrCreateContact(getContext(AttendeesView.this), this.displayName, this.address);
                        getAttendeesEditText(AttendeesView.this).postDelayed(() -> hideKeyboard(activity), 100);
                        break;
                    case 1:
                        String text = getAttendeesEditText(AttendeesView.this).getText().toString();
                        if (text.length() > 0 && getItemCount(AttendeesView.this) > 1)
                        {
                            if(CalendarUtils.isValidEmail(text))
                            {
                                addAttendeeTo(AttendeesView.this, new Attendee(text, text), -1);
                            }
                            else
                            {
                                Toast.makeText(getContext(AttendeesView.this), R.string.invalid_recipient_message, Toast.LENGTH_SHORT).show();
                            }
                        }
                        // photoView is the chip's remove button. Its tag is the chip's entry, so
                        // the chip itself is removed.
                        removeAttendeeView(this.photoView);
                        getAttendeesEditText(AttendeesView.this).requestFocus();
                        getAttendeesEditText(AttendeesView.this).setText(this.address);
                        getAttendeesEditText(AttendeesView.this).setSelection(getAttendeesEditText(AttendeesView.this).getText().length());
                        getAttendeesEditText(AttendeesView.this).postDelayed(() -> showKeyboard(activity), 100);
                        break;
                }
                getPopupDialog(AttendeesView.this).dismiss();
            }
        }

        /**
         * Releases the view's dialog reference and closes the cursor that onClick opened for this
         * handler.
         */
        private void onDialogDismissed(DialogInterface dialog)
        {
            setPopupDialog(AttendeesView.this, null);
            if (this.contactCursor != null && !this.contactCursor.isClosed())
            {
                this.contactCursor.close();
            }
        }

        public void setNameAndAddress(String displayName, String address)
        {
            if ( (displayName == null) || (address == null) )
            {
                return;
            }
            this.displayName = displayName;
            this.address = address;

            if ((TextUtils.isEmpty(this.displayName)) || (this.displayName.equals(this.address)))
            {
                this.title = this.displayName = this.address;
            }
            else
            {
                this.title = this.displayName.concat(" (" + this.address + ")");
            }
            this.queryArgs = new String[] { this.displayName, this.address };
        }

        @Override
        public void onClick(View view) {

            RuntimePermissionInfo runtimePermissionInfo = PermissionRequestBuilder.getInstance().getPermissionInfo(5);
            boolean hasPermission = PermissionHelper.hasPermissions(getContext(AttendeesView.this), runtimePermissionInfo.getPermissions());
            boolean requestedAgain = false;
            if (!hasPermission) {
                requestedAgain = PermissionHelper.checkOrRequest((Activity) getContext(AttendeesView.this), 5);
                if (!requestedAgain) {
                    return;
                }
            }

            Uri targetUri = ContactsContract.CommonDataKinds.Email.CONTENT_URI;

            if ( Feature.isMSGReminderSupported() && CalendarUtils.isPhoneNumber(this.address) )
            {
                targetUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
                contactProjection = new String[]{ContactsContract.Data.CONTACT_ID};
                contactSelection = "display_name =? AND data1 =? ";
            }

            contactCursor = getContext(AttendeesView.this).getContentResolver().query(
                    targetUri, getContactProjection(),
                    getContactSelection(), this.queryArgs, null);

            // Any matching row counts as an existing contact.
            this.isExistingContact = contactCursor != null && contactCursor.getCount() > 0;

            if (AttendeesView.isCanModifyEvent(AttendeesView.this))
            {
                CharSequence[] items = getContext(AttendeesView.this).getResources().getTextArray(
                        this.isExistingContact ? R.array.exist_attendees_name : R.array.new_attendees_name);
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext(AttendeesView.this)).setTitle(this.title).setItems(items, (dialog, which) -> {
                    onItemSelected(dialog, which);
                });
                // builder.show() creates and shows the dialog, and it is stored as the view's
                // shared popup. The dismiss listener then closes the cursor.
                AttendeesView.setPopupDialog(AttendeesView.this, builder.show());
                if (AttendeesView.getPopupDialog(AttendeesView.this) != null)
                {
                    getPopupDialog(AttendeesView.this).setOnDismissListener(dialog -> onDialogDismissed(dialog));
                    getPopupDialog(AttendeesView.this).setCanceledOnTouchOutside(true);
                }
            }
            else
            {
                // When the event cannot be modified, no menu is shown, so the cursor is closed
                // here instead.
                CalendarUtils.showOrCreateContact(getContext(AttendeesView.this), this.displayName, this.address);
                if (contactCursor != null && !contactCursor.isClosed())
                {
                    contactCursor.close();
                }
            }
        }

        private void hideKeyboard(Activity activity)
        {
            EventViewUtils.hideKeyboardForView(activity, getAttendeesEditText(AttendeesView.this));
        }

        private void showKeyboard(Activity activity)
        {
            EventViewUtils.showSoftInput2(activity, getAttendeesEditText(AttendeesView.this));
        }
    }

    public void setRfc822Validator(RecipientValidator validator) { this.rfc822Validator = validator; }
    public void setOnAttendeeListChangedListener(OnAttendeeListChangedListener listener) { this.attendeeListListener = listener; }
    public int getAttendeeItemCount()  { return this.attendeeItemCount; }
    public AlertDialog getAttendeePopupDialog() { return this.attendeePopupDialog; }
    public  boolean getDuplicateAttendeeState() { return this.duplicateAttendeeState; }
    public  void setDuplicateAttendeeState (boolean duplicate) {this.duplicateAttendeeState = duplicate; }
    public void setmAttendeesEditText(MultiAutoCompleteTextView mAttendeesEditText) { this.attendeesEditText = mAttendeesEditText; }
    public void setIsCanModifyEvent(boolean arg) { this.canModifyEvent = arg; }

    /**
     * Static accessors that take the instance explicitly. The listener, click handler and dialog
     * code read the view's state through them.
     */
    public static LayoutTransition getCardsViewTransition(AttendeesView paramAttendeesView) { return paramAttendeesView.cardsViewTransition; }
    public static LayoutTransition getParticipantsBridgeTransition(AttendeesView paramAttendeesView){ return paramAttendeesView.participantsBridgeTransition; }
    public static LayoutTransition getReminderBridgeTransition(AttendeesView paramAttendeesView){ return paramAttendeesView.reminderBridgeTransition; }
    public static LayoutTransition getCustomButtonTransition(AttendeesView paramAttendeesView){return paramAttendeesView.customButtonTransition; }
    public static String[] getContactProjection() { return contactProjection; }
    /**
     * Changes the projection shared by every instance and returns the value it stored.
     */
    public static String[] setContactProjection(String[] contactProjection) { return AttendeesView.contactProjection = contactProjection; }
    public static String getContactSelection() { return contactSelection; }
    public static String setContactSelection(String contactSelection) { return AttendeesView.contactSelection = contactSelection; }
    public static boolean isCanModifyEvent(AttendeesView paramAttendeesView){ return paramAttendeesView.canModifyEvent; }
    public static AlertDialog getPopupDialog(AttendeesView paramAttendeesView) { return paramAttendeesView.attendeePopupDialog; }
    public static AlertDialog setPopupDialog(AttendeesView paramAttendeesView, AlertDialog alertDialog) { return paramAttendeesView.attendeePopupDialog = alertDialog; }
    public static Context getContext(AttendeesView paramAttendeesView) { return paramAttendeesView.context; }
    public static MultiAutoCompleteTextView getAttendeesEditText(AttendeesView paramAttendeesView) { return paramAttendeesView.attendeesEditText; }
    public static int getItemCount(AttendeesView paramAttendeesView) { return paramAttendeesView.attendeeItemCount; }
    /**
     * Goes through insertAttendee, so the cap, duplicate and organizer rules still apply.
     */
    public static void addAttendeeTo(AttendeesView paramAttendeesView, Attendee paramAttendee, int paramInt) { paramAttendeesView.insertAttendee(paramAttendee, paramInt); }
    public View getLastestView() { return this.lastestView; }
    /**
     * The setters store the other containers' transitions, which get their start delays in
     * startTransition.
     */
    public void setParticipantsBridgeTransition(LayoutTransition participantsBridgeTransition) { this.participantsBridgeTransition = participantsBridgeTransition; }
    public void setCustomButtonTransition(LayoutTransition customButtonTransition) { this.customButtonTransition = customButtonTransition; }
    public void setCardsViewTransition(LayoutTransition cardsViewTransition) { this.cardsViewTransition = cardsViewTransition; }
    public void setReminderBridgeTransition(LayoutTransition reminderBridgeTransition) { this.reminderBridgeTransition = reminderBridgeTransition; }
}
