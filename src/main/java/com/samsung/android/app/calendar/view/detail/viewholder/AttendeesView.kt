/*
 * Shows a flowing, wrapping list of attendee chips, each inflated as a LinearLayout item and
 * linked to its Attendee through an AttendeeTag. addAttendee rejects duplicate addresses, wires
 * the name and remove controls, and adds the chip unless its address matches the stored organizer.
 * Every add or remove path updates attendeeItemCount and reports it to the list-changed listener.
 * resolveAttendees filters incoming attendees on the io scheduler and adds them on the main
 * thread, and clear() cancels those pending streams. onMeasure and onLayout share the same
 * row-wrapping arithmetic and only consider LinearLayout children.
 */
package com.samsung.android.app.calendar.view.detail.viewholder

import accessibility.EventColorAccessibilityDelegate
import al.TransitionAction
import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.TooltipCompat
import aw.TextStyler
import bi.WeatherPackages
import com.bumptech.glide.d_2
import com.samsung.android.calendar.R
import dv.ObservableCreator
import e40.ToastUtils
import io.reactivex.rxjava3.schedulers.Schedulers
import gw.AttendeeCache
import java.util.Optional
import jw.AppTrace
import jw.ViewUtils
import io.reactivex.rxjava3.core.Observable
import mr.LocationClickAction
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import ot.StringUtils
import pz.ViewBinder
import qr.AttendeeListPresenter
import uj.AttendeeClickListener
import uj.AttendeeListChangedListener
import uj.ContactDisplayAction
import uj.ContactRequest
import uj.TransitionHost
import uj.UpdateTransitionListener
import xx.Attendee
import xx.AttendeeTag

open class AttendeesView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    ViewGroup(context, attrs, DEFAULT_VALUE, DEFAULT_VALUE) {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    @JvmField
    var context: Context

    /**
     * When true, addAttendee disables each new remove button instead of binding its click handler;
     * chips added before the flag is set keep their handlers.
     */
    private var isRecycleEvent = false

    /**
     * The three padding fields are copied once in init, and onMeasure and onLayout read these
     * copies rather than the view's current padding.
     */
    @JvmField
    var paddingTop = 0

    @JvmField
    var paddingStart = 0

    @JvmField
    var paddingEnd = 0

    var itemMarginRight: Int

    var itemMarginBottom: Int

    var iconSize: Int

    private val inflater: LayoutInflater

    private val defaultIcon: Drawable?

    /**
     * init values.
     *
     * @param context Context
     * @param attrs   AttributeSet
     */
    init {
        this.context = context
        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val res = context.resources
        defaultIcon = context.getDrawable(R.drawable.contact_default_caller_id)
        paddingStart = getPaddingStart()
        paddingEnd = getPaddingEnd()
        paddingTop = getPaddingTop()
        itemMarginRight = res.getDimensionPixelSize(R.dimen.edit_card_invitee_contact_item_margin_right)
        itemMarginBottom = res.getDimensionPixelSize(R.dimen.edit_card_invitee_contact_item_margin_bottom)
        iconSize = res.getDimensionPixelSize(R.dimen.edit_card_invitee_contact_item_icon_size)
    }

    private var organizer: String? = null

    private var updateTransitionListener: UpdateTransitionListener? = null
    private var attendeeListChangedListener: AttendeeListChangedListener? = null

    private var detailViewId: Int? = null

    val attendeeCache = AttendeeCache()

    /**
     * Counts chips added, and is decremented on each removal; addAttendee stops adding once it
     * equals maxPickCount.
     */
    open var attendeeItemCount = 0
        protected set
    /**
     * Last chip placed by onLayout, so it stays null until the first layout that places a chip.
     */
    private var latestView: LinearLayout? = null
    private var maxPickCount = 100

    private var isCanModifyEvent = true

    /**
     * set need scroll to attendees value.
     * @param needScrollToAttendees need scroll to attendees
     */
    var needScrollToAttendees = false

    /**
     * Holds the subscriptions started by resolveAttendees so clear() can cancel them.
     */
    private val disposables = CompositeDisposable()

    /**
     * add attendees.
     *
     * @param attendeeList Attendee List
     * @param isEditable   isEditable
     */
    fun addAttendees(attendeeList: Map<*, *>, isEditable: Boolean) {
        // Each map value is cast to Attendee, so any other value type throws ClassCastException.
        synchronized(this) {
            for (at in attendeeList.values) {
                addAttendee(at as Attendee, isEditable)
            }
        }
    }

