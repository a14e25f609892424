package yy;

import android.Manifest;

/** Permission groups the screens ask for. */
public class Permissions {
    public static final String[] CALENDAR = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
}
