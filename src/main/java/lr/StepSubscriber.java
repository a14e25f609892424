package lr;

import f70.ListComponent;
import s7.FragmentSpec;

import java.util.function.Consumer;

/**
 * Hands one source's value to the list component under its step; the component's fragment becomes
 * its list host.
 */
public class StepSubscriber implements Consumer<Object> {
    private final ListComponent component;
    private final int step;

    public StepSubscriber(ListComponent component, int step) {
        this.component = component;
        this.step = step;
    }

    @Override
    public void accept(Object value) {
        component.steps[step] = value;
        if (component.listHost == null && component.fragmentSpec instanceof FragmentSpec) {
            Object fragment = ((FragmentSpec) component.fragmentSpec).fragment;
            if (fragment instanceof ListHost) {
                component.listHost = fragment;
            }
        }
    }
}