    /**
     * add attendee.
     *
     * @param attendee   Attendee
     * @param isEditable isEditable
     */
    fun addAttendee(attendee: Attendee, isEditable: Boolean) {
        // Only exact equality blocks the add, so an attendee offered while the count equals
        // maxPickCount is ignored without feedback.
        if (maxPickCount != attendeeItemCount) {
            val childCount = childCount
            for (i in 0 until childCount) {
                val childView = getChildAt(i)
                // TextView children are not chips and carry no AttendeeTag, so they are skipped in
                // the duplicate scan.
                if (childView is TextView) {
                    continue
                }

                val ti = childView.tag as AttendeeTag?
                if (ti == null) {
                    // The first untagged child ends the scan, so chips after it are not checked
                    // for duplicates.
                    break
                } else {
                    if (TextUtils.equals(attendee.address, ti.attendee.address)) {
                        ToastUtils.show(context, R.string.duplicated_recipient)
                        return
                    }
                }
            }

            val attendeeAddress = attendee.address
            val attendeeTag = AttendeeTag()
            attendeeTag.attendee = attendee
            attendeeTag.icon = defaultIcon
            attendee.isEditable = isEditable
            val itemView = inflater.inflate(R.layout.item_detail_invite_contact, this, false)
            attendeeTag.view = itemView
            val name = itemView.findViewById<TextView>(R.id.name)
            // Falls back to the address when there is no display name.
            name.text = if (TextUtils.isEmpty(attendee.displayName)) attendeeAddress else attendee.displayName
            // Clears only the strike-through bit, keeping the other paint flags.
            name.paintFlags = name.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            val context = context
            if (context != null) {

                name.contentDescription = ViewBinder.describe(context, name.text.toString())

                // Look up the contact for this attendee asynchronously
                val ac = context as? Activity
                // detailViewId must have been set through setDetailViewId first, otherwise the !!
                // throws; ac is null when the context is not an Activity.
                val detailSource = WeatherPackages.resolve(ac, detailViewId!!)
                ObservableCreator.create(ContactRequest(detailSource, 1)).subscribe(
                    ContactDisplayAction(1, attendee, name)
                )

                // Apply listeners
                val attendeeClickListener = AttendeeClickListener(this, attendee)
                // The match is on the displayed text, so a chip showing the "me" string gets no
                // click listener.
                if (name.text.toString() != context.getString(R.string.meeting_invitation_header_me)) {
                    AppTrace.bindClick(itemView, attendeeClickListener)
                    name.tag = attendeeClickListener
                }
                val layout = itemView.findViewById<LinearLayout>(R.id.attendee_item)
                layout.accessibilityDelegate = EventColorAccessibilityDelegate(this, 12)
                val removeButton = itemView.findViewById<ImageButton>(R.id.contact_remove)

                // Apply enablement, color, etc
                val showRemoveIcon = isEnabled || attendee.isEditable
                TextStyler.applyStyle(context, name, showRemoveIcon)
                ViewUtils.applyEnabled(removeButton, showRemoveIcon)
                // Both the remove button and the item view carry the same AttendeeTag, so
                // removeAttendeeView works when given either one.
                removeButton.tag = attendeeTag
                TooltipCompat.setTooltipText(removeButton, context.getString(R.string.remove))

                if (isRecycleEvent) {
                    removeButton.isEnabled = false
                } else {
                    AppTrace.bindClick(removeButton, LocationClickAction(this, 28))
                }
            }
            itemView.tag = attendeeTag

            // Don't add organizer to attendee list.
            if (TextUtils.isEmpty(attendeeAddress) || !attendeeAddress.equals(organizer)) {
                updateTransitionListener?.let {
                    // Let the transition host react before the item is added
                    val owner = (it as TransitionHost).owner
                    // The transition host is notified before addView so it can react to the
                    // change; the listener must be a TransitionHost or the cast throws.
                    Optional.ofNullable(owner.transitionTarget).ifPresent(TransitionAction(owner, 0, 6))
                }
                addView(itemView)
            }
            attendeeItemCount++
            attendeeListChangedListener?.let { (it as AttendeeListPresenter).onCountChanged(attendeeItemCount) }
        }
    }

    /**
     * clear all invite view.
     */
    fun clear() {
        removeAllViews()
        attendeeItemCount = 0
        attendeeListChangedListener?.let { (it as AttendeeListPresenter).onCountChanged(0) }
        // Cancels pending resolveAttendees streams so they cannot add chips after the list was
        // cleared.
        disposables.clear()
    }

