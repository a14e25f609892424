package sp;

/** The state the day popup reads: how it shows a day's events (a list, the popup's pages). */
public final class ViewTypeSettings {
    public static final ViewTypeSettings instance = new ViewTypeSettings();

    public final State state = new State();

    public static final class State {
        public ViewType viewType = ViewType.LIST;
    }
}
