package request;

import android.Manifest;

import java.util.HashMap;
import java.util.Map;

import calendar.permission.CalendarPermissions;
import permission.RuntimePermissionInfo;

/**
 * The old generation's table of runtime permission requests by id: the id is also the request
 * code the answer comes back with. 1 asks for the calendar (with notifications), 5 and 1104 for
 * the contacts (attendee photos, contact picker).
 */
public class PermissionRequestBuilder {
    private static final PermissionRequestBuilder INSTANCE = new PermissionRequestBuilder();

    private final Map<Integer, RuntimePermissionInfo> infos = new HashMap<>();

    private PermissionRequestBuilder() {
        infos.put(1, new CalendarPermissions(1));
        infos.put(5, new ContactsPermission(5));
        infos.put(1104, new ContactsPermission(1104));
    }

    public static PermissionRequestBuilder getInstance() {
        return INSTANCE;
    }

    /** Null for an id the table does not hold. */
    public RuntimePermissionInfo getPermissionInfo(int permId) {
        return infos.get(permId);
    }

    static class ContactsPermission extends RuntimePermissionInfo {
        ContactsPermission(int id) {
            super(Manifest.permission.READ_CONTACTS, id);
        }
    }
}
