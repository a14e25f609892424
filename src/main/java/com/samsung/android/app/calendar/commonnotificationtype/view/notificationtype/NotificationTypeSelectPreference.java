/*
 * Draws a three-way alert-type chooser (weak, moderate, strong), each option with a radio button,
 * a clickable container, a title and a Lottie preview. selectedType holds the chosen index (0
 * weak, 1 moderate, 2 strong). On each bind, onBindViewHolder looks up the views, attaches click,
 * check and accessibility handlers, and resyncs the buttons and previews through updatePreview
 * only when the cached checked flags disagree with selectedType. logSelectionEvent and
 * vibrateOnSelect are helpers used on selection; the latter goes through presenter.fragment, so
 * the presenter must be set first.
 */
package com.samsung.android.app.calendar.commonnotificationtype.view.notificationtype;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;

import notificationtypeutil.NotificationTypeEvents;

import com.airbnb.lottie.LottieAnimationView;
import com.samsung.android.app.calendar.commonnotificationtype.salog.view.notificationtype.SaNotificationTypeSelectPreference;

import accessibility.EventColorAccessibilityDelegate;

import presenter.NotificationTypePresenter;

import consumer.ImageResourceConsumer;

import notificationtypeui.NotificationTypeCheckListener;
import notificationtypeui.NotificationTypeClickListener;
import notificationtype.NotificationTypeFragment;

import java.util.Optional;

import y3.AnalyticsLogger;
import util.AppTrace;

import com.samsung.android.calendar.R;

public class NotificationTypeSelectPreference extends SaNotificationTypeSelectPreference {
    /**
     * Off-state images indexed by alert type 0 to 2; updatePreview reads this for weak and
     * moderate when they are not selected.
     */
    public static final int[] ALERT_TYPE_OFF_ICONS = {R.drawable.ic_alert_type_weak_off, R.drawable.ic_alert_type_moderate_off, R.drawable.ic_alert_type_strong_off};
    /**
     * On-state animation asset names indexed by alert type; updatePreview plays the entry for weak
     * and strong, since moderate returns before reaching it.
     */
    public static final String[] ALERT_TYPE_ANIMATIONS = {"alert_type_weak.json", "calendar_alert_moderate.json", "alert_type_strong.json"};
    public RadioButton moderateButton;
    public LottieAnimationView moderatePreview;
    public TextView moderateTitle;
    public LinearLayout moderateContainer;
    public NotificationTypePresenter presenter;
    public LinearLayout strongContainer;
    public RadioButton strongButton;
    public LinearLayout weakContainer;
    public TextView weakTitle;

    public RadioButton weakButton;
    public TextView strongTitle;
    public LottieAnimationView strongPreview;
    public ImageView strongDevicePreview;

    public LottieAnimationView weakPreview;

    /**
     * Records whether the weak option was last drawn as selected, alongside the moderate and
     * strong flags below; onBindViewHolder compares all three with selectedType.
     */
    public boolean severChecked;
    public boolean strongChecked;
    public boolean moderateChecked;
    /**
     * Index of the chosen alert type, 0 weak, 1 moderate, 2 strong, matched against the constants
     * in onBindViewHolder.
     */
    public int selectedType;

    public NotificationTypeSelectPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Builds a spoken description of the form "<selected or not selected>, <label>, <radio
     * button>" from string resources and sets it on the container, so TalkBack reads the whole row
     * as one radio item.
     */
    public static void setAccessibilityDescription(NotificationTypeSelectPreference preference, boolean z10, int labelId, LinearLayout linearLayout) {
        Context context = preference.getContext();
        linearLayout.setContentDescription(new StringBuilder().append(z10 ? context.getResources().getString(R.string.talkback_selected) : context.getResources().getString(R.string.talkback_not_selected)).append(", ").append(context.getResources().getString(labelId)).append(", ").append(context.getResources().getString(R.string.radio_button)));
    }

    public final float getPreviewScale() {
        // Ratio of the current density to the stable device density; it rises above 1 when the
        // display size setting is enlarged.
        float displayDensity = getContext().getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEVICE_STABLE;
        // At or below the stable density the preview keeps full size; above it the scale shrinks a
        // bit more than the ratio, e.g. 560/420 ≈ 1.333 gives 1/(1.333 × 1.05) = 1/1.4 ≈ 0.714.
        return displayDensity <= 1.0f ? 1.0f : 1.0f / (displayDensity * 1.05f);
    }

