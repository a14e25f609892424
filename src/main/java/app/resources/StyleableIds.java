/*
 * Groups small mode and state constants together with fixed int arrays. Code that reads these
 * arrays by index depends on their element order.
 */
package app.resources;

public abstract class StyleableIds
{
    /**
     * The modes run from 0 to 2 and the states from 0 to 1, so modeZero and stateOff share the
     * value 0 and differ only by name.
     */
    public static final int modeZero = 0;
    public static final int modeOne = 1;
    public static final int modeTwo = 2;
    public static final int stateOff = 0;
    public static final int stateOn = 1;
    
    public static final int[] pairAttrs = { 2130969510, 2130969589 };
    public static final int[] fiveAttrs = { 16843173, 16843551, 16844359, 2130968628, 2130969207 };
    public static final int[] colorAttrs = { 2130969094, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099, 2130969100 };
    public static final int[] tenAttrs = { 16844082, 16844083, 16844095, 16844143, 16844144, 2130969092, 2130969101, 2130969102, 2130969103, 2130969845 };
    public static final int[] sizeAttrs = { 16842755, 16842960, 16842961 };
    /**
     * twoAttrs repeats the first and third values of sizeAttrs, so an index into one array does
     * not carry over to the other.
     */
    public static final int[] twoAttrs = { 16842755, 16842961 };
    public static final int[] twelveAttrs = { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };
    public static final int[] shortAttrs = { 16843173, 16844052 };
}
