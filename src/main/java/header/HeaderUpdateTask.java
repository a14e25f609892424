package header;

/** Posted work of the header presenter; with 1 it shows its date again. */
public final class HeaderUpdateTask implements Runnable {
    private final HeaderPresenter presenter;
    private final int kind;

    public HeaderUpdateTask(HeaderPresenter presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            presenter.update();
        }
    }
}
