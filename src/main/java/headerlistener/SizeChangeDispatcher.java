package headerlistener;

import android.content.Context;

import header.HeaderPresenter;
import header.SizeChangedListener;

/** Hands the header's size changes to its presenter, in the screen's context. */
public final class SizeChangeDispatcher implements SizeChangedListener {
    public final Object presenter;
    public final Object context;

    public SizeChangeDispatcher(HeaderPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }
}
