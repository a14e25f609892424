package holder;

/** A mutable slot for one value. */
public final class ObjectHolder {
    public final int kind;
    public Object value;

    public ObjectHolder(int kind, boolean unused) {
        this.kind = kind;
    }
}
