package bh;

import java.util.concurrent.Callable;
import java.util.function.Consumer;

import bl.AboutSettingsFragment;
import s7.SetupState;

/**
 * Steps of the about page's set-up. 4 is the background step (it reports that the set-up is
 * ready) and gives the fragment state its observer, which refreshes the page. 6 receives the
 * report on the main thread and hands it to that observer.
 */
public final class TaskStep implements Callable<Object>, Consumer<Object> {
    private final SetupState state;
    private final int kind;

    public TaskStep(SetupState state, int kind) {
        this.state = state;
        this.kind = kind;
        if (kind == 4) {
            state.third = new dv.ReleaseSpanObserver(value -> {
                if (state.second instanceof AboutSettingsFragment && ((AboutSettingsFragment) state.second).isAdded()) {
                    ((AboutSettingsFragment) state.second).onRefresh();
                }
            });
        }
    }

    @Override
    public Object call() {
        if (kind != 4) {
            throw new IllegalStateException("kind " + kind);
        }
        return Boolean.TRUE;
    }

    @Override
    public void accept(Object value) {
        if (kind != 6) {
            throw new IllegalStateException("kind " + kind);
        }
        SetupState fragmentState = (SetupState) state.second;
        ((dv.ReleaseSpanObserver) fragmentState.third).accept(value);
    }
}
