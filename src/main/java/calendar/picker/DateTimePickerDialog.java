/*
 * Shows a dialog, anchored to the bottom of the window, for picking an event's start and end date
 * and, when enabled, its time, with an optional lunar-calendar mode. DateTimeDialogBuilder packs
 * the choices into fragment arguments. onCreateDialog builds the AlertDialog, and
 * onActivityCreated runs initDialog, which binds the pickers, builds the start/end tabs, wires the
 * buttons and adds lunar views. Picker callbacks forward edits to a DateTimePresenter attached in
 * onAttach, while the overridden view setters push values back into the pickers.
 * refreshDialogLayout recomputes window, tab host and container layout after configuration or
 * multi-window changes.
 */
package calendar.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.picker.widget.SeslDatePicker;
import androidx.picker.widget.SeslNumberPicker;
import androidx.picker.widget.SeslTimePicker;

import com.android.calendar.CalendarUtils;
import com.android.calendar.Feature;
import com.android.calendar.event.EventViewUtils;
import com.samsung.android.calendar.R;
import com.samsung.android.calendar.secfeature.lunarcalendar.SolarLunarConverter;

import anim.SmoothInterpolator;
import app.compat.LunarPickerUtils;
import font.FontHolder;
import app.calendar.time.CalendarTime;
import app.calendar.util.ScreenUtils;
import app.calendar.util.ViewUtils;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicInteger;

public class DateTimePickerDialog extends DialogFragment implements DateTimeView, SeslDatePicker.OnDateChangedListener, SeslTimePicker.OnTimeChangedListener {
    private static final String TAG = "Calendar$DateTimePickerDialog";
    /**
     * Acts only when focus moves from one view inside a SeslNumberPicker to another such view; any
     * other focus change returns at once. For each picker that no longer holds focus but still
     * reports true (I0() for the date picker, a() for the time picker), edit-text mode is turned
     * off. The keyboard is hidden only when the picker that took focus reports false from its own
     * check.
     */
    public ViewTreeObserver.OnGlobalFocusChangeListener focusListener = new ViewTreeObserver.OnGlobalFocusChangeListener() {
        @Override
        public void onGlobalFocusChanged(View oldFocus, View newFocus) {
            if (oldFocus == null || newFocus == null || !containsNumberPicker(oldFocus) || !containsNumberPicker(newFocus))
                return;

            if (!datePicker.hasFocus() && datePicker.I0()) {
                datePicker.setEditTextMode(false);
                if (timePicker.hasFocus() && !timePicker.a()) {
                    hideKeyboard(getActivity(), alertDialog.getCurrentFocus());
                }
            }

            if (!timePicker.hasFocus() && timePicker.a()) {
                timePicker.setEditTextMode(false);
                if (datePicker.hasFocus() && !datePicker.I0()) {
                    hideKeyboard(getActivity(), alertDialog.getCurrentFocus());
                }
            }
        }
    };
    /**
     * Created with the fragment so that setListener can hand it the callback before the fragment
     * is attached, which is the order DateTimeDialogBuilder.show uses.
     */
    public DateTimePresenter presenter = new DateTimePresenterImpl();
    // Above zero while the dialog itself updates the pickers, so their callbacks are ignored
    public AtomicInteger updateDepth = new AtomicInteger(0);