    /**
     * Does nothing when isSelected is false; otherwise it needs presenter.fragment to be a
     * NotificationTypeFragment, which it casts to, logs event 5 with the index and the fragment's
     * current selection, and refreshes the fragment's preview.
     */
    public final void vibrateOnSelect(int index, boolean isSelected) {
        if (isSelected) {
            NotificationTypeFragment fragment = (NotificationTypeFragment) presenter.fragment;
            NotificationTypeEvents.logEvent(fragment.requireContext(), 5, index, fragment.selectedItem);
            fragment.refreshPreview();
        }
    }

    /**
     * Sends one analytics event per alert type, 0 to 2: tablets go through AnalyticsLogger, other
     * devices through AppTrace. Any other index sends nothing.
     */
    public final void logSelectionEvent(int selectedIndex) {
        boolean isTablet = isTabletMode;
        switch (selectedIndex) {
            case 0:
                if (isTablet) {
                    AnalyticsLogger.sendEvent("029", "1291");
                    return;
                } else {
                    AppTrace.sendScreenLog("152", "1551");
                    return;
                }
            case 1:
                if (isTablet) {
                    AnalyticsLogger.sendEvent("029", "1292");
                    return;
                } else {
                    AppTrace.sendScreenLog("152", "1552");
                    return;
                }
            case 2:
                if (isTablet) {
                    AnalyticsLogger.sendEvent("029", "1293");
                    return;
                } else {
                    AppTrace.sendScreenLog("152", "1553");
                    return;
                }
            default:
                return;
        }
    }

