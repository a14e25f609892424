package consumers;

import java.util.function.Consumer;

import searchresult.SearchResult;

/** Hands each found row to a search result; the number picks the form (26: a device-search row). */
public class CapturingConsumer implements Consumer<Object> {
    private final int kind;
    private final Object owner;
    private final SearchResult result;

    public CapturingConsumer(int kind, Object owner, SearchResult result) {
        this.kind = kind;
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void accept(Object row) {
        if (kind != 26) {
            throw new IllegalArgumentException("CapturingConsumer " + kind);
        }
        result.add((Object[]) row);
    }
}
