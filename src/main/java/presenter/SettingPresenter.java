package presenter;

/** The presenter of a settings sub-screen, by kind (2: reminder options); the screen keeps it for its lifetime. */
public final class SettingPresenter {
    public final int kind;

    public SettingPresenter(int kind) {
        this.kind = kind;
    }
}