    /**
     * alertType must be 0 to 2, because both branches index the static arrays with it. When
     * selected, weak falls through to play its animation, moderate shows a still image and
     * returns, and strong is rescaled, updates the separate device image and then plays.
     */
    public final void updatePreview(int alertType, LottieAnimationView animationView, boolean isSelected) {
        if (isSelected) {
            switch (alertType) {
                case 0:
                    break;
                case 1:
                    // The moderate type shows a static image instead of an animation
                    animationView.setImageResource(R.drawable.ic_alert_type_moderate_on);
                    return;
                case 2:
                    // The strong preview is scaled down on enlarged displays (see getPreviewScale)
                    // before its animation is loaded.
                    float previewPreviewScale = getPreviewScale();
                    animationView.setScaleX(previewPreviewScale);
                    animationView.setScaleY(previewPreviewScale);
                    int imageResource = R.drawable.alert_type_device_strong;
                    // strongDevicePreview may be absent from the layout, so the image update is
                    // wrapped in an Optional and skipped when the view is null.
                    Optional.ofNullable(strongDevicePreview).ifPresent(new ImageResourceConsumer(imageResource, 1));
                    break;
                default:
                    break;
            }
            animationView.setAnimation(ALERT_TYPE_ANIMATIONS[alertType]);
            animationView.playAnimation();
        } else {
            // The off branch stops the animation before swapping in the off image or off animation.
            animationView.cancelAnimation();
            if (alertType == 2) {
                // The strong preview keeps its display-size scaling in the off state too, and uses
                // a separate off animation in place of a static icon.
                float previewPreviewScale2 = getPreviewScale();
                animationView.setScaleX(previewPreviewScale2);
                animationView.setScaleY(previewPreviewScale2);
                animationView.setAnimation("alert_type_strong_off.json");
                int strongOffResId = R.drawable.ic_alert_type_strong_off;
                Optional.ofNullable(strongDevicePreview).ifPresent(new ImageResourceConsumer(strongOffResId, 1));
            } else {
                // Weak and moderate fall back to their static off icon from ALERT_TYPE_OFF_ICONS.
                animationView.setImageResource(ALERT_TYPE_OFF_ICONS[alertType]);
            }
        }
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // The previews are looked up again when one of them is missing or the holder is not the
        // one they came from, so later binds of the same holder reuse the cached views.
        // Everything below is looked up on every bind.
        if (weakPreview == null || moderatePreview == null || strongPreview == null
                || weakPreview != holder.itemView.findViewById(R.id.notification_type_preview_weak)) {
            weakPreview = (LottieAnimationView) holder.itemView.findViewById(R.id.notification_type_preview_weak);
            moderatePreview = (LottieAnimationView) holder.itemView.findViewById(R.id.notification_type_preview_moderate);
            strongPreview = (LottieAnimationView) holder.itemView.findViewById(R.id.notification_type_preview_strong);
            strongDevicePreview = (ImageView) holder.itemView.findViewById(R.id.notification_type_preview_strong_device);
            // The new views show no selection yet.
            severChecked = moderateChecked = strongChecked = false;
        }

        weakButton = (RadioButton) holder.itemView.findViewById(R.id.notification_type_checkbox_weak);
        moderateButton = (RadioButton) holder.itemView.findViewById(R.id.notification_type_checkbox_moderate);
        strongButton = (RadioButton) holder.itemView.findViewById(R.id.notification_type_checkbox_strong);

        weakContainer = (LinearLayout) holder.itemView.findViewById(R.id.notification_type_weak_container);
        moderateContainer = (LinearLayout) holder.itemView.findViewById(R.id.notification_type_medium_container);
        strongContainer = (LinearLayout) holder.itemView.findViewById(R.id.notification_type_strong_container);

        weakTitle = (TextView) holder.itemView.findViewById(R.id.weak_title);
        moderateTitle = (TextView) holder.itemView.findViewById(R.id.moderate_title);
        strongTitle = (TextView) holder.itemView.findViewById(R.id.strong_title);

        // Titles are set from resources on every bind, overriding whatever text the layout had.
        weakTitle.setText(R.string.preferences_notification_type_weak);
        moderateTitle.setText(R.string.notification_type_medium_button_description);
        strongTitle.setText(R.string.notification_type_strong_button_description);

        // Each option gets two click listeners with distinct codes: even codes 0, 2, 4 for the
        // radio buttons and odd codes 1, 3, 5 for the containers, in weak, moderate, strong order.
        final int WEAK = 0;
        weakButton.setOnClickListener(new NotificationTypeClickListener(this, WEAK));
        weakContainer.setOnClickListener(new NotificationTypeClickListener(this, 1));

        final int MODERATE = 1;
        moderateButton.setOnClickListener(new NotificationTypeClickListener(this, 2));
        moderateContainer.setOnClickListener(new NotificationTypeClickListener(this, 3));

        final int STRONG = 2;
        strongButton.setOnClickListener(new NotificationTypeClickListener(this, 4));
        strongContainer.setOnClickListener(new NotificationTypeClickListener(this, 5));

        // The buttons and previews are resynced only when the cached checked flags disagree with
        // selectedType (a new holder cleared them above). Rebinding the same holder with an
        // unchanged selection therefore does not restart the animations. The flags are updated
        // last so that the next bind compares against what is now shown.
        if (severChecked != (selectedType == WEAK) || moderateChecked != (selectedType == MODERATE) || strongChecked != (selectedType == STRONG)) {
            // Example: selectedType 2 on a fresh holder gives false, false, true, so only the
            // strong button is checked and only the strong preview plays, while the other two show
            // their off state.
            boolean isWeakSelected = (selectedType == WEAK);
            boolean isModerateSelected = (selectedType == MODERATE);
            boolean isStrongSelected = (selectedType == STRONG);

            weakButton.setChecked(isWeakSelected);
            moderateButton.setChecked(isModerateSelected);
            strongButton.setChecked(isStrongSelected);

            updatePreview(WEAK, weakPreview, isWeakSelected);
            updatePreview(MODERATE, moderatePreview, isModerateSelected);
            updatePreview(STRONG, strongPreview, isStrongSelected);

            severChecked = isWeakSelected;
            moderateChecked = isModerateSelected;
            strongChecked = isStrongSelected;
        }

        // Check listeners are attached after the sync block, so on a newly inflated holder the
        // setChecked calls above run before any check listener is registered on those buttons.
        weakButton.setOnCheckedChangeListener(new NotificationTypeCheckListener(this, 0));
        moderateButton.setOnCheckedChangeListener(new NotificationTypeCheckListener(this, 1));
        strongButton.setOnCheckedChangeListener(new NotificationTypeCheckListener(this, 2));

        // One delegate instance is shared by all three containers.
        EventColorAccessibilityDelegate eventColorAccessibilityDelegate = new EventColorAccessibilityDelegate(this, 3);
        
        weakContainer.setAccessibilityDelegate(eventColorAccessibilityDelegate);
        moderateContainer.setAccessibilityDelegate(eventColorAccessibilityDelegate);
        strongContainer.setAccessibilityDelegate(eventColorAccessibilityDelegate);
    }
}
