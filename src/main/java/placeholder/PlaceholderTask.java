package placeholder;

import java.util.function.Consumer;

import qs.Logger;

/** Swallows the error of a check whose failure changes nothing; it is only logged. */
public final class PlaceholderTask implements Consumer<Throwable> {
    private final int site;

    public PlaceholderTask(int site) {
        this.site = site;
    }

    @Override
    public void accept(Throwable error) {
        Logger.info("PlaceholderTask", "ignored error (" + site + "): " + error);
    }
}
