package q3;

/** A value handed from a screen to its presenter. */
public class ValueHolder {
    public Object value;
}
