/*
 * Holds two untyped values in public mutable fields; being abstract, only subclasses are
 * instantiated.
 */
package util.base;

public abstract class Pair {

    public Object first;
    public Object second;
}
