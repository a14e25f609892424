package request;

import android.Manifest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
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
    /** The permissions of the ids added to a request made with create(). */
    private final List<String> requested = new ArrayList<>();

    private PermissionRequestBuilder() {
        infos.put(1, new CalendarPermissions(1));
        infos.put(5, new ContactsPermission(5));
        infos.put(1104, new ContactsPermission(1104));
    }

    public static PermissionRequestBuilder getInstance() {
        return INSTANCE;
    }

    /** A new request: addPermissionType adds the permissions of an id, build gives them all. */
    public static PermissionRequestBuilder create() {
        return new PermissionRequestBuilder();
    }

    public PermissionRequestBuilder addPermissionType(int permId) {
        Collections.addAll(requested, getPermissionInfo(permId).getPermissions());
        return this;
    }

    public String[] build() {
        return requested.toArray(new String[0]);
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
