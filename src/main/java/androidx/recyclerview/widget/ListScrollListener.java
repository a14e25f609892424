package androidx.recyclerview.widget;

/**
 * A list's scroll listener; the number picks what it waits for. 3: the drawer's list scrolling
 * back to its top before hover scrolling is switched off; once the list comes to rest the
 * listener removes itself.
 */
public final class ListScrollListener extends RecyclerView.OnScrollListener {
    private final RecyclerView list;
    private final int kind;

    public ListScrollListener(RecyclerView list, int kind) {
        this.list = list;
        this.kind = kind;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (kind == 3 && newState == RecyclerView.SCROLL_STATE_IDLE) {
            list.removeOnScrollListener(this);
        }
    }
}
