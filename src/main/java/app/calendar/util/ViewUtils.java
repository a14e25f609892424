/*
 * Null-tolerant view helpers, a shared oval outline provider, and thin wrappers over
 * LayoutInflater and View.inflate.
 */
package app.calendar.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Outline;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import com.android.calendar.CalendarUtils;

public abstract class ViewUtils {

    /**
     * Computes the oval from the view's current size on each query, so one stateless instance fits
     * views of any size.
     */
    public static final ViewOutlineProvider ovalOutlineProvider =
            new ViewOutlineProvider() {
                @Override
                public void getOutline(View v, Outline outline) {
                    outline.setOval(0, 0, v.getWidth(), v.getHeight());
                }
            };

    /** Ignores null views. */
    public static void setOnClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * Ignores null, and calls setVisibility only when the value changes; an INVISIBLE view with
     * doShow false becomes GONE.
     */
    public static void setVisibleOrGone(View view, boolean doShow) {
        if (view == null) {
            return;
        }

        final int visibility = view.getVisibility();
        final int newVisibility = doShow ? View.VISIBLE : View.GONE;

        if(newVisibility != visibility) {
            view.setVisibility(newVisibility);
        }
    }

    /**
     * Sets the oval outline only when CalendarUtils.isFeatureEnabled() is true; otherwise the
     * view's outline provider is left as it is.
     */
    public static void applyOvalOutline(View view, Resources resources) {
        if (CalendarUtils.isFeatureEnabled()) {
            view.setOutlineProvider(ovalOutlineProvider);
        }
    }

    public static final View inflateLayout(Context context, int layoutId) {

        // With a null root, the layout parameters of the XML root are not applied.
        View layout = LayoutInflater.from(context).inflate(layoutId, null);

        return layout;
    }

    public static final View inflateLayoutAttached(
            Context context, int layoutId, ViewGroup attachRoot) {

        // Because it attaches, inflate returns attachRoot rather than the inflated view.
        View layout = LayoutInflater.from(context).inflate(layoutId, attachRoot, true);

        return layout;
    }

    public static final View inflateLayoutWithOptions(
            Context context, int layoutId, ViewGroup root, boolean attachToRoot) {

        View layout = LayoutInflater.from(context).inflate(layoutId, root, attachToRoot);

        return layout;
    }

    public static final View inflateLayoutStandalone(Context context, int layoutId) {

        // Also inflates without a parent, like inflateLayout.
        View layout = View.inflate(context, layoutId, null);

        return layout;
    }
}
