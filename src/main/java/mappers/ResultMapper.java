package mappers;

import java.util.function.Consumer;

import qs.Logger;

/** Logs a failed detail load; the number names the load (18 instance, 19 list, 20 item). */
public final class ResultMapper implements Consumer<Throwable> {
    private final int site;

    public ResultMapper(int site) {
        this.site = site;
    }

    @Override
    public void accept(Throwable error) {
        Logger.error("DetailCoverActivity", "load " + site + " failed: " + error);
    }
}
