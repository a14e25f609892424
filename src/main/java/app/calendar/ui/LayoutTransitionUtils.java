/*
 * Static helpers for a LayoutTransition. They switch its transition types off or on, or set
 * default timing and interpolators. The two debug methods have empty bodies.
 */
package app.calendar.ui;

import android.animation.LayoutTransition;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import animation.ButtonInterpolator;

public abstract class LayoutTransitionUtils {
    public static void debugTransition(String caller, LayoutTransition lt) {
    }

    public static void debugView(String caller, Context con, ViewGroup vg, View nv, int pos) {
    }

    /**
     * Turns off all five transition types. A null transition is ignored.
     */
    public static void disableAllTransitions(LayoutTransition lt) {
        if (lt != null) {
            lt.disableTransitionType(LayoutTransition.APPEARING);
            lt.disableTransitionType(LayoutTransition.DISAPPEARING);
            lt.disableTransitionType(LayoutTransition.CHANGE_APPEARING);
            lt.disableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
            lt.disableTransitionType(LayoutTransition.CHANGING);
        }
    }

    /**
     * Enables the four appearing and disappearing types but never enables CHANGING. When arlt is
     * true, CHANGING is disabled. When arlt is false, CHANGING keeps whatever state it had.
     */
    public static void enableTransitions(LayoutTransition lt, boolean arlt) {
        if (lt != null) {
            lt.enableTransitionType(LayoutTransition.APPEARING);
            lt.enableTransitionType(LayoutTransition.DISAPPEARING);
            lt.enableTransitionType(LayoutTransition.CHANGE_APPEARING);
            lt.enableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
            if (arlt) {
                lt.disableTransitionType(LayoutTransition.CHANGING);
            }
        }
    }

    /**
     * Sets 250 ms for every type and delays APPEARING and CHANGE_DISAPPEARING by 300 ms. Each of
     * the five types gets its own ButtonInterpolator instance.
     */
    public static void applyDefaultTransitions(LayoutTransition lt) {
        if (lt == null) {
            lt = new LayoutTransition();
        }
        lt.setDuration(250); // animation duration
        lt.setStartDelay(LayoutTransition.APPEARING, 300);
        lt.setStartDelay(LayoutTransition.CHANGE_DISAPPEARING, 300);
        lt.setInterpolator(LayoutTransition.CHANGING,
                new ButtonInterpolator());
        lt.setInterpolator(LayoutTransition.APPEARING,
                new ButtonInterpolator());
        lt.setInterpolator(LayoutTransition.CHANGE_APPEARING,
                new ButtonInterpolator());
        lt.setInterpolator(LayoutTransition.DISAPPEARING,
                new ButtonInterpolator());
        lt.setInterpolator(LayoutTransition.CHANGE_DISAPPEARING,
                new ButtonInterpolator());
    }
}
