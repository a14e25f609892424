package holder;

/** Holds an alert receiver's handler chains: one for event alerts, one for task alerts (each a deps.Dependencies). */
public class EmojiProvider {
    public Object eventHandlers;
    public Object taskHandlers;
}
