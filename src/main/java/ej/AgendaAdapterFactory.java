/*
 * Creates an AgendaFragment for a presenter and swaps it into the main pane under the tag
 * "agenda". The tablet and twoPane flags are only stored here, for callers to read.
 */
package ej;

import android.app.FragmentManager;

import com.samsung.android.calendar.R;

import bp.AgendaPresenter;

/** Puts the list fragment of the search or pick screen into its main pane. */
public class AgendaAdapterFactory {
    private final FragmentManager fragmentManager;
    public final boolean tablet;
    public final boolean twoPane;

    public AgendaAdapterFactory(FragmentManager fragmentManager, boolean tablet, boolean twoPane) {
        this.fragmentManager = fragmentManager;
        this.tablet = tablet;
        this.twoPane = twoPane;
    }

    public AgendaFragment create(AgendaPresenter presenter) {
        AgendaFragment fragment = new AgendaFragment();
        // Set before the transaction runs, because the fragment's view creation reads presenter.
        fragment.presenter = presenter;
        fragmentManager.beginTransaction().replace(R.id.main_pane, fragment, "agenda").commitAllowingStateLoss();
        // Running the transaction at once means the fragment's views already exist when create
        // returns.
        fragmentManager.executePendingTransactions();
        return fragment;
    }
}
