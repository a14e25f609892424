/*
 * Groups three fixed int constants so callers can refer to them by name.
 */
package app.resources;

public abstract class ViewIds
{
    public static final int firstViewId = 2131296635;
    public static final int secondViewId = 2131297051;
    public static final int thirdViewId = 2131297200;
}
