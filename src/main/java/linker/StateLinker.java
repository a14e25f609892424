package linker;

import detailstate.DetailState;

/** Hands the detail state's loaded item on to its fragment (site 4: the cover detail). */
public final class StateLinker {
    private final DetailState state;
    private final int site;

    public StateLinker(DetailState state, int site) {
        this.state = state;
        this.site = site;
    }

    public void publish() {
        if (state.fragment != null && state.item != null) {
            state.fragment.show(state);
        }
    }
}
