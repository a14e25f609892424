package detailstate;

/** What the cover detail screen holds for the item it shows; rebuilt for each launching intent. */
public final class DetailState {
    public Object subscriptions;
    public Object dataSource;
    public Object repository;
    public setting.DetailCoverFragment fragment;
    public eventdetail.EventDetail eventDetail;
    public int theme;
    public intents.AnimationUpdateListener listener;
    public String title;
    public detailactions.DetailActions actions;
    public repository.EventRepository eventRepository;
    public linker.StateLinker stateLinker;
    /** The loaded event, or null until it is loaded. */
    public repository.EventRepository.EventItem item;
}
