/*
 * Groups two fixed int constants so callers can refer to them by name.
 */
package app.resources;

public abstract class ColorIds
{
    public static final int firstColorId = 2131100460;
    public static final int secondColorId = 2131100461;
}