    public SeslDatePicker datePicker;
    public ViewTreeObserver dateViewTreeObserver;
    public TabHost tabHost;
    public SeslTimePicker timePicker;
    public ViewTreeObserver timeViewTreeObserver;
    public LinearLayout datePickerContainer;
    public LinearLayout timePickerContainer;
    public AlertDialog alertDialog;
    public View timePickerTitle;
    /**
     * Set only by updateLunarInfo. While false, the tab host is hidden, and the start-tab
     * handleDateChange and the presenter time setters in onTimeChanged are skipped.
     */
    public boolean canUpdateDate;
    /**
     * Read from the show_time_picker bundle key in onCreateDialog and again in initDialog, and
     * written back in onSaveInstanceState so a recreated dialog keeps it.
     */
    public boolean showTimePicker;
    /**
     * 0 selects the start tab and 1 the end tab. -1 can come only from the selected_tab argument;
     * it hides the tab host and selects the goto top margin.
     */
    public int selectedTab = 0;
    /**
     * Copied from isInMultiWindow in updateButtonsState. When true, the date and time pickers are
     * split across two pages that the dialog buttons move between.
     */
    public boolean isCompactLayout;
    /**
     * Which page of the compact layout is showing; updateButtonsState resets it to false whenever
     * the layout is not compact.
     */
    public boolean isOnSecondPage;
    public ImageButton lunarImageButton;
    public Button lunarTextButton;
    /**
     * Fixed at construction; it gates the lunar text view, the lunar button and the lunar-specific
     * margins.
     */
    public boolean lunarSupported = Feature.isLunarCalendarSupported();
    public TextView lunarDateText;
    /**
     * Only checked for null in updateLunarDisplay, so lunar text updates are skipped until
     * setupLunarText has created it.
     */
    public LunarDateText lunarDateView;
    public SolarLunarConverter lunarConverter;
    public TextView startTabTitle;
    public TextView endTabTitle;
    public TextView startTabDateTime;
    public TextView endTabDateTime;
    public Space dateTimeSpace;
    /**
     * Date last applied to the current tab: updateLunarInfo seeds it from that tab's time, and
     * onDateChanged overwrites it only after handleDateChange has read the previous value.
     */
    public CalendarTime selectedDate = new CalendarTime();
    /**
     * Snapshot of the presenter's start time taken in applyPickedDate when the tab changes.
     * onDateChanged uses it on the end tab to put back a start that has since moved earlier.
     */
    public CalendarTime lastStartDate;
    /**
     * Root of the inflated layout. updateLayoutSizes sets its width, and onStop uses its focused
     * child to hide the keyboard.
     */
    public View dialogView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing selected_tab defaults to the start tab. getArguments is expected to be
        // non-null here, as it is when the dialog comes from DateTimeDialogBuilder.show.
        selectedTab = getArguments().getInt("selected_tab", 0);
    }

    /**
     * Places the three containers with RelativeLayout rules. In landscape (what isTablet checks),
     * with the full layout and a time picker, the date picker sits at the top start edge, and the
     * tab host and time picker stack on the end side, the time picker below the tab host.
     * from_to_container is the id that setupTabs binds tabHost to. Otherwise the date picker is
     * centred below the tab host and, when shown, the time picker is centred below the date
     * container. Rules are removed as well as added because the same params objects are reused on
     * every refresh.
     */
    public final void updateRelativeRules(PercentRelativeLayout.LayoutParams tabHostLayoutParams, PercentRelativeLayout.LayoutParams datePickerLayoutParams, PercentRelativeLayout.LayoutParams timePickerLayoutParams) {
        if (isTablet(requireContext()) && !isCompactLayout) {
            if (showTimePicker) {
                datePickerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                datePickerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
                datePickerLayoutParams.removeRule(RelativeLayout.BELOW);
                datePickerLayoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                tabHostLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                timePickerLayoutParams.addRule(RelativeLayout.BELOW, R.id.from_to_container);
                timePickerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            } else {
                datePickerLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                datePickerLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
                datePickerLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                datePickerLayoutParams.addRule(RelativeLayout.BELOW, R.id.from_to_container);
                tabHostLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            }
        } else {
            datePickerLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            datePickerLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
            datePickerLayoutParams.addRule(RelativeLayout.BELOW, R.id.from_to_container);
            datePickerLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

            if (showTimePicker) {
                timePickerLayoutParams.addRule(RelativeLayout.BELOW, R.id.date_picker_container);
                timePickerLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                timePickerLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
            }
        }
        tabHostLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    }

    /**
     * Gives every params object passed in the same value through a().a. The wide landscape layout
     * with a time picker pairs 0.5f with a zero width; every other layout pairs -1 with
     * MATCH_PARENT.
     */
    public final void updateLayoutWeights(PercentRelativeLayout.LayoutParams... layoutParams) {
        float weight = (isTablet(requireContext()) && showTimePicker && (!isCompactLayout)) ? 0.5f : -1;
        for (PercentRelativeLayout.LayoutParams layoutParam : layoutParams) {
            layoutParam.a().a = weight;
            if (weight == -1) {
                layoutParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                layoutParam.width = 0;
            }
        }
    }

    /**
     * Chooses top margins from dimension resources. The landscape full-layout branch depends on
     * whether a time picker is shown and whether lunar is supported; without a time picker, goto
     * mode (selectedTab -1) takes priority over the lunar choice. In the other branch, lunar
     * layouts pick a narrow margin on small screens. For example, in portrait the threshold is
     * 320, so smallestScreenWidthDp 320 gets the narrow-height margin while 360 gets the lunar
     * margin; in landscape the threshold drops to 300.
     */
    public final void updateContainerMargins(PercentRelativeLayout.LayoutParams tabHostLayoutParams, PercentRelativeLayout.LayoutParams datePickerLayoutParams, PercentRelativeLayout.LayoutParams timePickerLayoutParams) {
        final Resources res = getResources();

        if (isTablet(requireContext()) && !isCompactLayout) {
            int marginTop;
            if (showTimePicker) {
                tabHostLayoutParams.topMargin = res.getDimensionPixelSize(R.dimen.tab_host_margin_top_land);
                tabHostLayoutParams.bottomMargin = res.getDimensionPixelSize(R.dimen.tab_host_margin_bottom_land);

                if (!lunarSupported) {
                    marginTop = R.dimen.date_picker_container_margin_top_land;
                } else {
                    marginTop = R.dimen.date_picker_container_margin_top_lunar;
                }
                datePickerLayoutParams.topMargin = res.getDimensionPixelSize(marginTop);

                if (lunarSupported) {
                    marginTop = R.dimen.time_picker_container_margin_top_land_lunar;
                } else {
                    marginTop = R.dimen.time_picker_container_margin_top_land;
                }
                timePickerLayoutParams.topMargin = res.getDimensionPixelSize(marginTop);
            } else {
                tabHostLayoutParams.topMargin = 0;

                if (selectedTab == -1) {
                    marginTop = R.dimen.date_picker_margin_top_goto;
                } else if (!lunarSupported) {
                    marginTop = R.dimen.date_picker_container_margin_top;
                } else {
                    marginTop = R.dimen.date_picker_container_margin_top_narrow_height;
                }
                datePickerLayoutParams.topMargin = res.getDimensionPixelSize(marginTop);
            }
        } else {
            tabHostLayoutParams.topMargin = 0;
            tabHostLayoutParams.bottomMargin = 0;

            int screenWidth = getResources().getConfiguration().smallestScreenWidthDp;

            int marginTop;
            if (selectedTab == -1) {
                marginTop = R.dimen.date_picker_margin_top_goto;
            } else {
                if (!lunarSupported) {
                    marginTop = R.dimen.date_picker_container_margin_top;
                } else {
                    int minScreenWidth = isTablet(requireContext()) ? 300 : 320;
                    if (screenWidth <= minScreenWidth) {
                        marginTop = R.dimen.date_picker_container_margin_top_narrow_height;
                    } else {
                        marginTop = R.dimen.date_picker_container_margin_top_lunar;
                    }
                }
            }
            ((ViewGroup.MarginLayoutParams) datePickerContainer.getLayoutParams()).setMargins(0, res.getDimensionPixelSize(marginTop), 0,
                    0);
            timePickerLayoutParams.topMargin = 0;
        }

        // The time container's bottom margin is set after both branches, with a separate resource
        // when no time picker is shown.
        timePickerLayoutParams.bottomMargin = res
                .getDimensionPixelSize(showTimePicker ? R.dimen.time_picker_container_margin_bottom : R.dimen.time_picker_container_margin_bottom_not_show_time);
    }

    /**
     * In the wide layout the dialog root takes the width reported by ScreenUtils.getScreenSize and
     * is then clamped to its parent by syncWidthWithParent; otherwise it uses the fixed
     * date_time_picker_width. The tab host wraps its content in the wide layout and fills the
     * width when stacked. The time container gets a fixed landscape height only in the wide
     * layout.
     */
    public final void updateLayoutSizes(PercentRelativeLayout.LayoutParams tabLayoutParams, PercentRelativeLayout.LayoutParams timePickerLayoutParams) {
        final Resources res = getResources();

        final boolean wideLayout = isTablet(requireContext()) && showTimePicker && !isCompactLayout;
        ViewGroup.LayoutParams dialogViewLayoutParams = dialogView.getLayoutParams();
        dialogViewLayoutParams.width = wideLayout ? (ScreenUtils.getScreenSize(getActivity(), true)).x : res.getDimensionPixelSize(R.dimen.date_time_picker_width);

        if (wideLayout) {
            syncWidthWithParent();
        }

        tabLayoutParams.width = wideLayout ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
        timePickerLayoutParams.height = wideLayout
                ? res.getDimensionPixelSize(R.dimen.time_picker_height_land) : ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Registers a one-shot layout listener. After the next layout of dialogView, if its parent is
     * a View whose width is positive but narrower than the laid-out dialog, the dialog width is
     * reduced to the parent's; for example, a 2400 px dialog inside a 2200 px parent becomes 2200.
     * The listener removes itself after that first call whether or not it changed anything, so
     * each call of this method clamps at most once.
     */
    public final void syncWidthWithParent() {
        if (requireContext() == null) {
            return;
        }
        dialogView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                ViewParent parent = dialogView.getParent();
                if (parent != null && parent instanceof View) {
                    final int width = ((View) parent).getWidth();
                    if (width > 0 && width < (right - left)) {
                        ViewGroup.LayoutParams layoutParams = dialogView.getLayoutParams();
                        layoutParams.width = width;
                        dialogView.setLayoutParams(layoutParams);
                    }
                }
                dialogView.removeOnLayoutChangeListener(this);
            }
        });
    }

    /**
     * Returns minus tw_date_time_picker_translation_y pixels when the shift is requested and the
     * time picker holds focus, else 0. The negative value moves the views up the screen.
     */
    public final int getTimePickerTranslationY(boolean withAnimation) {
        final int translationY;
        if (withAnimation && timePicker.hasFocus()) {
            translationY = getResources().getDimensionPixelSize(R.dimen.tw_date_time_picker_translation_y);
        } else {
            translationY = 0;
        }
        return -translationY;
    }

    /**
     * Posted by animateContainers when edit mode starts, so the faded date container also stops
     * being drawn 500 ms later. It is kept as a field so that the same instance can be cancelled
     * with removeCallbacks.
     */
    private final Runnable hideDatePickerRunnable = new Runnable() {
        @Override
        public void run() {
            datePickerContainer.setVisibility(View.INVISIBLE);
        }
    };

    /**
     * Moves the date container, the time container and the dialog's button area by the same
     * vertical offset, either animated or at once. The date container fades to alpha 0 while
     * shifted and returns to 1 at offset 0. When CalendarUtils.isDisabledFeature() is true and the
     * date container is already shifted, the offset is forced to 0 whatever isEditMode says.
     */
    public final void animateContainers(boolean isEditMode, boolean animate) {
        boolean animEnabled = CalendarUtils.isDisabledFeature();
        final int translationY;
        if (animEnabled && datePickerContainer.getTranslationY() != 0) {
            translationY = 0;
        } else {
            translationY = getTimePickerTranslationY(isEditMode);
        }
        SmoothInterpolator interpolator = new SmoothInterpolator();

        // The positive button's grandparent is taken as the view that holds the button bar, so the
        // buttons move with the pickers; getParent can return null, hence the checks below.
        View buttonParent = (View) alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).getParent();
        final View alertDialogView = (View) buttonParent.getParent();
        if (animate) {
            datePickerContainer.animate().setInterpolator(interpolator).translationY(translationY).alpha(
                    (translationY == 0) ? 1.0f : 0.0f);
            timePickerContainer.animate().setInterpolator(interpolator).translationY(translationY);
            if (alertDialogView != null) {
                alertDialogView.animate().setInterpolator(interpolator).translationY(translationY);
            }
        } else {
            datePickerContainer.setTranslationY(translationY);
            datePickerContainer.setAlpha((translationY == 0) ? 1.0f : 0.0f);
            timePickerContainer.setTranslationY(translationY);
            if (alertDialogView != null) {
                alertDialogView.setTranslationY(translationY);
            }
        }

        // Leaving edit mode must cancel a hide still pending from an earlier edit-mode call;
        // otherwise the date container could turn invisible after it has been shown again.
        if (isEditMode) {
            datePicker.postDelayed(hideDatePickerRunnable, 500);
        } else {
            datePicker.removeCallbacks(hideDatePickerRunnable);
            datePickerContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shifts the containers up only when the time picker enters edit mode in portrait and a soft
     * keyboard would appear. Leaving edit mode, or entering it in landscape, moves them back with
     * animation.
     */
    private void updateContainersOnEditModeChanged(SeslTimePicker picker, boolean isInEditMode) {
        final int orientation = getResources().getConfiguration().orientation;
        if (isInEditMode && orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (shouldShowSoftInput()) {
                animateContainers(true, true);
            }
        } else {
            animateContainers(false, true);
        }
    }

    /**
     * True when no hardware keyboard is reported as exposed (hardKeyboardHidden is anything but
     * HARDKEYBOARDHIDDEN_NO, including undefined), or when Feature reports that showing the IME
     * alongside a hardware keyboard is enabled.
     */
    public final boolean shouldShowSoftInput() {
        return requireContext().getResources().getConfiguration().hardKeyboardHidden != Configuration.HARDKEYBOARDHIDDEN_NO || Feature.isShowImeWithHardKeyboardEnabled(requireContext());
    }

    /**
     * Walks up the parent chain starting with v itself and stops at the first parent that is not a
     * View. Returns true on the first SeslNumberPicker it finds, false when the chain runs out or
     * v is null.
     */
    public final boolean containsNumberPicker(View v) {
        while (v != null) {
            if (v instanceof SeslNumberPicker) return true;

            ViewParent parent = v.getParent();
            v = parent != null && (parent instanceof View) ? (View) parent : null;
        }
        return false;
    }

    /**
     * Applies the page state to view visibility and button labels. In the full layout both pickers
     * share one page, the time picker only if showTimePicker. In the compact layout with a time
     * picker, page one shows the date picker with a next_page positive button, and page two shows
     * the time picker with its title and a previous_page negative button. The tab host also needs
     * canUpdateDate and a real tab rather than -1.
     */
    public final void updateButtonsState() {
        isCompactLayout = isInMultiWindow();
        if (!isCompactLayout) {
            isOnSecondPage = false;
        }

        ViewUtils.setVisibleOrGone(tabHost, !isCompactLayout && canUpdateDate && selectedTab != -1);
        ViewUtils.setVisibleOrGone(datePickerContainer, !isOnSecondPage);
        ViewUtils.setVisibleOrGone(timePicker, isOnSecondPage || (showTimePicker && !isCompactLayout));
        ViewUtils.setVisibleOrGone(timePickerTitle, isOnSecondPage && showTimePicker);
        ViewGroup.MarginLayoutParams timePickerParams = (ViewGroup.MarginLayoutParams) timePicker.getLayoutParams();
        // The same value serves as top and bottom margin: the dimension only on the compact second
        // page with a time picker, otherwise 0.
        int topMargin = (isOnSecondPage && showTimePicker)
                ? getResources().getDimensionPixelOffset(R.dimen.winset_dialog_permission_body_top_padding) : 0;
        timePickerParams.bottomMargin = topMargin;
        timePickerParams.topMargin = topMargin;

        timePicker.setLayoutParams(timePickerParams);

        int mainActionButtonStringId = (isCompactLayout && !isOnSecondPage
                && showTimePicker) ? R.string.next_page : R.string.save;
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setText(mainActionButtonStringId);

        int cancelActionButtonStringId = (isCompactLayout && isOnSecondPage)
                ? R.string.previous_page : R.string.discard_label;
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setText(cancelActionButtonStringId);
    }

    /**
     * The window wraps its content when Feature.isTablet is true or in the landscape full layout,
     * and spans the screen otherwise. Height fills the screen only in the landscape full layout
     * without a time picker on screens whose smallest width is at most 360 dp; 360 qualifies and
     * 400 does not. The layout-in-screen and inset-decor flags are cleared for the compact window
     * and set otherwise.
     */
    public final void updateWindowSize(Window window) {
        WindowManager.LayoutParams windowParams = window.getAttributes();
        if (Feature.isTablet(requireContext()) || (isTablet(requireContext()) && !isCompactLayout)) {
            windowParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        int smallestScreenWidth = getResources().getConfiguration().smallestScreenWidthDp;
        if (isTablet(requireContext()) && !showTimePicker && !isCompactLayout && smallestScreenWidth <= 360) {
            windowParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        if (shouldUseCompactWindow(getActivity())) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                    WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR);
        }
    }

    /**
     * Compact when an activity exists and any of these holds: no time picker, multi-window, or
     * landscape (which is what isTablet checks).
     */
    public final boolean shouldUseCompactWindow(Activity activity) {
        return activity != null && (!showTimePicker || isInMultiWindow() || isTablet(activity));
    }

    /**
     * Returns timePicker.a() as it stands; refreshLayout passes the result to animateContainers as
     * the edit-mode flag.
     */
    public final boolean isTimePickerEditing() {
        return timePicker.a();
    }

    /**
     * Portrait uses ADJUST_NOTHING, so the keyboard neither resizes nor pans the window; landscape
     * pans the window so the focused field stays visible.
     */
    public final void updateSoftInputMode() {
        Window window = getDialog().getWindow();
        if (window != null) {
            if (!CalendarUtils.isLandscape(requireContext())) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            } else {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            }
        }
    }

    public final void updateWindowFromDialog() {
        Window window = getDialog().getWindow();
        updateWindowSize(window);
    }

    /**
     * Recomputes the window size, resets the time-picker shift without animation, and then
     * rewrites the three containers' params in a fixed order. updateLayoutSizes must stay last
     * because it overrides the tab host width set by updateLayoutWeights. isCompactLayout is read
     * throughout, so updateButtonsState has to run before this method.
     */
    public final void refreshLayout() {
        updateWindowFromDialog();

        if (showTimePicker) {
            animateContainers(isTimePickerEditing(), false);
            if (timePicker.a()) {
                timePicker.setEditTextMode(false);
            }
            timePickerContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        }

        PercentRelativeLayout.LayoutParams tabHostLayoutParams = (PercentRelativeLayout.LayoutParams) tabHost.getLayoutParams();
        PercentRelativeLayout.LayoutParams datePickerLayoutParams = (PercentRelativeLayout.LayoutParams) datePickerContainer.getLayoutParams();
        PercentRelativeLayout.LayoutParams timePickerLayoutParams = (PercentRelativeLayout.LayoutParams) timePickerContainer.getLayoutParams();

        updateLayoutWeights(tabHostLayoutParams, datePickerLayoutParams, timePickerLayoutParams);
        updateRelativeRules(tabHostLayoutParams, datePickerLayoutParams, timePickerLayoutParams);
        updateContainerMargins(tabHostLayoutParams, datePickerLayoutParams, timePickerLayoutParams);

        updateLayoutSizes(tabHostLayoutParams, timePickerLayoutParams);

        // The landscape full layout keeps the tab host's space with INVISIBLE rather than GONE
        // when dates cannot be updated, so the time container placed below it keeps its position.
        if (!canUpdateDate && !isCompactLayout && isTablet(requireContext())) {
            tabHost.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Called when either dialog button gains or loses focus. Gaining focus turns off edit-text
     * mode on both pickers; losing it does nothing.
     */
    public final void onFocusChanged(View v, boolean hasFocus) {
        if (!hasFocus) return;

        if (datePicker != null) {
            datePicker.setEditTextMode(false);
        }

        if (timePicker != null) {
            timePicker.setEditTextMode(false);
        }
    }

    /**
     * Does nothing when no view has focus. The view is asked for focus first, then the keyboard is
     * hidden against its window token with HIDE_NOT_ALWAYS, which leaves a keyboard that was shown
     * forced.
     */
    public final void hideKeyboard(Context context, View focusedView) {
        if (focusedView != null) {
            InputMethodManager inputMngr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            focusedView.requestFocus();
            inputMngr.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS, null);
        }
    }

    /**
     * Shows currentTime on both pickers and converts only the date to lunar when currentLunarMode
     * is set. The time listener is registered only here, so onTimeChanged fires only after the
     * first call.
     */
    @Override
    public void setDisplayedTime(CalendarTime currentTime, boolean currentLunarMode) {
        int year = currentTime.getYear();
        int month = currentTime.getMonth();
        int day = currentTime.getMonthDay();
        if (currentLunarMode) {
            lunarConverter.convertSolarToLunar(year, month, day);
            year = lunarConverter.getYear();
            month = lunarConverter.getMonth();
            day = lunarConverter.getDay();
        }
        datePicker.H0(year, month, day, this);
        timePicker.setHour(currentTime.getHour());
        timePicker.setMinute(currentTime.getMinute());
        timePicker.setOnTimeChangedListener(this);
    }

    @Override
    public void setTimeRange(int selectedTabId, CalendarTime startTime, CalendarTime endTime, boolean currentLunarMode) {

        final Calendar receiver;
        int updatedTabId = 0;
        CalendarTime time;

        if (selectedTabId == 0) {
            time = endTime;
            updatedTabId = 1;
            receiver = datePicker.getEndDate();
        } else {
            time = startTime;
            receiver = datePicker.getStartDate();
        }

        applyDateToCalendar(receiver, time, currentLunarMode, updatedTabId);

        if (currentLunarMode && LunarPickerUtils.isLunarPickerReady()) {
            applyDateToCalendar(receiver, (selectedTabId == 0) ? startTime : endTime, currentLunarMode, selectedTabId);
        }
    }

    @Override
    public void setButtonState(int lunarMode) {
        if (useImageLunarButton()) {
            updateLunarImage(lunarMode);
        } else {
            updateLunarText(lunarMode);
        }
    }

    /**
     * 0 turns lunar off; 1 and 2 turn it on, and only 2 marks a leap month.
     */
    public void setDatePickerLunarMode(int lunarMode) {
        LunarPickerUtils.setLunarMode(datePicker, lunarMode != 0, lunarMode == 2);
    }

    @Override
    public void setLunarText(String text) {
        if (lunarDateText != null) {
            lunarDateText.setText(text);
        }
    }

    @Override
    public void clearSelection() {
        if (!lunarSupported) return;

        if (useImageLunarButton()) {
            addLunarIconButton();
        } else {
            addLunarTextButton();
        }
    }

    @Override
    public void updateLunarInfo(boolean canUpdate, int currentTabId, CalendarTime startTime, CalendarTime endTime, boolean currentLunarMode) {
        canUpdateDate = canUpdate;
        if (!canUpdateDate) return;

        ViewUtils.setVisibleOrGone(tabHost, !isCompactLayout && selectedTab != -1);
        tabHost.setCurrentTab(currentTabId);
        selectedDate.setFrom((currentTabId == 0) ? startTime : endTime);

        applyDateToCalendar(datePicker.getStartDate(), startTime, currentLunarMode, 0);
        Calendar endCal = datePicker.getEndDate();
        if (endCal != null) {
            applyDateToCalendar(endCal, endTime, currentLunarMode, 1);
        }

        if (currentLunarMode) {
            CalendarTime date = (currentTabId == 0) ? startTime : endTime;
            lunarConverter.convertSolarToLunar(date.getYear(), date.getMonth(), date.getMonthDay());
            final boolean isLeapMonth = lunarConverter.isLeapMonth();
            updateLunarDisplay(lunarConverter.getYear(), lunarConverter.getMonth(), lunarConverter.getDay(), isLeapMonth);
            // The converter's leap flag picks the button mode: 2 for a leap month, 1 for a plain
            // lunar month.
            setButtonState(isLeapMonth ? 2 : 1);
        }

        datePicker.setDateMode((currentTabId != 0 && currentTabId != -1) ? 2 : 1);
    }

    /**
     * Passes the result callback to the presenter; DateTimeDialogBuilder.show calls this before
     * showing the dialog.
     */
    public final void setListener(OnDateTimeSetListener listener) {
        presenter.setCallback(listener);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the buttons, window and layout for the new orientation or size.
        refreshDialogLayout();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the 24-hour setting again on every resume, so a change made while the dialog was
        // in the background shows up.
        if (timePicker != null) {
            timePicker.setIs24HourView(DateFormat.is24HourFormat(requireContext()));
        }
        // The relayout is posted to the date picker's queue, so it runs after onResume has
        // returned.
        datePicker.post(new Runnable() {
            @Override
            public void run() {
                datePicker.requestLayout();
            }
        });
    }

    @Override
    public void onStop() {
        // Hides the keyboard for whichever view in the dialog holds focus, before the fragment
        // stops.
        hideKeyboard(requireContext(), dialogView.findFocus());
        super.onStop();
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        // Rebuilds only when the compact state derived from isInMultiWindow differs from the one
        // last applied.
        if (isCompactLayout != isInMultiWindow()) {
            refreshDialogLayout();
        }
    }

    public final boolean useImageLunarButton() {
        return false;
    }

    /**
     * updateButtonsState comes first because it sets isCompactLayout and isOnSecondPage, which
     * refreshLayout reads. The soft-input mode is applied 100 ms later through the date picker's
     * queue.
     */
    public final void refreshDialogLayout() {
        updateButtonsState();
        refreshLayout();

        if (lunarSupported) {
            updateLunarTextMargin();
        }

        datePicker.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateSoftInputMode();
            }
        }, 100);
    }

    /**
     * Handles both dialog buttons, since setupButtonListeners replaces AlertDialog's own click
     * handling. In the compact two-page flow, the buttons first move between pages. Otherwise the
     * positive button hands the picked year, month, day, hour and minute to
     * presenter.onTimeChanged, and either button then closes the dialog. Returns early if the
     * dialog is already gone.
     */
    public final void onButtonClicked(int whichButton) {
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }

        hideKeyboard(getActivity(), dialog.getCurrentFocus());

        if (handleSecondPageButton(whichButton)) {
            return;
        }

        if (whichButton == Dialog.BUTTON_POSITIVE) {
            clearPickerFocus();
            final int year = datePicker.getYear();
            final int monthOfYear = datePicker.getMonth();
            final int dayOfMonth = datePicker.getDayOfMonth();
            final int hourOfDay = timePicker.getHour();
            final int minute = timePicker.getMinute();
            presenter.onTimeChanged(year, monthOfYear, dayOfMonth, hourOfDay, minute);
        }
        // dismissAllowingStateLoss does not throw when the activity has already saved its state.
        dismissAllowingStateLoss();
    }

    /**
     * Returns true when the click only changed page: positive on page one opens page two, and
     * negative on page two goes back and leaves time edit-text mode. Any other click, or any click
     * outside the compact layout with a time picker, returns false so that onButtonClicked saves
     * or discards.
     */
    public final boolean handleSecondPageButton(int whichButton) {
        if (isCompactLayout && showTimePicker) {
            if (whichButton == Dialog.BUTTON_POSITIVE && !isOnSecondPage) {
                isOnSecondPage = true;
                updateButtonsState();
                return true;
            } else if (whichButton == Dialog.BUTTON_NEGATIVE && isOnSecondPage) {
                isOnSecondPage = false;
                updateButtonsState();
                timePicker.setEditTextMode(false);
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false as written; updateButtonsState copies the result into isCompactLayout.
     */
    public final boolean isInMultiWindow() {
        return false;
    }

    /**
     * The null checks let this run before bindDialogViews has bound the pickers.
     */
    public final void clearPickerFocus() {
        if (datePicker != null) {
            datePicker.clearFocus();
        }
        if (timePicker != null) {
            timePicker.clearFocus();
        }
    }

    /**
     * Anchors the dialog to the bottom of the screen with a 0.3 dim and a wrap-content size; a
     * floating window has the layout-in-screen and inset-decor flags cleared. updateWindowSize
     * later recomputes width, height and these flags on each refresh.
     */
    public final void configureWindow() {
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        getActivity();

        window.setGravity(Gravity.BOTTOM);
        window.setDimAmount(0.3f);
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        if (window.isFloating()) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                    WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR);
        }
        updateSoftInputMode();
    }

    /**
     * Receives the saved state or, on first creation, the fragment arguments. showTimePicker is
     * read before setupDialog because binding, button labels and layout all depend on it. The
     * presenter restores from the bundle after the views exist. Lunar setup comes last because
     * setupLunarText needs the bound date picker and the presenter's lunar mode. Returns without
     * effect when no dialog exists.
     */
    public final void initDialog(Bundle savedInstanceState) {
        if (getDialog() == null) return;

        getDialog().setCanceledOnTouchOutside(true);

        readShowTimePicker(savedInstanceState);

        configureWindow();
        setupButtonListeners();
        setupDialog();

        presenter.restoreState(savedInstanceState);
        setupLunarIfNeeded();
    }

    /**
     * Setting click listeners directly on the buttons replaces AlertDialog's default handling, so
     * a click no longer dismisses the dialog by itself; onButtonClicked decides whether to change
     * page or dismiss. The focus listeners turn off picker edit-text mode when a button gains
     * focus.
     */
    public final void setupButtonListeners() {
        final Button leftButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        leftButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                onFocusChanged(v, hasFocus);
            }
        });
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClicked(DialogInterface.BUTTON_POSITIVE);
            }
        });

        final Button rightButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        rightButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                onFocusChanged(v, hasFocus);
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClicked(DialogInterface.BUTTON_NEGATIVE);
            }
        });
    }

    public final void setupLunarIfNeeded() {
        if (!lunarSupported) return;

        setupLunarText();
    }

    /**
     * Builds two tabs, start then end, so the start tab has index 0. Each tab is keyed by its
     * localized title, and the change listener maps a key equal to the start title to 0 and any
     * other key to 1. Both tabs point at the same content view, so switching tabs only changes
     * which date the shared pickers edit, through applyPickedDate.
     */
    public final void setupTabs(Dialog dialog) {
        tabHost = dialog.findViewById(R.id.from_to_container);
        tabHost.setup();

        String startTabName = getString(R.string.edit_event_start_short);
        LayoutInflater inflater = LayoutInflater.from(requireContext());
        LinearLayout startIndicator = (LinearLayout) inflater.inflate(R.layout.tab_indicator, null);
        startTabTitle = startIndicator.findViewById(R.id.tab_title);
        startTabTitle.setText(startTabName);
        startTabDateTime = startIndicator.findViewById(R.id.tab_date_time);
        TabHost.TabSpec startTabSpec = tabHost.newTabSpec(startTabName);
        startTabSpec.setContent(android.R.id.tabcontent);
        startTabSpec.setIndicator(startIndicator);
        tabHost.addTab(startTabSpec);

        String endTabName = getString(R.string.edit_event_end_short);
        LinearLayout endIndicator = (LinearLayout) inflater.inflate(R.layout.tab_indicator, null);
        endTabTitle = endIndicator.findViewById(R.id.tab_title);
        endTabTitle.setText(endTabName);
        endTabDateTime = endIndicator.findViewById(R.id.tab_date_time);
        TabHost.TabSpec endTabSpec = tabHost.newTabSpec(endTabName);
        endTabSpec.setContent(android.R.id.tabcontent);
        endTabSpec.setIndicator(endIndicator);
        tabHost.addTab(endTabSpec);

        // Initial fonts follow selectedTab: 0 gives the start tab the selected font, while 1 and
        // -1 give it to the end tab.
        updateTabTypefaces(selectedTab == 0);

        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                selectedTab = (tabId.equals(startTabName)) ? 0 : 1;
                updateTabTypefaces(selectedTab == 0);
                applyPickedDate(!tabId.equals(startTabName) ? 1 : 0);
            }
        });
    }

    /**
     * updateButtonsState and refreshLayout need the bound pickers, containers and tabHost, so they
     * run after bindDialogViews and setupTabs. The decor view is excluded from accessibility.
     */
    public final void setupDialog() {
        Dialog dialog = getDialog();
        dialog.getWindow().getDecorView().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        bindDialogViews(dialog);
        setupTabs(dialog);
        updateButtonsState();
        refreshLayout();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (datePicker != null && timePicker != null) {
            int year = datePicker.getYear();
            int month = datePicker.getMonth();
            int day = datePicker.getDayOfMonth();
            int hour = timePicker.getHour();
            int minute = timePicker.getMinute();
            presenter.saveState(outState, year, month, day, hour, minute);
        }
        outState.putBoolean("show_time_picker", showTimePicker);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        presenter.attach(this);
    }

    @Override
    public void onDestroyView() {
        presenter.detach();
        if (dateViewTreeObserver != null && dateViewTreeObserver.isAlive()) {
            dateViewTreeObserver.removeOnGlobalFocusChangeListener(focusListener);
        }
        if (timeViewTreeObserver != null && timeViewTreeObserver.isAlive()) {
            timeViewTreeObserver.removeOnGlobalFocusChangeListener(focusListener);
        }
        super.onDestroyView();
    }

    /**
     * A bundle without the key yields false.
     */
    public final void readShowTimePicker(Bundle savedInstanceState) {
        showTimePicker = savedInstanceState.getBoolean("show_time_picker");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();

        dialogView = View.inflate(activity, R.layout.date_time_picker_dialog, null);
        lunarConverter = Feature.getSolarLunarConverter();

        final Bundle receivedBundle = savedInstanceState == null ? getArguments() : savedInstanceState;
        readShowTimePicker(receivedBundle);

        shouldUseCompactWindow(activity);

        alertDialog = new AlertDialog.Builder(requireContext())
                .setView(dialogView)
                .setPositiveButton(R.string.save, null)
                .setNegativeButton(R.string.discard_label, null)
                .create();
        // Dialog.create builds the dialog's content now, so getButton and findViewById work in
        // initDialog before the dialog is shown.
        alertDialog.create();

        return alertDialog;
    }

    /**
     * Lunar text and button state refresh on every call. updateLunarFromDate runs only outside
     * beginUpdate/endUpdate, and the start-tab handleDateChange also needs canUpdateDate. Lunar
     * picker values are then converted to solar and handed to the presenter for the current tab.
     * selectedDate and the tab labels are updated last, so handleDateChange still sees the
     * previous selectedDate.
     */
    @Override
    public void onDateChanged(SeslDatePicker view, int year, int monthOfYear, int dayOfMonth) {
        if (lunarSupported) {
            if (updateDepth.get() <= 0) {
                updateLunarFromDate();
            }
            setButtonState(presenter.getLunarMode());
            updateLunarDisplay(year, monthOfYear, dayOfMonth, LunarPickerUtils.isLeapMonth(datePicker));
        }

        if (updateDepth.get() <= 0 && canUpdateDate && tabHost.getCurrentTab() == 0) {
            handleDateChange(view, year, monthOfYear, dayOfMonth);
        }

        final boolean lunarHelperOnForDatePicker = LunarPickerUtils.isLunarEnabled(datePicker);

        // The picker reports lunar values while in lunar mode; convert them to solar
        if (lunarHelperOnForDatePicker && LunarPickerUtils.isLunarPickerReady()) {
            try {
                lunarConverter.convertLunarToSolar(year, monthOfYear, dayOfMonth, LunarPickerUtils.isLeapMonth(datePicker));
            } catch (IllegalArgumentException e) {
                Log.e(TAG, e.toString());
            }
            dayOfMonth = lunarConverter.getDay();
            monthOfYear = lunarConverter.getMonth();
            year = lunarConverter.getYear();
        }
        // The presenter is updated only when the picker's lunar state agrees with the presenter's
        // mode, where any nonzero mode means lunar; while they differ the date is not stored.
        if (lunarHelperOnForDatePicker == (presenter.getLunarMode() != 0)) {
            if (tabHost.getCurrentTab() == 0) {
                presenter.onStartDateSet(year, monthOfYear, dayOfMonth, true);
            } else {
                // On the end tab, if the start saved at the tab switch is later than the
                // presenter's current start, the saved start time and date are restored before the
                // end date is set.
                if (lastStartDate != null) {
                    if (lastStartDate.normalize() > presenter.getStartTime().normalize()) {
                        presenter.onStartTimeSet(lastStartDate.getHour(), lastStartDate.getMinute());
                        presenter.onStartDateSet(lastStartDate.getYear(), lastStartDate.getMonth(), lastStartDate.getMonthDay(), false);
                    }
                }
                presenter.onEndDateSet(year, monthOfYear, dayOfMonth, true);
            }
        }

        selectedDate.setDate(dayOfMonth, monthOfYear, year);
        updateDateTimeLabels();
    }

    /**
     * Keeps the end date in step when the start date moves. earlyDate is the new start and
     * lastDate the previous start, both as Julian days. If the previous start was after the end,
     * the presenter's end becomes the new date, and the picker's end calendar moves only when it
     * is earlier than the new start. Otherwise the end shifts by the same number of days: previous
     * start 100, end 102 and new start 105 give a shift of 5 and a new end of 107, keeping the
     * two-day span.
     */
    public final void handleDateChange(SeslDatePicker view, int year, int monthOfYear, int dayOfMonth) {
        final boolean solarHelperOnForDatePicker = LunarPickerUtils.isLunarEnabled(datePicker);
        final boolean currentLeap = LunarPickerUtils.isLeapMonth(datePicker);

        final CalendarTime solarTime = new CalendarTime();

        if (solarHelperOnForDatePicker && LunarPickerUtils.isLunarPickerReady()) {
            try {
                lunarConverter.convertLunarToSolar(year, monthOfYear, dayOfMonth, currentLeap);
            } catch (IllegalArgumentException e) {
                Log.e(TAG, e.toString());
            }
            solarTime.setDate(lunarConverter.getDay(), lunarConverter.getMonth(), lunarConverter.getYear());
        } else {
            solarTime.setDate(dayOfMonth, monthOfYear, year);
        }

        final int earlyDate = solarTime.getJulianDay();
        final int lastDate = selectedDate.getJulianDay();
        final Calendar endDate = view.getEndDate();

        // In lunar mode the end calendar is set to the solar equivalent of
        // LunarPickerUtils.getLunarDate's result. A three-element array carries no leap flag, so
        // the current leap state is used; otherwise a fourth element equal to 1 marks a leap
        // month.
        if (solarHelperOnForDatePicker && LunarPickerUtils.isLunarPickerReady()) {
            try {
                final int[] lunarDate = LunarPickerUtils.getLunarDate(datePicker);
                lunarConverter.convertLunarToSolar(lunarDate[0],
                        lunarDate[1], lunarDate[2],
                        lunarDate.length == 3
                                ? currentLeap
                                : lunarDate[3] == 1);
                endDate.set(lunarConverter.getYear(), lunarConverter.getMonth(), lunarConverter.getDay());
            } catch (NoSuchMethodException | IllegalArgumentException e) {
                Log.e(TAG, e.toString());
            }
        }

        final CalendarTime endTime = new CalendarTime();
        endTime.setDate(endDate.get(Calendar.DAY_OF_MONTH), endDate.get(Calendar.MONTH), endDate.get(Calendar.YEAR));

        if (lastDate > endTime.getJulianDay()) {
            if (endTime.getJulianDay() < earlyDate) {
                endDate.set(year, monthOfYear, dayOfMonth);
                if (solarHelperOnForDatePicker) {
                    try {
                        LunarPickerUtils.setLunarDate(datePicker, year, monthOfYear, dayOfMonth, LunarPickerUtils.isLeapMonth(datePicker));
                    } catch (NoSuchMethodException e) {
                        Log.e(TAG, "NoSuchMethod : " + e.getMessage());
                    }
                }
            }
            presenter.onEndDateSet(year, monthOfYear, dayOfMonth, false);
        } else {
            // A negative difference moves the end earlier; Calendar.add rolls over months and
            // years as needed.
            endDate.add(Calendar.DAY_OF_MONTH, earlyDate - lastDate);
            if (solarHelperOnForDatePicker) {
                lunarConverter.convertSolarToLunar(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH));
                try {
                    LunarPickerUtils.setLunarDate(datePicker, lunarConverter.getYear(), lunarConverter.getMonth(), lunarConverter.getDay(),
                            lunarConverter.isLeapMonth());
                } catch (NoSuchMethodException e) {
                    Log.e(TAG, "NoSuchMethod : " + e.getMessage());
                }
            }
            presenter.onEndDateSet(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH), false);
        }
    }

    /**
     * Must be paired with endUpdate. Nesting works because the callbacks only check that the
     * counter is above zero.
     */
    public final void beginUpdate() {
        updateDepth.incrementAndGet();
    }

    public final void endUpdate() {
        updateDepth.decrementAndGet();
    }

    /**
     * Reached from onDateChanged only outside update blocks, so the presenter's leap-month state
     * follows the user's picks and not programmatic changes.
     */
    public final void updateLunarFromDate() {
        presenter.onLunarModeChanged(LunarPickerUtils.isLeapMonth(datePicker));
    }

    /**
     * Rebuilds both tab labels from the presenter's times: the date, then the time if a time
     * picker is shown, then shortDate when the device uses 12-hour format. For example, with a
     * time picker in 24-hour format a label is date, a space and time; in 12-hour format another
     * space and shortDate follow.
     */
    public final void updateDateTimeLabels() {
        CalendarTime startTime = presenter.getStartTime();
        CalendarTime endTime = presenter.getEndTime();

        EventViewUtils.DateTimeText start = EventViewUtils.buildDateTimeText(requireContext(), startTime.getTimezone(), startTime.normalize(), !showTimePicker, false, false, presenter.getLunarMode());
        EventViewUtils.DateTimeText end = EventViewUtils.buildDateTimeText(requireContext(), endTime.getTimezone(), endTime.normalize(), !showTimePicker, false, false, presenter.getLunarMode());

        String startText = start.date + (showTimePicker ? " " + start.time : "") + (DateFormat.is24HourFormat(requireContext()) ? "" : " " + start.shortDate);
        String endText = end.date + (showTimePicker ? " " + end.time : "") + (DateFormat.is24HourFormat(requireContext()) ? "" : " " + end.shortDate);

        startTabDateTime.setText(startText);
        endTabDateTime.setText(endText);
    }

    /**
     * Reports landscape orientation through CalendarUtils.isLandscape, so every tablet branch in
     * this class follows the current orientation.
     */
    public final boolean isTablet(Context context) {
        return CalendarUtils.isLandscape(context);
    }

    /**
     * Runs on tab change. It snapshots the presenter's start for onDateChanged, closes the
     * keyboard and edit-text modes, then hands the picker's current date and time to
     * presenter.onLunarDateSet for the new tab. While that call runs, the update guard stops
     * onDateChanged from running updateLunarFromDate or handleDateChange, and stops onTimeChanged
     * from calling the time setters.
     */
    public final void applyPickedDate(int updatedCurrentTabId) {
        lastStartDate = presenter.getStartTime();

        hideKeyboard(getActivity(), getDialog().getCurrentFocus());

        if (showTimePicker) {
            timePicker.setEditTextMode(false);
        }
        datePicker.setEditTextMode(false);
        beginUpdate();
        presenter.onLunarDateSet(updatedCurrentTabId, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), timePicker.getHour(), timePicker.getMinute());
        endUpdate();
    }

    public final void updateTabTypefaces(boolean isBeforeSelected) {
        if (isBeforeSelected) {
            startTabTitle.setTypeface(FontHolder.selected);
            endTabTitle.setTypeface(FontHolder.unselected);
            startTabDateTime.setTypeface(FontHolder.selected);
            endTabDateTime.setTypeface(FontHolder.unselected);
        } else {
            startTabTitle.setTypeface(FontHolder.unselected);
            endTabTitle.setTypeface(FontHolder.selected);
            startTabDateTime.setTypeface(FontHolder.unselected);
            endTabDateTime.setTypeface(FontHolder.selected);
        }
    }

    /**
     * Routes a user time change to the start or end setter by the current tab, unless an update
     * block is open or updates are disabled; the labels refresh in every case.
     */
    @Override
    public void onTimeChanged(SeslTimePicker timePicker, int hourOfDay, int minute) {
        presenter.getStartTime();
        presenter.getEndTime();

        if (updateDepth.get() <= 0 && canUpdateDate) {
            if (tabHost.getCurrentTab() == 0) {
                presenter.onStartTimeSet(hourOfDay, minute);
            } else {
                presenter.onEndTimeSet(hourOfDay, minute);
            }
        }
        updateDateTimeLabels();
    }

    /**
     * A null saved state falls back to the arguments, so on first creation initDialog works from
     * the builder's values.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initDialog(savedInstanceState != null ? savedInstanceState : getArguments());
    }

    /**
     * For solar dates, the target calendar is set directly with date, hour and minute. For lunar
     * dates, the solar date is converted and pushed into the picker, using setLunarDateForTab for
     * tab 0 and setLunarDate otherwise. In that case target is written only when that call fails
     * with NoSuchMethodException, and then with the lunar values.
     */
    public final void applyDateToCalendar(final Calendar target, CalendarTime reference, boolean applyLunar, int tabPosition) {
        int year = reference.getYear();
        int month = reference.getMonth();
        int day = reference.getMonthDay();

        if (applyLunar) {
            lunarConverter.convertSolarToLunar(year, month, day);
            year = lunarConverter.getYear();
            month = lunarConverter.getMonth();
            day = lunarConverter.getDay();
            try {
                boolean isLeapMonth = lunarConverter.isLeapMonth();
                if (tabPosition == 0) {
                    LunarPickerUtils.setLunarDateForTab(datePicker, year, month, day, isLeapMonth);
                } else {
                    LunarPickerUtils.setLunarDate(datePicker, year, month, day, isLeapMonth);
                }
            } catch (NoSuchMethodException e) {
                Log.e(TAG, "NoSuchMethod : " + e.getMessage());
                target.set(year, month, day, reference.getHour(), reference.getMinute());
            }
        } else {
            target.set(year, month, day, reference.getHour(), reference.getMinute());
        }
    }

    /**
     * Inserts a small text view directly after the date picker in its LinearLayout parent,
     * switching the parent to vertical so the text sits below the picker, then fills it from the
     * picker's current date. The leap flag passed is whether the presenter's lunar mode is 2. If
     * the picker has no parent, the text view is created but never added.
     */
    public final void setupLunarText() {
        lunarDateView = new LunarDateText(requireContext());
        LinearLayout datePickerParent = (LinearLayout) datePicker.getParent();
        lunarDateText = new TextView(requireContext());

        if (datePickerParent != null) {
            if (datePickerParent.getOrientation() != LinearLayout.VERTICAL) {
                datePickerParent.setOrientation(LinearLayout.VERTICAL);
            }

            Resources res = getResources();
            int datePickerIndex = datePickerParent.indexOfChild(datePicker) + 1;

            int leftPadding = res.getDimensionPixelSize(R.dimen.lunar_datepicker_date_string_padding);

            lunarDateText.setPadding(leftPadding, 0, 0, 0);
            lunarDateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0f);
            lunarDateText.setTextColor(res.getColor(R.color.date_picker_dialog_lunar_text_color, null));

            datePickerParent.addView(lunarDateText, datePickerIndex);
            updateLunarTextMargin();
        }

        updateLunarDisplay(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                presenter.getLunarMode() == 2);
    }

    /**
     * Does nothing until setupLunarText has created the text view, and its params stay null until
     * the view is added to a parent.
     */
    public final void updateLunarTextMargin() {
        if (lunarDateText == null) {
            return;
        }

        final LinearLayout.LayoutParams lunarLayout = (LinearLayout.LayoutParams) lunarDateText.getLayoutParams();
        final int topMargin = getResources()
                .getDimensionPixelSize(R.dimen.lunar_datepicker_date_string_top_margin);
        if (lunarLayout != null) {
            lunarLayout.topMargin = topMargin;
            lunarDateText.setLayoutParams(lunarLayout);
        }
    }

    public final void updateLunarDisplay(int year, int monthOfYear, int dayOfMonth, boolean isLeapMonth) {
        if (lunarDateText != null && lunarDateView != null) {
            presenter.updateLunarText(requireContext(), year, monthOfYear, dayOfMonth, isLeapMonth);
        }
    }

    /**
     * Sizes the button, routes its clicks to onDateResetClicked and attaches it to the date
     * picker. A saved nonzero lunar mode is applied to the picker before the label is set, so a
     * restored dialog opens in the mode it had.
     */
    public final void addLunarButton(View button) {
        button.setLayoutParams(createLunarButtonParams());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDateResetClicked(v);
            }
        });
        LunarPickerUtils.attachLunarButton(datePicker, true, button);

        final int lastMode = presenter.getLunarMode();
        if (lastMode != 0) {
            setDatePickerLunarMode(lastMode);
        }

        setButtonState(lastMode);
    }

    public final RelativeLayout.LayoutParams createLunarButtonParams() {
        final Resources res = getResources();
        final int width = res.getDimensionPixelSize(R.dimen.date_time_picker_lunar_button_width);
        final int height = res.getDimensionPixelSize(R.dimen.date_time_picker_lunar_button_height);
        final int rightMargin = res.getDimensionPixelSize(R.dimen.date_time_picker_lunar_button_margin);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.rightMargin = rightMargin;
        return params;
    }

    /**
     * Labels by mode: 2 leap month, 1 lunar, anything else solar. Does nothing before the text
     * button exists.
     */
    public final void updateLunarText(int lunarMode) {
        if (lunarTextButton == null) {
            return;
        }

        if (lunarMode == 2) {
            lunarTextButton.setText(R.string.date_leap_month);
        } else if (lunarMode == 1) {
            lunarTextButton.setText(R.string.date_lunar_calendar);
        } else {
            lunarTextButton.setText(R.string.date_solar_calendar);
        }
    }

    public final void updateLunarImage(int lunarMode) {
    }

    /**
     * The text size comes from an integer resource and is applied in dp.
     */
    public final void addLunarTextButton() {
        lunarTextButton = new Button(requireContext());
        lunarTextButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                requireContext().getResources().getInteger(R.integer.date_time_picker_lunar_button_text_size));
        addLunarButton(lunarTextButton);
    }

    public final void addLunarIconButton() {
        lunarImageButton = new ImageButton(requireContext());
        addLunarButton(lunarImageButton);
    }

    /**
     * Converts the time to lunar when isLunar is set, then passes the date to datePicker.Z0.
     */
    public final void updateDatePickerDisplay(CalendarTime time, boolean isLunar) {
        int year = time.getYear();
        int month = time.getMonth();
        int day = time.getMonthDay();

        if (isLunar) {
            lunarConverter.convertSolarToLunar(year, month, day);
            year = lunarConverter.getYear();
            month = lunarConverter.getMonth();
            day = lunarConverter.getDay();
        }
        datePicker.Z0(year, month, day);
    }

    /**
     * Lunar button handler. It clears focus from the date picker and reports the picker's date to
     * presenter.onDateSet. It then reads the presenter's lunar mode after that call, applies it to
     * the picker and redisplays the presenter's current time in that calendar. The update guard
     * keeps handleDateChange and updateLunarFromDate from reacting to these changes, and focus
     * returns to the picker afterwards.
     */
    public final void onDateResetClicked(View v) {
        datePicker.clearFocus();

        beginUpdate();
        final int year = datePicker.getYear();
        final int monthOfYear = datePicker.getMonth();
        final int dayOfMonth = datePicker.getDayOfMonth();
        presenter.onDateSet(year, monthOfYear, dayOfMonth);

        int lunarMode = presenter.getLunarMode();
        setDatePickerLunarMode(lunarMode);
        updateDatePickerDisplay(presenter.getCurrentTime(),
                lunarMode != 0);
        endUpdate();
        datePicker.requestFocus();
    }

    /**
     * Binds the pickers and containers from the dialog layout. The focus listener goes on the date
     * picker's tree observer, and on the time picker's only when a time picker is shown; both
     * observers are kept for removal in onDestroyView. The edit-mode listener, which drives the
     * portrait shift through animateContainers, is also set only with a time picker.
     */
    public final void bindDialogViews(Dialog dialog) {
        datePicker = dialog.findViewById(R.id.datePicker);

        if (selectedTab == -1) {
            datePicker.setCurrentViewType(1);
        }

        datePicker.setFirstDayOfWeek(CalendarUtils.getFirstDayOfWeek(requireContext()) + 1);

        dateViewTreeObserver = datePicker.getViewTreeObserver();
        dateViewTreeObserver.addOnGlobalFocusChangeListener(focusListener);

        timePicker = dialog.findViewById(R.id.timePicker);
        timeViewTreeObserver = timePicker.getViewTreeObserver();
        if (showTimePicker) {
            timePicker.setOnEditTextModeChangedListener((picker, isInEditMode) -> updateContainersOnEditModeChanged(picker, isInEditMode));
            timeViewTreeObserver.addOnGlobalFocusChangeListener(focusListener);
            timePicker.b(50, null);
        }

        timePickerTitle = dialog.findViewById(R.id.time_picker_title);
        datePickerContainer = dialog.findViewById(R.id.date_picker_container);
        timePickerContainer = dialog.findViewById(R.id.time_picker_container);
        dateTimeSpace = dialog.findViewById(R.id.date_picker_space);
        // The spacer between the pickers shows only with a time picker.
        dateTimeSpace.setVisibility(showTimePicker ? View.VISIBLE : View.GONE);
    }

    /**
     * Receives the final DateTimeModel; it reaches the presenter through setListener.
     */
    public interface OnDateTimeSetListener {
        public void onResult(DateTimeModel dateTimeResult);
    }

    /**
     * Collects the dialog's options and shows it as a fragment. showTimePicker defaults to true,
     * selectedTab to 0 and lunarMode to 0, which is solar.
     */
    public static class DateTimeDialogBuilder {
        public final FragmentActivity activity;
        public CalendarTime startDate;
        public CalendarTime endDate;
        public boolean showTimePicker;
        public int selectedTab;
        public int lunarMode;
        public OnDateTimeSetListener callback;

        public DateTimeDialogBuilder(FragmentActivity activity) {
            this.activity = activity;
            this.showTimePicker = true;
            this.selectedTab = 0;
        }

        /**
         * Returns at once if a fragment with this tag is already in the fragment manager, so a
         * second call does not stack another dialog. startDate must be set because its time and
         * timezone are always stored, while endDate is optional. onCreate and onCreateDialog read
         * this bundle, and presenter.restoreState receives it on first creation. If showing throws
         * IllegalStateException, the failure is logged and no dialog appears.
         */
        public void show() {
            FragmentManager fm = activity.getSupportFragmentManager();
            if (fm.findFragmentByTag(TAG) != null) return;
            DateTimePickerDialog dialog = new DateTimePickerDialog();
            dialog.setListener(callback);
            Bundle args = new Bundle();
            args.putLong("start_time", startDate.normalize());
            args.putString("timezone", startDate.getTimezone());
            if (endDate != null) {
                args.putLong("end_time", endDate.normalize());
            }
            args.putBoolean("show_time_picker", showTimePicker);
            args.putInt("selected_tab", selectedTab);
            args.putInt("lunar_date_mode", lunarMode);
            dialog.setArguments(args);
            try {
                dialog.show(fm, TAG);
            } catch (IllegalStateException e) {
                Log.e(TAG, "Fail to show DateTimePickerDialog fragment due to " + e.getMessage());
            }
        }

        public DateTimeDialogBuilder setStartDate(CalendarTime startDate) {
            this.startDate = startDate;
            return this;
        }

        public DateTimeDialogBuilder setEndDate(CalendarTime endDate) {
            this.endDate = endDate;
            return this;
        }

        public DateTimeDialogBuilder setShowTimePicker(boolean showTimePicker) {
            this.showTimePicker = showTimePicker;
            return this;
        }

        /**
         * 0 is the start tab, 1 the end tab, and -1 goto mode without tabs.
         */
        public DateTimeDialogBuilder setSelectedTab(int selectedTab) {
            this.selectedTab = selectedTab;
            return this;
        }

        /**
         * 0 solar, 1 lunar, 2 lunar leap month, matching the dialog's lunar button labels.
         */
        public DateTimeDialogBuilder setLunarMode(int lunarMode) {
            this.lunarMode = lunarMode;
            return this;
        }

        public DateTimeDialogBuilder setCallback(OnDateTimeSetListener callback) {
            this.callback = callback;
            return this;
        }
    }
}
