/*
 * Shows the day pages of an event popup side by side, with the centered page at full size and each
 * neighbor scaled to 0.8 and shifted toward it. PageAdapter builds one EventPopupPageView per
 * position, and PageTransformer blends scale, alpha and translation as pages move. The page-change
 * listener records swipe direction, syncs neighbors when a drag starts and, on selection, converts
 * the position to a Julian day and sends it through PopupManager. Padding and page margin come
 * from the window width at construction, and computeHeight later fixes the layout params and posts
 * layoutNeighbors.
 */
package com.android.calendar.month.eventpopup;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.calendar.core.resources.SystemResources;
import com.android.calendar.PopupManager;
import com.android.calendar.DexMode;
import com.android.calendar.AppConfig;
import com.android.calendar.common.utils.TimeFormatter;
import qs.Logger;
import com.android.calendar.core.time.CalendarProviderHelper;
import com.android.calendar.month.common.PageSwipeDirection;
import com.samsung.android.calendar.R;
import com.samsung.android.view.animation.AnimationInterpolator;

/**
 * Must be created with an Activity context and must hold only EventPopupPageView children, because
 * setup casts the context and page lookups cast every child.
 */
public class EventPopupViewPager extends ViewPager {

    /**
     * Page adapter of EventPopupViewPager.
     */
    class PageAdapter extends android.support.v4.view.p {
        /**
         * The constructor sets this and the first instantiated page clears it, so only that page
         * gets init() and loadContent() here; later pages are created without either call.
         */
        public boolean initPending = false;

        /**
         * Instantiates PageAdapter.
         */
        public PageAdapter() {
            initPending = true;
        }

        @Override
        public int a() {
            // Large fixed page count so the popup can be paged far in both directions
            return 49309;
        }

        @Override
        public boolean a(View view, Object page) {
            return view.equals(page);
        }

        @Override
        public Object a(ViewGroup container, int position) {
            // Each page is bound to its position, which getPageAt later matches. The toggle
            // listener makes a click on any page refresh the states of every attached page.
            EventPopupPageView pageView = new EventPopupPageView(getContext(), position);
            pageView.setToggleButtonClickListener(view -> refreshPageStates());
            container.addView(pageView);

            if (initPending) {
                pageView.init();
                pageView.loadContent();
                initPending = false;
            }
            // Runs after addView so that, when this page is the current item, getCurrentView can
            // already find it among the children.
            updatePageState(pageView, position);

            return pageView;
        }

        @Override
        public void a(ViewGroup container, int position, Object page) {
            if (page instanceof EventPopupPageView) {
                final EventPopupPageView pageView = (EventPopupPageView) page;
                // Release happens before removal and only for EventPopupPageView instances;
                // anything else is just removed.
                pageView.release();
            }
            container.removeView((View) page);
        }

        /**
         * Gives a freshly made page the same state PageTransformer.applyPageState would, but does
         * nothing until a page at the current item is attached. Example: with current item 10,
         * position 11 gets scale 0.8, is marked unselected and is shifted left.
         */
        private void updatePageState(EventPopupPageView pageView, int position) {
            if (getCurrentView() != null) {
                final float pageScale;
                if (position == getCurrentItem()) {
                    pageView.setSelectedPage(true);
                    pageView.setFullyShown(true);
                    pageScale = 1f;
                } else {
                    pageView.setSelectedPage(false);
                    pageView.setFullyShown(false);
                    pageScale = 0.8f;
                }
                // The shift is measured from the current page's width and points left for
                // positions after the current item.
                final float translation = computeTranslation(getCurrentView(), pageScale, position > getCurrentItem());
                pageView.setTranslationX(translation);
            }
        }
    }

