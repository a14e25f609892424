package settingspresenter;

import disposable.DisposableSet;

import java.util.function.Consumer;

/** Kind 0: takes the settings view once it exists and hands it to the presenter; nothing after dispose. */
public final class SettingsObserver implements Consumer<Object>, DisposableSet.Disposable {
    private final SettingsContract contract;
    private final int kind;
    private volatile boolean disposed;

    public SettingsObserver(SettingsContract contract, int kind) {
        this.contract = contract;
        this.kind = kind;
    }

    @Override
    public void accept(Object view) {
        if (!disposed && kind == 0) {
            contract.view = view;
        }
    }

    @Override
    public void dispose() {
        disposed = true;
    }
}
