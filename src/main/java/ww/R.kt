/*
 * Mirrors the shape of a generated resource class, with one nested object per resource type, so
 * code that refers to ww.R finds its ids here. Each entry is a @JvmField val in an object, which
 * Java sees as a static field. It is read from the app's R when the object loads, so it is not a
 * compile-time constant and cannot be a switch case label or annotation argument in Java.
 */
package ww

import com.samsung.android.calendar.R as AppR

/**
 * The app's resource ids under the name the notification library's dismiss view reads them by. Each points at the
 * app's resource of the same name, but the full-screen layout: the app's `full_screen_alarm_dismiss_layout` holds
 * the old generation's dismiss views (`com.android.calendar.alerts.dismiss`), so this library's is a layout of its own.
 */
object R {
    object anim {
        @JvmField val full_screen_dismiss_wave_repeat = AppR.anim.full_screen_dismiss_wave_repeat
    }

    object dimen {
        @JvmField val b2_sub_screen_contents_vi_distance = AppR.dimen.b2_sub_screen_contents_vi_distance
        @JvmField val full_screen_alarm_contents_vi_distance = AppR.dimen.full_screen_alarm_contents_vi_distance
    }

    /**
     * Drawable ids, each under the same name as in the app's R.
     */
    object drawable {
        @JvmField val front_cover_dismiss_button_background_shape = AppR.drawable.front_cover_dismiss_button_background_shape
        @JvmField val full_screen_alarm_dismiss_press_shape = AppR.drawable.full_screen_alarm_dismiss_press_shape
        @JvmField val full_screen_alarm_dismiss_press_shape_covered = AppR.drawable.full_screen_alarm_dismiss_press_shape_covered
        @JvmField val full_screen_alarm_dismiss_press_shape_front = AppR.drawable.full_screen_alarm_dismiss_press_shape_front
        @JvmField val full_screen_alarm_dismiss_press_shape_stripe = AppR.drawable.full_screen_alarm_dismiss_press_shape_stripe
        @JvmField val full_screen_alarm_dismiss_wave_shape = AppR.drawable.full_screen_alarm_dismiss_wave_shape
        @JvmField val full_screen_alarm_snooze_press_shape_front = AppR.drawable.full_screen_alarm_snooze_press_shape_front
        @JvmField val rainbow_cover_dismiss_press_shape = AppR.drawable.rainbow_cover_dismiss_press_shape
    }

    /**
     * View ids, each equal to the app's id of the same name, so views inflated from the app's
     * layouts are found by them.
     */
    object id {
        @JvmField val arrow_view = AppR.id.arrow_view
        @JvmField val circle_complete_view_button = AppR.id.circle_complete_view_button
        @JvmField val circle_dismiss_view_button = AppR.id.circle_dismiss_view_button
        @JvmField val circle_image_view = AppR.id.circle_image_view
        @JvmField val circle_text_view = AppR.id.circle_text_view
        @JvmField val dismiss_background = AppR.id.dismiss_background
        @JvmField val dismiss_press_wave = AppR.id.dismiss_press_wave
        @JvmField val dismiss_ringing_wave = AppR.id.dismiss_ringing_wave
    }

    /**
     * All entries but full_screen_alarm_dismiss_layout point at the app layout of the same name.
     */
    object layout {
        @JvmField val b2_front_cover_dismiss_layout = AppR.layout.b2_front_cover_dismiss_layout
        @JvmField val b5_front_cover_dismiss_layout = AppR.layout.b5_front_cover_dismiss_layout
        @JvmField val front_cover_dismiss_layout = AppR.layout.front_cover_dismiss_layout
        /**
         * This is the only entry whose target has a different name from its own.
         */
        @JvmField val full_screen_alarm_dismiss_layout = AppR.layout.notification_full_screen_alarm_dismiss_layout
        @JvmField val rainbow_cover_dismiss_layout = AppR.layout.rainbow_cover_dismiss_layout
        @JvmField val stripe_cover_dismiss_layout = AppR.layout.stripe_cover_dismiss_layout
        @JvmField val wallet_cover_dismiss_layout = AppR.layout.wallet_cover_dismiss_layout
    }

    /**
     * String resource ids, passed to resource lookups rather than used as text.
     */
    object string {
        @JvmField val dismiss = AppR.string.dismiss
        @JvmField val snooze_label = AppR.string.snooze_label
        @JvmField val string_complete = AppR.string.string_complete
    }

    object styleable {
        /**
         * This is the attribute set handed to obtainStyledAttributes. The Int entries below are
         * indices into the TypedArray it yields and are valid only with this array.
         */
        @JvmField val CircleDismissView: IntArray = AppR.styleable.CircleDismissView
        @JvmField val CircleDismissView_bottomDistance = AppR.styleable.CircleDismissView_bottomDistance
        @JvmField val CircleDismissView_circleBackgroundColor = AppR.styleable.CircleDismissView_circleBackgroundColor
        @JvmField val CircleDismissView_isDismiss = AppR.styleable.CircleDismissView_isDismiss
        @JvmField val CircleDismissView_isFrontCover = AppR.styleable.CircleDismissView_isFrontCover
        @JvmField val CircleDismissView_isRainbowCover = AppR.styleable.CircleDismissView_isRainbowCover
        @JvmField val CircleDismissView_isStripeCover = AppR.styleable.CircleDismissView_isStripeCover
        @JvmField val CircleDismissView_isWalletCover = AppR.styleable.CircleDismissView_isWalletCover
    }
}
