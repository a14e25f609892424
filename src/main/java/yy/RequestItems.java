package yy;

/** Permission sets for a permission request. */
public class RequestItems {
    public static final String[] DEFAULT = Permissions.CALENDAR;
}
