package chain;

import java.util.function.Consumer;

import loader.WidgetLoader;
import mapper.Mapper;

/** Takes a value: the mapper turns it into widget ids, the loader loads those widgets, then the action runs. */
public class ChainedSource implements Consumer<Object> {
    private final WidgetLoader loader;
    private final Mapper mapper;
    private final Runnable action;

    public ChainedSource(WidgetLoader loader, Mapper mapper, Runnable action) {
        this.loader = loader;
        this.mapper = mapper;
        this.action = action;
    }

    @Override
    public void accept(Object value) {
        loader.load(mapper.apply(value));
        action.run();
    }
}
