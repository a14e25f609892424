package placeholder;

import java.util.function.Consumer;

import qs.Logger;

/**
 * Swallows the error of a check whose failure changes nothing; it is only logged. As a source
 * (site 11: the countdown configure screen without calendar permissions) it hands on -1, no item.
 */
public final class PlaceholderTask implements Consumer<Throwable>, observable.ObservableCreator.Source {
    private final int site;

    public PlaceholderTask(int site) {
        this.site = site;
    }

    @Override
    public void subscribe(Consumer<Object> subscriber) {
        subscriber.accept(-1L);
    }

    @Override
    public void accept(Throwable error) {
        Logger.info("PlaceholderTask", "ignored error (" + site + "): " + error);
    }
}
