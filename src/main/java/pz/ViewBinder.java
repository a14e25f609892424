package pz;

import android.content.Context;

import android.view.View;

/** Settings every date pager gets when it is made. */
public final class ViewBinder {
    private ViewBinder() {
    }

    /**
     * Date pagers number their pages backwards in right-to-left locales, so their own layout stays
     * left to right: a later page then still lies on the left. A pager without an id gets one, so that
     * its state is saved and restored.
     */
    public static void bind(View pager) {
        pager.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        if (pager.getId() == View.NO_ID) {
            pager.setId(View.generateViewId());
        }
    }

    /** What a screen reader says for an attendee's name: the name, then "button". */
    public static String describe(Context context, String text) {
        return context.getString(com.samsung.android.calendar.R.string.detail_attendee_description, text);
    }
}
