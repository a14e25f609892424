package cy;

import java.util.function.Consumer;

import eq.SearchDelegate;
import sn.PresenterHolder;

/** Hands the search delegate to a presenter holder; the number picks the wiring (15: holder and its presenter). */
public class PresenterConfigurer implements Consumer<PresenterHolder> {
    private final SearchDelegate delegate;
    private final int kind;

    public PresenterConfigurer(SearchDelegate delegate, int kind) {
        this.delegate = delegate;
        this.kind = kind;
    }

    @Override
    public void accept(PresenterHolder holder) {
        if (kind != 15) {
            throw new IllegalArgumentException("PresenterConfigurer " + kind);
        }
        holder.helper = delegate;
        if (holder.presenter != null) {
            holder.presenter.delegate = delegate;
        }
    }
}