    /**
     * remove attendee view.
     *
     * @param view AttendeeItemView
     */
    fun removeAttendeeView(view: View) {
        synchronized(this) {
            // Reads the tag's own view rather than the argument, so the remove button or the chip
            // itself can be passed.
            val tag = view.tag as AttendeeTag
            val index = indexOfChild(tag.view)
            // A chip that is no longer a child is ignored, leaving the count and listeners
            // untouched.
            if (index != -1) {
                updateTransitionListener?.let {
                    val owner = (it as TransitionHost).owner
                    // Transition notifications bracket the removal, once before removeView and
                    // once after the count update.
                    Optional.ofNullable(owner.transitionTarget).ifPresent(TransitionAction(owner, 1, 6))
                }
                removeView(tag.view)
                attendeeItemCount--
                attendeeListChangedListener?.let { (it as AttendeeListPresenter).onCountChanged(attendeeItemCount) }
                updateTransitionListener?.let {
                    val owner = (it as TransitionHost).owner
                    Optional.ofNullable(owner.transitionTarget).ifPresent(TransitionAction(owner, 2, 6))
                }
                val invisibleTag = tag.view
                // The detached chip is hidden as well as removed from the parent.
                invisibleTag.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * remove attendee view.
     *
     * @param address attendee's address
     */
    fun removeAttendeeByAddress(address: String?) {
        var childView: View? = null
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is TextView) {
                continue
            }

            val attendee = (child.tag as AttendeeTag).attendee
            if (!StringUtils.isEmpty(attendee.address)) {
                // The first chip with an exactly equal address is removed; a null argument matches
                // nothing because empty addresses are skipped.
                if (attendee.address.equals(address)) {
                    childView = child
                    break
                }
            }
        }

        if (childView != null) {
            removeAttendeeView(childView)
        }
    }

    /**
     * resolve attendees.
     *
     * @param attendees Attendees
     */
    fun resolveAttendees(attendees: List<Attendee>) {
        // Chip views are captured on the calling thread so the filter running on the io scheduler
        // only reads this list and the tags.
        val childViews = ArrayList<View>()
        run {
            var i = 0
            while (i < childCount) {
                val vew = getChildAt(i)
                if (vew is TextView) {
                    i++
                    continue
                }

                childViews.add(vew)
                i++
            }
        }

        val disposable = Observable.fromIterable(attendees)
            .filter { attendee -> !StringUtils.isEmpty(attendee.address) }
            .filter { attendee ->
                var itemRemoved = true
                for (view in childViews) {
                    val tag = view.tag as AttendeeTag?
                    if (attendee.address.equals(tag!!.attendee.address) && attendee.role.equals(tag.attendee.role)) {
                        itemRemoved = false
                        break
                    }
                }
                itemRemoved
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ attendee ->
                addAttendee(attendee, true)
                // Each attendee added on the main thread triggers another layout pass.
                requestLayout()
            }, { throwable ->
            })
        disposables.add(disposable)
    }

