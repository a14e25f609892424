package f70;

import fr.ContextHelper;

/**
 * Parts of a list screen: its fragment, its context and the list host once the sources have
 * reached it. Each source step that arrives is kept in steps.
 */
public class ListComponent {
    public final Object[] steps;
    public Object fragmentSpec;
    public ContextHelper contextHelper;
    public Object listHost;

    public ListComponent(int size) {
        this.steps = new Object[size];
    }
}
