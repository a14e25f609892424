package mapper;

import java.util.function.Function;

/** Maps a source's value to the widget ids it names ([kind] 0: the value is the ids). */
public class Mapper implements Function<Object, int[]> {
    private final int kind;

    public Mapper(int kind) {
        this.kind = kind;
    }

    @Override
    public int[] apply(Object value) {
        if (kind == 0 && value instanceof int[] ids) {
            return ids;
        }
        return value instanceof Integer id ? new int[] {id} : new int[0];
    }
}
