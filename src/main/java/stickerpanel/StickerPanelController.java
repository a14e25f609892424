/*
 * Keeps its own list of sticker ids, which both the grid's adapter and the click handler index.
 * Ids arrive through show, either from the select listener's wrapper when the view is created or
 * later from outside. The panel layout's touch handler passes drags to handlePanelTouch, which
 * resizes the grid when the finger lifts.
 */
package stickerpanel;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.samsung.android.app.calendar.view.sticker.CustomLinearLayout;
import com.samsung.android.calendar.R;

import java.util.ArrayList;
import java.util.List;

import stickerpicker.StickerTouchHandler;

/**
 * The sticker panel (arguments selected_sticker_info, titles, support_dual_sticker): the event's
 * title over a grid of stickers, the chosen one marked; a sticker touched goes to selectListener.
 * Dragging the panel up past its top expands the grid, down collapses it.
 */
public class StickerPanelController extends Fragment implements AdapterView.OnItemClickListener {
    public StickerSelectListener selectListener;
    public boolean isAnimating;
    public boolean isDragLocked;
    /**
     * Set by handlePanelTouch on each finger lift; true while the grid matches its parent.
     */
    public boolean expanded;
    private final List<String> stickers = new ArrayList<>();
    private final StickerAdapter adapter = new StickerAdapter();
    private GridView grid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sticker_panel, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments act as an empty bundle, so the title is empty.
        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        ArrayList<String> titles = arguments.getStringArrayList("titles");
        TextView title = view.findViewById(R.id.sticker_panel_title);
        title.setText(titles != null && !titles.isEmpty() ? titles.get(0) : "");
        ((CustomLinearLayout) view).setTouchEventListener(new StickerTouchHandler(this));
        grid = view.findViewById(R.id.sticker_grid_layout);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
        // Picks up stickers the wrapper already holds, so a list set before this view existed
        // still appears.
        if (selectListener != null && selectListener.wrapper.stickers != null) {
            show(selectListener.wrapper.stickers);
        }
    }

    public void show(List<String> stickers) {
        // Copies the ids, so later changes to the caller's list do not reach the grid until show
        // runs again.
        this.stickers.clear();
        this.stickers.addAll(stickers);
        adapter.notifyDataSetChanged();
    }

    /** A drag handed on by the panel layout; offset: how far above the grid's bottom the finger is. */
    public boolean handlePanelTouch(int action, int offset) {
        if (grid == null) {
            return false;
        }
        // For example, with a 400 px grid, lifting at offset 500 expands it to match its parent,
        // and lifting at 300 collapses it to the fixed collapsed height.
        if (action == MotionEvent.ACTION_UP) {
            expanded = offset > grid.getHeight();
            ViewGroup.LayoutParams params = grid.getLayoutParams();
            params.height = expanded ? ViewGroup.LayoutParams.MATCH_PARENT
                    : getResources().getDimensionPixelSize(R.dimen.sticker_panel_collapsed_height);
            grid.setLayoutParams(params);
        }
        // Move and up are reported as consumed, while down and other actions are not; a down
        // leaves the size unchanged.
        return action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (selectListener != null) {
            // The position indexes the same list the adapter shows.
            selectListener.onStickerSelected(stickers.get(position));
        }
    }

    private String chosen() {
        String[] info = getArguments() != null ? getArguments().getStringArray("selected_sticker_info") : null;
        // The first entry of selected_sticker_info is the chosen id; with no entry, no cell is
        // marked.
        return info != null && info.length > 0 ? info[0] : null;
    }

    private final class StickerAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return stickers.size();
        }

        @Override
        public Object getItem(int position) {
            return stickers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled cell when one is given; otherwise the inflated layout's root is
            // cast to ImageView.
            ImageView view = (ImageView) (convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_panel_item, parent, false));
            String id = stickers.get(position);
            showSticker(view, id);
            // Reads the arguments on each bind and marks only the cell whose id equals the chosen
            // one.
            view.setActivated(id.equals(chosen()));
            return view;
        }
    }

    /** Shows sticker id on view (the picker's grid, the event detail and editor). */
    public static void showSticker(ImageView view, String id) {
        // The sticker art is not in the tree: each sticker shows as the placeholder in a colour of its own.
        TypedArray colors = view.getResources().obtainTypedArray(R.array.sticker_placeholder_colors);
        // Takes the text after the last underscore; with no underscore, lastIndexOf gives -1 and
        // the whole id is used.
        String number = id.substring(id.lastIndexOf('_') + 1);
        // One to six digits always fit an int, and anything else falls back to the id's hash; for
        // example, sticker_12 gives 12.
        int index = number.matches("\\d{1,6}") ? Integer.parseInt(number) : id.hashCode();
        // floorMod keeps a negative hash in range; with 10 colours, 12 picks index 2 and -3 picks
        // index 7.
        view.setColorFilter(colors.getColor(Math.floorMod(index, colors.length()), 0));
        colors.recycle();
        view.setContentDescription(id);
    }
}
