package functional;

import java.util.function.Consumer;

/** A subscriber that takes a stream's value and does nothing with it; the number tells the stream (5 the sticker panel's). */
public final class EmptyConsumer implements Consumer<Object> {
    public final int kind;

    public EmptyConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
    }
}
