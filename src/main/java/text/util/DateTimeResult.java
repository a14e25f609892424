package text.util;

/**
 * Base of the string parsing helpers (NumericStringsKt, StringRegionsKt).
 */
public abstract class DateTimeResult {
}
