/*
 * Checks, under Robolectric, how PermissionSettingsDialog.createPermissionDialog handles the
 * permissions it is given. For ungranted permissions it returns a dialog whose list has one row
 * per permission group, and its negative button reaches the caller's listener and closes the
 * dialog. When every permission is granted it returns null. setUp registers the permissions and
 * their groups with the shadow package manager before each test, so the dialog can look up group
 * labels.
 */
package permission2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.calendar.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionSettingsDialogTest {
    private Activity activity;

    /**
     * Registers a permission under a group, and the group with its label, in the shadow package
     * manager. setUp declares the Contacts group twice, once for each contacts permission.
     */
    private void declare(String permission, String group, String groupLabel) {
        PermissionInfo info = new PermissionInfo();
        info.name = permission;
        info.group = group;
        shadowOf(activity.getPackageManager()).addPermissionInfo(info);
        PermissionGroupInfo groupInfo = new PermissionGroupInfo();
        groupInfo.name = group;
        groupInfo.nonLocalizedLabel = groupLabel;
        shadowOf(activity.getPackageManager()).addPermissionGroupInfo(groupInfo);
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        declare(Manifest.permission.READ_CONTACTS, "android.permission-group.CONTACTS", "Contacts");
        declare(Manifest.permission.WRITE_CONTACTS, "android.permission-group.CONTACTS", "Contacts");
        declare(Manifest.permission.READ_CALENDAR, "android.permission-group.CALENDAR", "Calendar");
    }

    @Test
    public void deniedPermissionsShowOneRowPerGroupAndCancelReachesTheCaller() {
        List<Integer> cancelled = new ArrayList<>();
        // Three denied permissions in two groups: READ_CONTACTS and WRITE_CONTACTS share the
        // Contacts group, so two rows are expected, not three. The listener records the button id
        // it is called with.
        AlertDialog dialog = PermissionSettingsDialog.createPermissionDialog(activity, 1,
                new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CALENDAR},
                (d, which) -> cancelled.add(which), null);
        RecyclerView list = dialog.findViewById(R.id.permission_listview);
        // RecyclerView creates its child rows only when measured and laid out; without this,
        // getChildCount would be 0.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);

        assertEquals(2, list.getAdapter().getItemCount());
        // Runs posted main-looper work before the row labels are read.
        ShadowLooper.idleMainLooper();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            labels.add(((TextView) list.getChildAt(i).findViewById(R.id.permission_label)).getText().toString());
        }
        // Row order is not under test, so the labels are sorted before comparing.
        labels.sort(null);
        assertEquals(List.of("Calendar", "Contacts"), labels);

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(DialogInterface.BUTTON_NEGATIVE), cancelled);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void grantedPermissionsGiveNoDialog() {
        // The only requested permission is granted, so null is expected; no listeners are needed.
        shadowOf(activity).grantPermissions(Manifest.permission.READ_CALENDAR);

        assertNull(PermissionSettingsDialog.createPermissionDialog(activity, 0,
                new String[]{Manifest.permission.READ_CALENDAR}, null, null));
    }
}
