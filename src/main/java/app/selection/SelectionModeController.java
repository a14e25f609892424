/*
 * Drives a list's multi-choice action mode through a custom bar holding a select-all checkbox, a
 * selection count text and a close button, while subclasses supply counts and the select/deselect
 * work through SelectionModeDelegate. onCreateActionMode inflates the bar and stores the checkbox
 * and text views, which updateSelectionText, setAllChecked and the select-all listener all depend
 * on. onPrepareActionMode resyncs menu, text and checkbox from the subclass's state. The menu
 * reference is held only between create and destroy.
 */
package app.selection;

import android.app.Activity;
import android.content.Context;
import android.view.ActionMode;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.calendar.CalendarUtils;
import com.samsung.android.calendar.R;

import java.util.Locale;

import app.calendar.util.ViewUtils;

public abstract class SelectionModeController implements SelectionModeDelegate {
    public Context context;
    public Menu menu;
    /**
     * Created in onCreateActionMode; null before that call, so setAllChecked and
     * updateSelectionText need the action mode to exist first.
     */
    public CheckBox selectAllCheckBox;
    public TextView selectionItemsText;
    /**
     * -1 means the total is unknown, which makes the text show only the selected count instead of
     * "selected/total".
     */
    public int totalCount = -1;
    public final View.OnClickListener selectAllClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The click on the container is forwarded to the checkbox, which toggles it, so
            // isChecked below reads the new state.
            SelectionModeController.getSelectAllCheckBox(SelectionModeController.this).performClick();
            if (SelectionModeController.getSelectAllCheckBox(SelectionModeController.this).isChecked()) {
                SelectionModeController.this.onSelectAll();
            } else {
                SelectionModeController.this.onDeselectAll();
            }
            // Text and menu are refreshed after the select or deselect so they reflect the new
            // count, and listeners are notified last.
            SelectionModeController.this.updateSelectionText();
            SelectionModeController.this.refreshMenu();
            SelectionModeController.this.onSelectionChanged();
        }
    };

    public SelectionModeController(Context context) {
        this.context = context;
    }

    /**
     * Requires the context to be an Activity, and it closes the whole screen rather than just the
     * action mode.
     */
    private void onCloseClicked(View view) {
        ((Activity) this.context).finish();
    }

    @Override
    public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
    }

    public void setAllChecked(boolean checked) {
        this.selectAllCheckBox.setChecked(checked);
    }

    public void updateSelectionText() {
        String str;
        int selectedCount = getSelectedCount();
        boolean isRtl = CalendarUtils.isRtlLayout();
        // Example: 0 selected shows the prompt string; 3 selected with totalCount -1 shows "3 "
        // plus the lowercased talkback_selected string; 3 of 10 shows "3/10".
        if (selectedCount == 0) {
            str = this.context.getResources().getString(R.string.select_events_tasks);
        } else if (this.totalCount == -1) {
            str = String.format(Locale.getDefault(), "%d " + this.context.getResources().getString(R.string.talkback_selected).toLowerCase(Locale.ROOT), Integer.valueOf(selectedCount));
        } else if (isRtl) {
            // In right-to-left layouts both numbers go through String.format with the default
            // locale, so they use that locale's digits; the left-to-right branch uses plain Java
            // number conversion.
            str = String.format(Locale.getDefault(), "%d", Integer.valueOf(selectedCount)) + "/" + String.format(Locale.getDefault(), "%d", Integer.valueOf(this.totalCount));
        } else {
            str = selectedCount + "/" + this.totalCount;
        }
        this.selectionItemsText.setText(str);
    }

    public static CheckBox getSelectAllCheckBox(SelectionModeController controller) {
        return controller.selectAllCheckBox;
    }

    /**
     * Supplies a known total so the text takes the "selected/total" form.
     */
    public SelectionModeController(Context context, int totalCount) {
        this.context = context;
        this.totalCount = totalCount;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returns true without refreshing when there is no menu or context, so a prepare call
        // before setup does nothing.
        if (menu == null || this.context == null) {
            return true;
        }
        refreshMenu();
        updateSelectionText();
        CheckBox checkBox = this.selectAllCheckBox;
        if (checkBox != null) {
            // Keeps the checkbox in step with the subclass's selection, for example after items
            // are toggled one by one.
            checkBox.setChecked(isAllSelected());
        }
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        this.menu = null;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        this.menu = menu;
        if (this.context == null) {
            // Falls back to the delegate's context when the controller was built without one.
            this.context = getContext();
        }
        // The subclass fills the menu before the custom bar is inflated.
        onCreateSelectionMenu(mode, menu);
        View inflateLayoutStandalone = ViewUtils.inflateLayoutStandalone(this.context, R.layout.selection_mode_bar_checkbox);
        this.selectAllCheckBox = (CheckBox) inflateLayoutStandalone.findViewById(R.id.action_bar_select_all_checkbox);
        if (CalendarUtils.isThemeApplied(this.context)) {
            this.selectAllCheckBox.setButtonTintList(this.context.getColorStateList(R.color.select_mode_text_color));
        }
        ((LinearLayout) inflateLayoutStandalone.findViewById(R.id.select_all_container)).setOnClickListener(this.selectAllClickListener);
        // Stored for updateSelectionText, which writes into this view on every change.
        this.selectionItemsText = (TextView) inflateLayoutStandalone.findViewById(R.id.selection_items_text);
        // The bar wraps its width and fills the action bar's height.
        inflateLayoutStandalone.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mode.setCustomView(inflateLayoutStandalone);
        ((ImageView) inflateLayoutStandalone.findViewById(R.id.close)).setOnClickListener(v -> {
            SelectionModeController.this.onCloseClicked(v);
        });
        // Shows the text for the current count as soon as the bar is installed.
        updateSelectionText();
        return false;
    }
}