    /**
     * Sorts each page into one of four states by its distance from the current slot, after
     * correcting the position by the left padding taken as a fraction of the content width.
     */
    private static class PageTransformer implements ViewPager.g {
        @Override
        public void a(View page, float position) {
            EventPopupPageView pageView = (EventPopupPageView) page;
            View container = (View) pageView.getParent();
            final float width = container.getMeasuredWidth() - container.getPaddingLeft() - container.getPaddingRight();
            // Example: padding 100 and content width 800 subtract 0.125, so a position of 0.875
            // gives an offset of 0.75.
            float offset = position - (float) container.getPaddingLeft() / width;
            float distance = Math.abs(offset);

            // Distances above 2, and up to 0.5, get the full-size state; distances above 1 up to 2
            // get the 0.8 state; the band between 0.5 and 1 is interpolated below.
            if (distance > 2.0f) {
                // Pages two or more away keep the full state
                applyPageState(pageView, true, offset > 0);
            } else if (distance > 1.0f) {
                // Neighbor pages are shown shrunk
                applyPageState(pageView, false, offset > 0);
            } else if (distance <= 0.5f) {
                // Current page
                applyPageState(pageView, true, offset > 0);
            } else {
                // Page moving to the side for the adjacent page
                final float transformProgress = (Math.abs(offset) - 0.5f) * 2;
                // Example: distance 0.75 gives progress 0.5, scale about 0.9, page alpha 0.7 and
                // content alpha 0.5; on an 800-pixel page the shift is 40 pixels, negated when the
                // offset is positive.
                final float pageScale = 1f - transformProgress * 0.19999999f;    // 1.0~0.8
                final float contentAlpha = 1f - 0.6f * transformProgress;    // 1.0~0.4;
                pageView.setAlpha(contentAlpha);
                pageView.setContentViewAlpha(1f - transformProgress);
                pageView.setScaleX(pageScale);
                pageView.setScaleY(pageScale);

                final float translation = computeTranslation(pageView, pageScale, offset > 0);
                pageView.setTranslationX(translation);
            }
        }

        /**
         * Sets the selected and fully-shown flags and a translation for scale 1 or 0.8; scale and
         * alpha themselves are not changed here.
         */
        public static void applyPageState(EventPopupPageView pageView, boolean isCurrentPage, boolean isOnTheRightSide) {
            final float pageScale;
            if (isCurrentPage) {
                pageView.setSelectedPage(true);
                pageView.setFullyShown(true);
                pageScale = 1f;
            } else {
                pageView.setSelectedPage(false);
                pageView.setFullyShown(false);
                pageScale = 0.8f;
            }
            final float translation = computeTranslation(pageView, pageScale, isOnTheRightSide);
            pageView.setTranslationX(translation);
        }
    }

    /**
     * createPageAnimator passes its isExpand flag here, so neighbor layers are refreshed only
     * after a non-expanding animation ends or is cancelled.
     */
    private class PageAnimatorListener implements Animator.AnimatorListener {
        private final boolean showing;

        public PageAnimatorListener(boolean showing) {
            this.showing = showing;
        }

        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (!showing) {
                refreshNeighborLayers();
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            if (!showing) {
                refreshNeighborLayers();
            }
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }

