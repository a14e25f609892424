package deps;

/**
 * One handler chain of the alert receivers: the repository that changes alert state, the provider that reads
 * the alerts, the resolver that posts them and the listener told when a run is over.
 */
public class Dependencies {
    public Object repository;
    public Object provider;
    public Object resolver;
    public Object listener;
}
