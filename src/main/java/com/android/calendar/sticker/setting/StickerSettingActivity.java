/*
 * Screen for reordering, selecting and deleting sticker groups, acting as the view side of a
 * presenter contract. onCreate wires the presenter to the sticker repositories, then builds the
 * adapter, list, a custom action-bar view with a select-all checkbox, and the drag animator. The
 * presenter calls back to update the title, checkbox, delete item and edit mode. Selection
 * survives recreation as the "settingList" map saved from the adapter and passed to the presenter
 * when groups load. Group order is written back after a drag that changed it and again on destroy.
 */
package com.android.calendar.sticker.setting;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.core.graphics.drawable.DrawableCompat;

import com.android.calendar.AppConfig;
import com.android.calendar.app.utils.ActionBarUtils;
import com.android.calendar.base.utils.InflateUtils;
import com.android.calendar.app.utils.ThemeUtils;
import com.android.calendar.sticker.data.StickerGroup;
import com.android.calendar.sticker.data.StickerInjection;
import com.samsung.android.animation.SemAbsDragAndDropAnimator;
import com.samsung.android.animation.SemDragAndDropListAnimator;
import com.samsung.android.calendar.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class StickerSettingActivity extends Activity implements StickerSettingContract.SettingView,
        SemAbsDragAndDropAnimator.DragAndDropListener {

    /**
     * Selection restored from saved state, keyed by string and handed to presenter.setItems; empty
     * on a fresh start.
     */
    private HashMap<String, Boolean> settingList = new HashMap<>();

    private ListView listView;
    private TextView titleView;
    private CheckBox actionModeCheckBox;
    private ViewGroup actionModeContainer;

    private Menu menu;
    private StickerSettingAdapter adapter;
    private SemDragAndDropListAnimator dragAnimator;

    StickerSettingContract.Presenter presenter = new StickerSettingPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getActionBar();
        // Without an action bar the activity stops before setContentView, so every view field and
        // the adapter stay null.
        if (actionBar == null) {
            return;
        }
        if (ThemeUtils.isOpenThemeApplied(this)) {
            // Applied before setContentView so the layout inflates with the open-theme style.
            setTheme(R.style.CalendarTheme_WithHomeActionBar_Sticker_Setting_OpenTheme);
        }

        if (savedInstanceState != null) {
            settingList.clear();
            // Restores the map written by onSaveInstanceState under the same key.
            settingList.putAll((HashMap<String, Boolean>) savedInstanceState.getSerializable("settingList"));
        }

        setContentView(R.layout.sticker_setting);
        // Order matters: the adapter needs the wired presenter, the list needs the adapter, and
        // drag and drop needs both the list and the adapter.
        setupPresenter();
        setupAdapter();
        setupListView();
        setupActionMode(actionBar);
        setupDragAndDrop();
    }

    private void setupActionMode(ActionBar actionBar) {
        View customActionModeView = InflateUtils.inflate(this, R.layout.sticker_action_mode);
        bindActionModeViews(customActionModeView);
        ActionBarUtils.initActionBar(this);
        actionBar.setHomeAsUpIndicator(null);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(customActionModeView);
        // After setCustomView the custom view's parent is the Toolbar; its start inset is zeroed
        // while the current end inset is kept.
        Toolbar parent = (Toolbar) customActionModeView.getParent();
        parent.setContentInsetsAbsolute(0, parent.getCurrentContentInsetEnd());
    }

    private void bindActionModeViews(View actionModeView) {
        actionModeContainer = (ViewGroup) actionModeView.findViewById(R.id.sticker_actionmode_viewgroup);
        titleView = (TextView) actionModeView.findViewById(R.id.sticker_actionmode_title);
        if (AppConfig.needsTextSizeLimit(this)) {
            AppConfig.applyTextSizeLimit(this, titleView, 5);
        }
        actionModeCheckBox = (CheckBox) actionModeView.findViewById(R.id.sticker_actionmode_checkbox);
        actionModeCheckBox.setOnCheckedChangeListener(
                (buttonView, isChecked) -> presenter.setAllChecked(isChecked));
    }

    @Override
    public void updateSelectAllCheckBox(boolean checkAll) {
        // The listener is detached so setting the box from code does not call setAllChecked back
        // into the presenter.
        actionModeCheckBox.setOnCheckedChangeListener(null);
        actionModeCheckBox.setChecked(checkAll);
        actionModeCheckBox.setOnCheckedChangeListener(
                (buttonView, isChecked) -> presenter.setAllChecked(isChecked));
    }

    @Override
    public void setDeleteMenuVisible(boolean isDeleteVisible) {
        // Assumes the delete action is the first item of sticker_setting_menu; menu stays null
        // until onCreateOptionsMenu has run.
        MenuItem delete = menu.getItem(0);
        delete.setVisible(isDeleteVisible);
    }

    @Override
    public void updateTitle(boolean isEditMode, int selectedCount) {
        if (!isEditMode) {
            titleView.setText(R.string.sticker_setting_reorder_sticker_title);
        } else {
            // With nothing selected a prompt string is shown; otherwise just the count in the
            // default locale, e.g. 3 becomes "3".
            String title = selectedCount == 0
                    ? getResources().getString(R.string.sticker_setting_select_sticker_title)
                    : String.format(Locale.getDefault(), "%d", selectedCount);
            titleView.setText(title);
        }
        titleView.requestLayout();
    }

    @Override
    public void setEditMode(boolean dragAndDropEnabled) {
        setActionModeVisible(dragAndDropEnabled);
        updateDivider(dragAndDropEnabled);
    }

    private void setActionModeVisible(boolean isEditMode) {
        actionModeContainer.setVisibility(isEditMode ? View.VISIBLE : View.GONE);

        if (isEditMode) {
            titleView.setPadding(0, 0, 0, 0);
            return;
        }
        int padding = getResources()
                .getDimensionPixelSize(R.dimen.sticker_setting_actionmode_title_text_view_left_padding);
        // The padding goes on the start side: left in left-to-right layouts, right in
        // right-to-left ones.
        titleView.setPadding(!AppConfig.isRtl() ? padding : 0, 0,
                AppConfig.isRtl() ? padding : 0, 0);
    }

    private void setupDragAndDrop() {
        initDragAnimator();
        initDragHandle();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the adapter's current selection so onCreate can restore it after recreation.
        outState.putSerializable("settingList", adapter.getSelectionMap());
    }

    private void setupListView() {
        listView = (ListView) findViewById(R.id.sticker_setting_listview);
        listView.setAdapter(adapter);
        // The list starts with the divider inset used while dragging is enabled.
        updateDivider(true);
    }

    private void setupAdapter() {
        adapter = new StickerSettingAdapter(this, R.layout.sticker_setting_item, presenter);
        // Groups are requested before presenter.setAdapter is called.
        refreshPresenter();
        presenter.setAdapter(adapter);
    }

    private void setupPresenter() {
        presenter.setView(this);
        presenter.setDataSources(StickerInjection.provideStickerRepository(this),
                StickerInjection.provideStickerGroupRepository(this),
                StickerInjection.provideStickerSettingRepository(this));
    }

    private void refreshPresenter() {
        presenter.loadStickerGroups();
    }

    @Override
    public void onStickerGroupsLoaded(List<StickerGroup> items) {
        List<StickerGroup> copiedList = new ArrayList<>();
        for (StickerGroup item : items) {
            // The "recent" group is left out, so it never appears here and is not reordered or
            // deleted.
            if (!"recent".equals(item.getId())) {
                copiedList.add(item);
            }
        }
        presenter.setItems(copiedList, settingList);

        // When exactly one item is checked after loading, select-all is triggered 100 ms later on
        // the main thread.
        if (adapter.getCheckedCount() == 1) {
            new Handler().postDelayed(() -> presenter.setAllChecked(true), 100);
        }

        presenter.updateView();
    }

    @Override
    public void updateHomeAsUp() {
        // Up navigation is shown only while no item is checked.
        getActionBar().setDisplayHomeAsUpEnabled(adapter.getCheckedCount() <= 0);
    }

    private void initDragAnimator() {
        dragAnimator = new SemDragAndDropListAnimator(this, listView);
        dragAnimator.setDragAndDropController(adapter);
        dragAnimator.setDragGrabHandlePositionGravity(8388629);
        dragAnimator.setDragAndDropEventListener(this);
        dragAnimator.setDragViewAlpha(77);
        dragAnimator.setDraggable(true);
    }

    private void initDragHandle() {
        Drawable dragIcon = getDrawable(R.drawable.tw_list_icon_reorder);
        dragIcon.setTint(getResources()
                .getColor(R.color.sticker_picker_setting_action_mode_reorder_tint_color, null));

        int handlePadding = getResources()
                .getDimensionPixelSize(R.dimen.sticker_setting_reorder_end_padding);
        // The padding sign follows layout direction: negative in left-to-right, positive in
        // right-to-left, e.g. 24 px becomes -24 px for left-to-right.
        handlePadding *= (AppConfig.isRtl() ? 1 : -1);

        Drawable nonMirroredIcon = DrawableCompat.wrap(dragIcon);
        dragAnimator.setDragGrabHandleDrawable(nonMirroredIcon);
        dragAnimator.setDragGrabHandlePadding(handlePadding, 0, handlePadding, 0);
    }

    private void updateDivider(boolean isDragEnabled) {
        int left = getResources().getDimensionPixelOffset(
                isDragEnabled
                        ? R.dimen.sticker_setting_listview_divider_download_sticker_start_padding
                        : R.dimen.sticker_setting_listview_divider_local_sticker_start_padding);

        int right = getResources()
                .getDimensionPixelOffset(R.dimen.sticker_setting_listview_divider_end_padding);

        Drawable divider = getDrawable(R.drawable.sticker_setting_list_divider);

        int startPadding = left;
        int endPadding   = right;
        // InsetDrawable takes left, top, right, bottom, so in right-to-left layouts the start
        // inset goes on the right.
        InsetDrawable inset = AppConfig.isRtl()
                ? new InsetDrawable(divider, endPadding, 0, startPadding, 0)
                : new InsetDrawable(divider, startPadding, 0, endPadding, 0);
        listView.setDivider(inset);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        this.menu = menu;
        getMenuInflater().inflate(R.menu.sticker_setting_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.action_delete:
                presenter.deleteSelected();
                break;
            case android.R.id.home:
                finish();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    public void onDragAndDropStart() {}

    @Override
    public void onDragAndDropEnd() {
        // Positions are rewritten only when the presenter flagged a change, and the flag is
        // cleared afterwards so the next drag starts clean.
        if (presenter.isOrderChanged()) {
            reorderStickerPositions();
            presenter.setOrderChanged(false);
        }
    }

    /**
     * Numbers items in descending order, so the first item gets the highest value: with 3 items
     * the orders are 3, 2 and 1, and the next order becomes 4.
     */
    private void reorderStickerPositions() {
        int size = presenter.getItems().size();
        presenter.setNextOrder(size + 1);
        List<StickerGroup> orderedItems = presenter.getItems();
        for (StickerGroup item : orderedItems) {
            item.setOrder(size);
            --size;
        }
        presenter.saveOrder(orderedItems);
    }

    private void releasePresenter() {
        presenter.destroy();
    }

    @Override
    protected void onDestroy() {
        // Order is saved on every destroy, even with no change, and before the presenter is
        // released.
        reorderStickerPositions();
        releasePresenter();
        // Detaching the controller and listener drops the animator's references to the adapter and
        // this activity.
        if (dragAnimator != null) {
            dragAnimator.setDragAndDropController(null);
            dragAnimator.setDragAndDropEventListener(null);
            dragAnimator = null;
        }
        // The caller always receives RESULT_OK, whatever was changed.
        setResult(RESULT_OK);
        super.onDestroy();
    }
}