    private class SingleTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Outside DexMode every tap returns false and passes through untouched.
            if (DexMode.isEnabled(getContext())) {
                final Rect rect = getChildGlobalRect();
                if (rect == null) {
                    return false;
                }

                // The tap's y is shifted by this view's top before it is tested against the page's
                // global rect, while x is used as is. A tap outside the page dismisses the popup
                // and is consumed.
                if (!rect.contains((int) e.getX(), (int) e.getY() + getTop())) {
                    EventPopupUtils.dismiss(getContext());
                    return true;
                }
            }
            return false;
        }
    }

    private Handler handler = new Handler();
    /**
     * Last scroll state seen, kept so that the idle-to-dragging transition can be detected.
     */
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;
    private int minimumHeight;
    /**
     * pageHeightRatio and minimumHeight are read once from resources and used only by
     * computeHeight.
     */
    private float pageHeightRatio;
    protected PopupManager popupManager;
    GestureDetector gestureDetector;

    /**
     * Registered in setupViewPager; its three callbacks share the dragging and pendingNotify
     * flags.
     */
    private ViewPager.f pageChangeListener = new ViewPager.f() {
        private boolean dragging;
        // Set when a drag begins and consumed by the next three-argument callback, so the swipe
        // direction is recorded once per drag.
        private boolean pendingNotify;
        private float threshold = 0.5f;

        @Override
        public void a(int position, float positionOffset, int positionOffsetPixels) {
            if (pendingNotify) {
                // Example: an offset of 0.1 sets isNextPage true and 0.9 sets it false, by
                // comparison against the 0.5 threshold.
                final boolean isNextPage = threshold > positionOffset;
                pendingNotify = false;

                PageSwipeDirection.setDirection(isNextPage);
            }
        }

        // Marks the new current page selected, updates neighbor layers, then converts the position
        // to a Julian day in the app's time zone and passes it to popupManager.sendEvent.
        @Override
        public void a(int position) {
            final EventPopupPageView currentView = getCurrentView();
            if (currentView != null) {
                currentView.setSelectedPage(true);
                currentView.onPageSelected();
            }
            refreshNeighborLayers();

            final int newIndex = EventPopupPageView.positionToDay(position);
            final CalendarProviderHelper cph = new CalendarProviderHelper(TimeFormatter.getTimeZone(getContext(), (Runnable) null));
            cph.setJulianDay(newIndex);
            popupManager.sendEvent(this, 32L, cph, null, cph, -1L, 0, 1L, null, null);
        }

        @Override
        public void b(int state) {
            // Only a DRAGGING state while not already dragging sets the flags; any other state,
            // including a repeated DRAGGING, clears dragging.
            if (!dragging && state == ViewPager.SCROLL_STATE_DRAGGING) {
                dragging = true;
                pendingNotify = true;
            } else {
                dragging = false;
            }

            // At the idle-to-dragging edge both neighbors are synced with the current page; a
            // neighbor that is not attached is skipped.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE && state == ViewPager.SCROLL_STATE_DRAGGING) {
                final EventPopupPageView currentView = getCurrentView();
                EventPopupPageView pageView = getPageAt(getCurrentItem() - 1);
                if (pageView != null) {
                    pageView.syncWith(currentView);
                }
                pageView = getPageAt(getCurrentItem() + 1);
                if (pageView != null) {
                    pageView.syncWith(currentView);
                }
            }
            scrollState = state;
        }
    };

    public EventPopupViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViewPager();
    }

    /**
     * Reads the decor view width, so the context must be an Activity; if the window has no width
     * yet, the value is 0 and both padding and page margin come out as 0.
     */
    private void setupViewPager() {
        // Lets neighbor pages draw into the side padding instead of being clipped at it.
        setClipToPadding(false);

        popupManager = PopupManager.getInstance(getContext());

        final Context context = getContext();
        final Resources resources = getResources();
        pageHeightRatio = resources.getFraction(R.fraction.event_popup_view_pager_height_ratio, 1, 1);
        minimumHeight = resources.getDimensionPixelSize(R.dimen.event_popup_minimum_height);

        final int pageMargin;
        if (DexMode.isEnabled(context)) {
            final int width = ((Activity) context).getWindow().getDecorView().getWidth();
            // Example: width 2000 and a page width of 1000 give 500 pixels of padding on each
            // side, and the page margin is set to the same 500.
            final int padding = (width - computeDexPageWidth(resources, width)) / 2;
            setPadding(padding, getPaddingTop(), padding, getPaddingBottom());
            pageMargin = padding;
        } else {
            final int width = ((Activity) context).getWindow().getDecorView().getWidth();
            pageMargin = computePageMargin(resources, width);
            applyPadding(resources, width);
        }
        setPageMargin(pageMargin);

        PageAdapter adapter = new PageAdapter();
        setAdapter(adapter);

        // Set listeners
        a(pageChangeListener);

        a(true, new PageTransformer());

        setContentDescription("   ");
        android.support.v4.view.t.b(this, 2);

        // When the detector returns true after a dismissing tap, the touch listener consumes the
        // event, so the view's own onTouchEvent is not called for it.
        gestureDetector = new GestureDetector(context, new SingleTapListener());
        this.setOnTouchListener((view, event) -> gestureDetector.onTouchEvent(event));
    }

    /**
     * Returns half the width lost to scaling, negated for the right side. Example: width 1000 at
     * scale 0.8 gives 100, or -100 when right is true; a page that has not been measured yet has
     * width 0 and gets 0.
     */
    private static float computeTranslation(View pageView, float pageScale, boolean right) {
        final float pageWidth = pageView.getWidth();
        final float translation = pageWidth * (1f - pageScale) / 2f;
        return right ? translation * -1f : translation;
    }

    /**
     * Lets accessibility reach the current page and hides its neighbor pages from it.
     */
    public void refreshNeighborLayers() {
        View pageView = getCurrentView();
        if (pageView != null) {
            android.support.v4.view.t.b(pageView, 0);
        }
        pageView = getPageAt(getCurrentItem() - 1);
        if (pageView != null) {
            android.support.v4.view.t.b(pageView, 4);
        }
        pageView = getPageAt(getCurrentItem() + 1);
        if (pageView != null) {
            android.support.v4.view.t.b(pageView, 4);
        }
    }

    /**
     * Null until the page at the current item has been instantiated.
     */
    protected EventPopupPageView getCurrentView() {
        return getPageAt(getCurrentItem());
    }

    /**
     * Searches the attached children linearly by stored page position and returns null for a
     * position that is not attached. Every child is cast, so a child of another type would throw
     * ClassCastException.
     */
    protected EventPopupPageView getPageAt(int position) {
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final EventPopupPageView pageView = (EventPopupPageView) getChildAt(i);
            if (pageView.getPagePosition() == position) {
                return pageView;
            }
        }
        return null;
    }

    /**
     * Places previous and next at the 0.8-scale shift toward the center and the current page at 0,
     * marking all three selected; scale is not changed here.
     */
    public void layoutNeighbors() {
        final EventPopupPageView previous = getPageAt(getCurrentItem() - 1);
        final EventPopupPageView current = getPageAt(getCurrentItem());
        final EventPopupPageView next = getPageAt(getCurrentItem() + 1);

        if (previous != null) {
            final float translation = computeTranslation(previous, 0.8f, false);
            previous.setTranslationX(translation);
            previous.setSelectedPage(true);
        }
        if (current != null) {
            current.setTranslationX(0);
            current.setSelectedPage(true);
            current.setVisibility(VISIBLE);
        }
        if (next != null) {
            final float translation = computeTranslation(next, 0.8f, true);
            next.setTranslationX(translation);
            next.setSelectedPage(true);
        }
    }

    /**
     * Converts the day to a pager position, moves there, then loads the content of whichever page
     * is current.
     */
    public void selectPage(int day) {
        a(EventPopupPageView.dayToPosition(day), false);
        finishCurrentView();
    }

    public void finishCurrentView() {
        final EventPopupPageView currentView = getCurrentView();
        if (currentView != null) {
            currentView.loadContent();
        }
    }

    /**
     * Preloads the five positions from two before to two after the current item, skipping any that
     * are not attached.
     */
    public void prepareNearbyPages() {
        for (int i = getCurrentItem() - 2; i <= getCurrentItem() + 2; i++) {
            final EventPopupPageView pageView = getPageAt(i);
            if (pageView != null) {
                pageView.preload();
            }
        }
    }

    /**
     * Builds, without starting, a 400 ms animation of neighbor translation and current-page alpha.
     * distance is the start padding; distance2 is the current page's 0.8-scale right-side shift,
     * or the padding when no current page is attached.
     */
    public Animator createPageAnimator(boolean isExpand, boolean layerChange) {
        final EventPopupPageView previous = getPageAt(getCurrentItem() - 1);
        final EventPopupPageView current = getPageAt(getCurrentItem());
        final EventPopupPageView next = getPageAt(getCurrentItem() + 1);
        final Context context = getContext();

        final float distance = getPaddingStart();
        float distance2 = getPaddingStart();
        if (current != null) {
            final float currentTranslation = 0;
            current.setTranslationX(currentTranslation);
            // Example: a 1000-pixel current page gives distance2 = -100.
            distance2 = computeTranslation(current, 0.8f, true);
        }

        // Before a non-expanding animation, neighbors are parked at minus and plus the padding and
        // marked unselected, and the current page is marked selected and fully shown; in DexMode
        // the neighbors are left alone.
        if (!isExpand) {
            if (!DexMode.isEnabled(context)) {
                if (previous != null) {
                    previous.setTranslationX(-distance);
                    previous.setSelectedPage(false);
                    previous.setFullyShown(false);
                }
                if (next != null) {
                    next.setTranslationX(distance);
                    next.setSelectedPage(false);
                    next.setFullyShown(false);
                }
            }
            if (current != null) {
                current.setSelectedPage(true);
                current.setFullyShown(true);
            }
        }

        final float startTranslation;
        final float endTranslation;
        final float startAlpha;
        final float endAlpha;

        // Example with padding 100 and distance2 -100: expanding moves previous from 100 to -100
        // and next from -100 to 100 while the current page fades from 1 to 0; collapsing runs the
        // reverse.
        if (isExpand) {
            startTranslation = -distance2;
            endTranslation = -distance;
            startAlpha = 1.0f;
            endAlpha = 0.0f;
        } else {
            startTranslation = -distance;
            endTranslation = -distance2;
            startAlpha = 0.0f;
            endAlpha = 1.0f;
        }

        final float startEndDistance = isExpand ? distance2 : distance;
        final float endStartDistance = isExpand ? distance : distance2;

        final AnimatorSet set = new AnimatorSet();
        // In DexMode only the current page's alpha can be animated, so with layerChange also set
        // the set stays empty.
        if (!DexMode.isEnabled(context)) {
            if (previous != null) {
                set.playTogether(ObjectAnimator.ofFloat(previous, View.TRANSLATION_X, startTranslation, endTranslation));
            }
            if (next != null) {
                set.playTogether(ObjectAnimator.ofFloat(next, View.TRANSLATION_X, startEndDistance, endStartDistance));
            }
        }
        if (current != null) {
            // With layerChange set, the current page's alpha is not animated.
            if (!layerChange) {
                set.playTogether(ObjectAnimator.ofFloat(current, View.ALPHA, startAlpha, endAlpha));
            }
        }

        // Set properties
        set.setDuration(400);
        set.setInterpolator(new AnimationInterpolator());
        set.addListener(new PageAnimatorListener(isExpand));
        return set;
    }

    /**
     * Returns null when no current page is attached. Otherwise it marks that page fully shown, as
     * a side effect, before reading its visible rect in global coordinates.
     */
    public Rect getChildGlobalRect() {
        Rect result = new Rect();
        EventPopupPageView pageView = getCurrentView();
        if (pageView == null) {
            return null;
        }
        pageView.setFullyShown(true);
        pageView.getGlobalVisibleRect(result);
        return result;
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int index) {
        int x = 0;
        try {
            x = super.getChildDrawingOrder(childCount, index);
        } catch (IndexOutOfBoundsException e) {
            // Falls back to 0 when the index is out of range
        }
        return x;
    }

    /**
     * Clears the state shared by all pages first, then updates each attached page, passing true as
     * the first argument only for the current one.
     */
    public void refreshPageStates() {
        EventPopupPageView.resetSharedState();

        final int childCount = getChildCount();

        EventPopupPageView currentView = getCurrentView();
        for (int i = 0; i < childCount; i++) {
            EventPopupPageView view = (EventPopupPageView) getChildAt(i);
            view.updateState(view.equals(currentView), true);
        }
    }

    /**
     * Returns 0 and leaves the layout params untouched when either dimension is not positive.
     */
    public int computeHeight(int containerWidth, int containerHeight) {
        if (!(containerWidth > 0 && containerHeight > 0)) {
            return 0;
        }

        // Example: container height 2000 and a ratio of 0.6 give 1200, raised to minimumHeight if
        // that is larger.
        final int height = Math.max((int) (containerHeight * pageHeightRatio), minimumHeight);
        final Activity context = (Activity) getContext();
        // The cast requires FrameLayout layout params and fails under any other parent type.
        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();

        if (AppConfig.hasNavigationBar(context)) {
            final Rect navigationBarRect = getNavigationBarRect(context);
            // A bar taller than wide sits at a side, so its width is taken off the pager. When the
            // bar view is not found its rect is empty, 0 is not greater than 0, and the full-width
            // branch is taken.
            final boolean navigationBarIsTall = navigationBarRect.height() > navigationBarRect.width();

            layoutParams.height = height;
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            if (navigationBarIsTall) {
                layoutParams.width = containerWidth - navigationBarRect.width();
                // A bar whose right edge lies left of the parent's right edge is on the left, so
                // the pager is pinned to the right.
                if (navigationBarRect.right < ((View) (getParent())).getRight()) {
                    layoutParams.gravity |= Gravity.RIGHT;
                } else {
                    layoutParams.gravity |= Gravity.LEFT;
                }
            } else {
                layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                layoutParams.gravity |= Gravity.CENTER_HORIZONTAL;
            }

        } else {
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = height;
            layoutParams.topMargin = 0;
            layoutParams.gravity = Gravity.CENTER;
        }

        setLayoutParams(layoutParams);

        // Posted to the handler of the thread that built this view, so layoutNeighbors runs after
        // this method returns.
        handler.post(() -> layoutNeighbors());

        return height;
    }

    /**
     * Looks the bar up by its system id and returns an empty rect when no such view exists.
     */
    private Rect getNavigationBarRect(Activity context) {
        final View navigationBar = context.findViewById(SystemResources.getId("navigationBarBackground"));
        final Rect rect = new Rect();
        if (navigationBar != null) {
            navigationBar.getGlobalVisibleRect(rect);
        }
        return rect;
    }

    /**
     * Width times the resource fraction, truncated; getFraction with both bases at 1 returns the
     * raw fraction.
     */
    private int computePageMargin(Resources resources, int containerWidth) {
        return (int) (containerWidth * resources.getFraction(R.fraction.event_popup_view_pager_page_margin_ratio, 1, 1));
    }

    private void applyPadding(Resources resources, int containerWidth) {
        final int padding = (int) (containerWidth * resources.getFraction(R.fraction.event_popup_view_pager_padding_ratio, 1, 1));
        setPadding(padding, getPaddingTop(), padding, getPaddingBottom());
    }

    /**
     * Example: width 2000 and a ratio of 0.5 give 1000, which is then capped at
     * dex_max_event_popup_width.
     */
    public static int computeDexPageWidth(Resources resources, int containerWidth) {
        final int maxPageWidth = resources.getDimensionPixelSize(R.dimen.dex_max_event_popup_width);
        final int pageWidth = (int) (containerWidth * resources.getFraction(R.fraction.event_popup_view_pager_width_ratio_for_dex, 1, 1));
        return pageWidth > maxPageWidth ? maxPageWidth : pageWidth;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = false;
        try {
            result = super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {  // May throw Exception
            // After logging, the method returns false, so the event is reported as not handled.
            Logger.error("EventPopupViewPager", "IllegalArgumentException : " + e.getMessage());
        }
        return result;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = false;
        try {
            result = super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {  // May throw Exception
            // Same handling for interception: the exception is logged and the event is not
            // intercepted.
            Logger.error("EventPopupViewPager", "IllegalArgumentException : " + e.getMessage());
        }
        return result;
    }
}
