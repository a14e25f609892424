/*
 * Groups three fixed int constants so callers can refer to them by name.
 */
package app.resources;

public abstract class AttrIds
{
    public static final int firstId = 2130771997;
    public static final int secondId = 2130771999;
    public static final int thirdId = 2130772000;
}
