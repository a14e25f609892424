package text.util;

/**
 * Digit helpers for the number parsers.
 */
public abstract class RadixDigits {

    /**
     * @throws IllegalArgumentException when radix is outside 2..36
     */
    public static int checkRadix(int radix) {
        if (radix < Character.MIN_RADIX || radix > Character.MAX_RADIX) {
            throw new IllegalArgumentException("radix " + radix + " was not in valid range "
                    + Character.MIN_RADIX + ".." + Character.MAX_RADIX);
        }
        return radix;
    }

    /** Value of the digit in the radix, or -1 when c is not one of its digits. */
    public static int digitOf(char c, int radix) {
        return Character.digit((int) c, radix);
    }
}