    fun getLatestView(): View? {
        return latestView
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val childCount = childCount
        val paddingRight = paddingEnd
        val paddingStart = paddingStart
        // Width limit of a row (LTR) and the starting right edge of a row (RTL)
        val maxRight = r - paddingRight - (l + paddingStart) + itemMarginRight
        val rowRight = paddingStart + maxRight
        var childLeft = paddingStart
        var childRight = rowRight
        var childTop = paddingTop
        var childBottom: Int
        var childWidth: Int
        var childHeight: Int
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is LinearLayout) {
                childWidth = child.measuredWidth + itemMarginRight
                childHeight = child.measuredHeight + itemMarginBottom
                val left: Int
                val right: Int
                // The right-to-left branch is taken when d_2.isRtlWithNumber() returns true; rows
                // then fill leftward from rowRight and wrap when the next right edge would pass
                // paddingStart.
                if (d_2.isRtlWithNumber()) {
                    var nextRight = childRight - childWidth
                    if (nextRight < paddingStart) {
                        childTop += childHeight
                        right = rowRight - itemMarginRight
                        nextRight = right - childWidth + itemMarginRight
                    } else {
                        right = childRight - itemMarginRight
                    }
                    left = right - childWidth + itemMarginRight
                    childBottom = childHeight + childTop - itemMarginBottom
                    childRight = nextRight
                } else {
                    // Using the example numbers with 100-pixel chips, the slot is 110, so lefts
                    // are 20, 130, 240 and 350. The fifth chip's nextLeft of 570 exceeds 470, so
                    // it wraps to 20 on the next row.
                    var nextLeft = childLeft + childWidth
                    if (nextLeft > maxRight) {
                        // Rows advance by the wrapping chip's own height plus bottom margin, which
                        // assumes chips in a row share one height.
                        childTop += childHeight
                        nextLeft = paddingStart + childWidth
                        childLeft = paddingStart
                    }
                    childBottom = childHeight + childTop - itemMarginBottom
                    right = childWidth + childLeft - itemMarginRight
                    left = childLeft
                    childLeft = nextLeft
                }

                child.layout(left, childTop, right, childBottom)

                latestView = child
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        // Uses the same row limit as onLayout so both passes wrap at the same chips.
        val maxWidth = widthSize - (paddingEnd + paddingStart) + itemMarginRight
        var top = paddingTop
        var left = paddingStart
        var maxHeight = 0
        var childWidth: Int
        var childHeight = 0
        var viewCount = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is LinearLayout) {
                // A zero spec is UNSPECIFIED, so each chip reports its natural width.
                child.measure(DEFAULT_VALUE, DEFAULT_VALUE)
                childWidth = child.measuredWidth + itemMarginRight
                childHeight = child.measuredHeight + itemMarginBottom
                val name = child.findViewById<TextView>(R.id.name)
                // A chip wider than one row is capped to the row width. For example, a 480-pixel
                // chip with margin 10 in a 470 limit is cut to 460. The name limit is set after
                // this chip was measured, so it takes effect on a later measure pass.
                if (childWidth > maxWidth - itemMarginRight) {
                    childWidth = maxWidth - itemMarginRight
                    name.maxWidth = childWidth - itemMarginRight - iconSize
                } else {
                    name.maxWidth = maxWidth - itemMarginRight * 2 - iconSize
                }

                left += childWidth
                if (left > maxWidth) {
                    top += childHeight
                    left = childWidth + paddingStart
                }

                viewCount++
            }
        }
        // With no chips the height is zero; otherwise it is the last row's top plus the last
        // chip's height and bottom margin.
        maxHeight = if (viewCount == 0) {
            maxHeight
        } else {
            top + childHeight
        }

        setMeasuredDimension(
            View.resolveSize(maxWidth, widthMeasureSpec),
            View.resolveSize(maxHeight, heightMeasureSpec)
        )
    }

    /**
     * Set Detail View id.
     *
     * @param id detail view id
     */
    fun setDetailViewId(id: Int?) {
        detailViewId = id
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        val childCount = childCount
        var canEdit = false
        for (i in 0 until childCount) {
            val layout = getChildAt(i)
            // Reapplies to every chip the rule addAttendee uses: a chip stays active when the view
            // is enabled or the attendee is editable.
            val removeButton = layout.findViewById<ImageButton>(R.id.contact_remove)
            val tag = layout.tag as AttendeeTag?
            if (tag != null) {
                canEdit = tag.attendee.isEditable
            }

            ViewUtils.applyEnabled(removeButton, enabled || canEdit)
            val name = layout.findViewById<TextView>(R.id.name)
            TextStyler.applyStyle(context, name, enabled || canEdit)
        }
    }

    fun setIsCanModifyEvent(isCanModifyEvent: Boolean) {
        this.isCanModifyEvent = isCanModifyEvent
    }

    fun setIsRecycleEvent(isRecycleEvent: Boolean) {
        this.isRecycleEvent = isRecycleEvent
    }

    fun setMaxPickCount(maxPickCount: Int) {
        this.maxPickCount = maxPickCount
    }

    fun setOnAttendeeListChangedListener(listener: AttendeeListChangedListener?) {
        attendeeListChangedListener = listener
    }

    fun setOnUpdateTransitionListener(listener: UpdateTransitionListener?) {
        updateTransitionListener = listener
    }

    /**
     * set organizer.
     *
     * @param organizer organizer
     */
    fun setOrganizer(organizer: String?) {
        // The organizer is also stored for later addAttendee calls, which skip chips at this
        // address.
        this.organizer = organizer
        val childCount = childCount
        for (i in 0 until childCount) {
            val v = getChildAt(i)
            if (v == null || v is TextView) {
                continue
            }

            val tag = v.tag as AttendeeTag
            // TextUtils.equals treats two nulls as equal, so a null organizer also matches
            // attendees whose address is null.
            if (TextUtils.equals(this.organizer, tag.attendee.address)) {
                removeView(tag.view)
                attendeeItemCount--
                attendeeListChangedListener?.let { (it as AttendeeListPresenter).onCountChanged(attendeeItemCount) }
            }
        }
    }
}
