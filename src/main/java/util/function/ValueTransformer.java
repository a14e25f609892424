/*
 * Single-method contract that maps one untyped object to another.
 */
package util.function;

public interface ValueTransformer {
    Object apply(Object obj);
}
