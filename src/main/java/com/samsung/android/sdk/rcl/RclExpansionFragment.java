/*
 * A Fragment base class that wraps the subclass's content in a FrameLayout and, while expansion is
 * enabled, hands that layout's touch interception to an RclExpansionHelper, so dragging the
 * content can expand or collapse it. The helper reports back through this fragment's final
 * callbacks, which run an overridable onExpansion* hook and then forward the event to an
 * OnExpansionStatusListener taken from the parent fragment or the activity. The enabled flag and
 * the helper's state are written to the saved Bundle and read back in onActivityCreated, which
 * also binds the activity and listener.
 */
package com.samsung.android.sdk.rcl;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class RclExpansionFragment extends Fragment implements RclExpansionHelper.OnExpansionStatusListener {
    public static final int EXPANSION_ADJUST_PAN = 2;
    public static final int EXPANSION_ADJUST_RESIZE = 1;
    public static final int EXPANSION_ADJUST_UNSPECIFIED = 0;
    public static final int EXPANSION_HEIGHT_AUTO = -1;
    public static final int EXPANSION_HEIGHT_MAX = -2;
    private boolean mExpansionEnabled = false;
    private RclExpansionHelper mExpansionHelper = new RclExpansionHelper();
    private OnExpansionStatusListener mExpansionStatusListener;
    private boolean mIsExpanded;
    private int mMaxHeight = -1;

    /**
     * Every call passes the fragment itself as the first argument, so one host can tell several
     * fragments apart.
     */
    public interface OnExpansionStatusListener {
        void onClose(Object obj);

        void onFinish(Object obj, boolean z);

        void onProgress(Object obj, int i);

        void onRequest(Object obj, boolean z);

        void onStart(Object obj, boolean z);
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("$expansionEnabled", this.mExpansionEnabled);
        this.mExpansionHelper.onSaveInstanceState(outState);
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The assignment inside the condition restores the flag only when a bundle exists; without
        // one, the value set by an earlier enableExpansion call is kept.
        if (savedInstanceState != null && (this.mExpansionEnabled = savedInstanceState.getBoolean("$expansionEnabled"))) {
            this.mExpansionHelper.enable(savedInstanceState);
            this.mExpansionHelper.setExpansionStatusListener(this);
        }
        this.mExpansionHelper.setActivity(getActivity());
        // The parent fragment takes precedence over the activity when both implement the listener.
        if (getParentFragment() instanceof OnExpansionStatusListener) {
            this.mExpansionStatusListener = (OnExpansionStatusListener) getParentFragment();
        } else if (getActivity() instanceof OnExpansionStatusListener) {
            this.mExpansionStatusListener = (OnExpansionStatusListener) getActivity();
        }
        // Only an enabled fragment demands a listener; the message depends on whether the fragment
        // is nested.
        if (this.mExpansionEnabled && this.mExpansionStatusListener == null) {
            if (getParentFragment() == null) {
                throw new ClassCastException("Activity(" + getActivity() + ") must implement OnExpansionStatusListener.");
            }
            throw new ClassCastException("Either Activity(" + getActivity() + ") or ParentFragment(" + getParentFragment() + ") must implement OnExpansionStatusListener.");
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Children get events normally unless expansion is enabled and the helper claims the
        // gesture; then the root and its ancestors are told not to intercept, so a scrolling
        // parent cannot take over the drag.
        FrameLayout root = new FrameLayout(getActivity()) {
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                if (!RclExpansionFragment.this.mExpansionEnabled || !RclExpansionFragment.this.mExpansionHelper.onInterceptTouchEvent(ev)) {
                    return super.onInterceptTouchEvent(ev);
                }
                ((ViewGroup) RclExpansionFragment.this.getView()).requestDisallowInterceptTouchEvent(true);
                return true;
            }

            public boolean onTouchEvent(MotionEvent event) {
                if (!RclExpansionFragment.this.mExpansionEnabled || !RclExpansionFragment.this.mExpansionHelper.onTouchEvent(event)) {
                    return super.onTouchEvent(event);
                }
                return true;
            }
        };
        root.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Subclasses supply content through onCreateView2; the helper is given that child, not the
        // wrapper, and with a null child the root stays empty and no root view is set on the
        // helper.
        View childView = onCreateView2(inflater, container, savedInstanceState);
        if (childView != null) {
            root.addView(childView);
            this.mExpansionHelper.setRootView(childView);
        }
        return root;
    }

    /**
     * Default returns null, which yields an empty wrapper.
     */
    public View onCreateView2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Only the helper is disabled; mExpansionEnabled stays as it was, so a later save still
        // records the enabled state.
        this.mExpansionHelper.disable();
    }

    /**
     * These final methods are called through RclExpansionHelper.OnExpansionStatusListener;
     * subclasses override the onExpansion* hooks instead.
     */
    public final void onMaxHeightChanged(int maxHeight) {
        onExpansionMaxHeightChanged(maxHeight);
    }

    /**
     * Parents are told not to intercept before the hook runs, keeping the drag with this view; the
     * listener is dereferenced unchecked, so onActivityCreated must have found one.
     */
    public final void onStart(boolean isExpanding) {
        if (getView() instanceof ViewGroup) {
            ((ViewGroup) getView()).requestDisallowInterceptTouchEvent(true);
        }
        onExpansionStart(isExpanding);
        this.mExpansionStatusListener.onStart(this, isExpanding);
    }

    public final void onProgress(int progress) {
        onExpansionProgress(progress);
        this.mExpansionStatusListener.onProgress(this, progress);
    }

    public final void onFinish(boolean isExpanded) {
        onExpansionFinish(isExpanded);
        this.mExpansionStatusListener.onFinish(this, isExpanded);
    }

    public final void onClose() {
        onExpansionClose();
        this.mExpansionStatusListener.onClose(this);
    }

    public void onExpansionMaxHeightChanged(int maxHeight) {
    }

    public void onExpansionStart(boolean isExpanding) {
    }

    public void onExpansionProgress(int progress) {
    }

    public void onExpansionFinish(boolean isExpanded) {
    }

    public void onExpansionClose() {
    }

    public void enableExpansion(int expansionAdjustMode) {
        enableExpansion(expansionAdjustMode, -1, -1);
    }

    public void enableExpansion(int expansionAdjustMode, int minHeight, int maxHeight) {
        // The host check runs only when an activity is attached; before attachment it is left to
        // onActivityCreated.
        if (!(getParentFragment() instanceof OnExpansionStatusListener) && !(getActivity() instanceof OnExpansionStatusListener) && getActivity() != null) {
            if (getParentFragment() == null) {
                throw new ClassCastException("Activity(" + getActivity() + ") must implement OnExpansionStatusListener.");
            }
            throw new ClassCastException("Either Activity(" + getActivity() + ") or ParentFragment(" + getParentFragment() + ") must implement OnExpansionStatusListener.");
        } else if (minHeight >= 0 && maxHeight >= 0 && maxHeight < minHeight) {
            throw new IllegalArgumentException("minHeight can not be bigger than maxHeight");
        } else if (minHeight < -2 || maxHeight < -1) {
            throw new IllegalArgumentException("Do not allow negative numbers as height parameters");
        } else {
            this.mExpansionEnabled = true;
            this.mExpansionHelper.enable(expansionAdjustMode, minHeight, maxHeight);
            this.mExpansionHelper.setExpansionStatusListener(this);
            // Before attachment the activity is bound later in onActivityCreated.
            if (getActivity() != null) {
                this.mExpansionHelper.setActivity(getActivity());
            }
        }
    }

    public void lock() {
        this.mExpansionHelper.lock();
    }

    public void unlock() {
        this.mExpansionHelper.unlock();
    }

    public boolean isLocked() {
        return this.mExpansionHelper.isLocked();
    }

    public void enableFlingToClose(boolean enableFlingToClose) {
        this.mExpansionHelper.enableFlingToClose(enableFlingToClose);
    }

    public void enableFlickToClose(boolean enableFlingToClose) {
        this.mExpansionHelper.enableFlingToClose(enableFlingToClose);
    }

    public void disableExpansion() {
        this.mExpansionEnabled = false;
        this.mExpansionHelper.disable();
    }

    public final RclExpansionHelper getExpansionHelper() {
        return this.mExpansionHelper;
    }

    public boolean isExpanded() {
        // With expansion disabled the answer is the flag last written by setExpansion rather than
        // the helper's state.
        if (!this.mExpansionEnabled) {
            return this.mIsExpanded;
        }
        return this.mExpansionHelper.isExpanded();
    }

    public boolean setExpansion(boolean expanded) {
        this.mIsExpanded = expanded;
        // When disabled there is no gesture or animation: start and finish hooks fire back to back
        // and the status listener is not notified.
        if (!this.mExpansionEnabled) {
            onExpansionStart(expanded);
            onExpansionFinish(expanded);
            return true;
        }
        return this.mExpansionHelper.setExpansion(expanded);
    }

    public boolean setExpansionInternal(boolean expanded) {
        // Inverse of setExpansion: when disabled the value goes to the helper as a request and
        // mIsExpanded is left unchanged.
        if (!this.mExpansionEnabled) {
            this.mExpansionHelper.requestExpansion(expanded);
            return true;
        }
        this.mIsExpanded = expanded;
        return this.mExpansionHelper.setExpansion(expanded);
    }

    public void setExpansionMode(int mode) {
        // The mode is checked against the three adjust constants before the enabled state, so mode
        // 3 throws IllegalArgumentException even while disabled.
        if (mode != 0 && mode != 1 && mode != 2) {
            throw new IllegalArgumentException("Invalid expansion mode " + mode);
        } else if (!this.mExpansionEnabled) {
            throw new RuntimeException("Expansion is disabled.");
        } else {
            this.mExpansionHelper.setExpansionMode(mode);
        }
    }

    public void setFixedHeight(int fixedHeight) {
        this.mExpansionHelper.setFixedHeight(fixedHeight);
    }

    public void setMaxHeight(int maxHeight) {
        // Calls the subclass hook directly, without passing through the helper or the final
        // onMaxHeightChanged.
        onExpansionMaxHeightChanged(maxHeight);
    }
}
