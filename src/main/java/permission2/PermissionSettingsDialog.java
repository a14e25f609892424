/*
 * Builds a non-cancelable alert that lists the permission groups still denied for the given
 * permissions and offers to open this app's settings page. createPermissionDialog goes through
 * getPermissionGroupItems, which resolves each denied permission to a group with
 * getPermissionGroup and turns each distinct group into an icon-and-label row. getPermissionGroup
 * prefers the static permissionGroups table over the group the platform reports. The rows feed a
 * RecyclerView list, and the message from getDialogMessage is rendered as HTML. Both buttons run
 * the caller's listener, if any, and then dismiss the dialog; the positive one first launches the
 * app details settings screen.
 */
package permission2;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.calendar.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import decoration.ListDividerDecoration;
import app.iconlabel.IconLabelItem;
import app.log.LogUtil;
import app.permission2.PermissionHelper;
import ui.permission.PermissionList;

public abstract class PermissionSettingsDialog {
    // Maps a runtime permission to the platform permission group shown in the dialog.
    public static final Map permissionGroups;

    static {
        ArrayMap arrayMap = new ArrayMap();
        permissionGroups = arrayMap;
        arrayMap.put("android.permission.READ_CONTACTS", "android.permission-group.CONTACTS");
        arrayMap.put("android.permission.WRITE_CONTACTS", "android.permission-group.CONTACTS");
        arrayMap.put("android.permission.READ_CALENDAR", "android.permission-group.CALENDAR");
        arrayMap.put("android.permission.WRITE_CALENDAR", "android.permission-group.CALENDAR");
        arrayMap.put("android.permission.READ_EXTERNAL_STORAGE", "android.permission-group.STORAGE");
        arrayMap.put("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission-group.STORAGE");
        arrayMap.put("android.permission.ACCESS_FINE_LOCATION", "android.permission-group.LOCATION");
        arrayMap.put("android.permission.ACCESS_COARSE_LOCATION", "android.permission-group.LOCATION");
        arrayMap.put("android.permission.ACCESS_BACKGROUND_LOCATION", "android.permission-group.LOCATION");
        // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU). On older
        // releases it is left unmapped and falls back to PermissionInfo.group.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayMap.put("android.permission.POST_NOTIFICATIONS", "android.permission-group.NOTIFICATIONS");
        }
        arrayMap.put("android.permission.READ_PHONE_STATE", "android.permission-group.PHONE");
    }

    /**
     * dialogType 0 selects the go_to_setting_to_get_open_permission text and 1 selects
     * go_to_setting_to_get_permission; any other value throws IllegalArgumentException. The app
     * label is wrapped in <b> tags so Html.fromHtml in createPermissionDialog shows it in bold.
     */
    public static String getDialogMessage(Context context, int dialogType) {
        Resources resources = context.getResources();
        String string = resources.getString(R.string.app_label);
        if (dialogType == 0) {
            return resources.getString(R.string.go_to_setting_to_get_open_permission, "<b>" + string + "</b>");
        } else if (dialogType != 1) {
            throw new IllegalArgumentException("Invalid dialog type.");
        } else {
            return resources.getString(R.string.go_to_setting_to_get_permission, "<b>" + string + "</b>");
        }
    }

    /**
     * A null or empty table entry falls back to the platform's group. For example, WRITE_CALENDAR
     * maps to the CALENDAR group whatever PermissionInfo.group reports.
     */
    public static String getPermissionGroup(PermissionInfo permissionInfo) {
        String group = (String) permissionGroups.get(permissionInfo.name);
        return TextUtils.isEmpty(group) ? permissionInfo.group : group;
    }

    /**
     * Only permissions that PermissionHelper reports as denied produce rows. Collecting groups in
     * a HashSet merges permissions that share a group, so denied READ_CALENDAR and WRITE_CALENDAR
     * give a single CALENDAR row. Row order follows HashSet iteration, not the input order.
     */
    public static List getPermissionGroupItems(Context context, String[] permissions) {
        ArrayList arrayList = new ArrayList(permissions.length);
        String[] deniedPermissions = PermissionHelper.getDeniedPermissions(context, permissions);
        try {
            Set<String> groups = new HashSet<>(deniedPermissions.length);
            PackageManager packageManager = context.getPackageManager();
            for (String permission : deniedPermissions) {
                // 128 is the value of PackageManager.GET_META_DATA.
                groups.add(getPermissionGroup(packageManager.getPermissionInfo(permission, 128)));
            }
            Drawable drawable = null;
            for (String group : groups) {
                PermissionGroupInfo permissionGroupInfo = packageManager.getPermissionGroupInfo(group, PackageManager.GET_META_DATA);
                String label = permissionGroupInfo.loadLabel(packageManager).toString();
                if (permissionGroupInfo.icon != 0) {
                    drawable = permissionGroupInfo.loadIcon(packageManager);
                } else {
                    LogUtil.error("Calendar$PermissionSettingsDialog", "No permission icon is provided");
                }
                arrayList.add(new IconLabelItem(drawable, label));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown permission or group aborts the whole loop, so the returned list holds
            // only the rows built before it, possibly none.
            LogUtil.errorWithThrowable("Calendar$PermissionSettingsDialog", "Fail to find package", e);
        }
        return arrayList;
    }

    /**
     * The caller's listener runs before dismiss; a null listener simply skips straight to
     * dismissing.
     */
    public static void dismissAfterListener(DialogInterface.OnClickListener onClickListener, DialogInterface dialogInterface, int which) {
        if (onClickListener != null) {
            onClickListener.onClick(dialogInterface, which);
        }
        dialogInterface.dismiss();
    }

    public static void openAppSettingsAndDismiss(Context context, DialogInterface.OnClickListener onClickListener, DialogInterface dialogInterface, int which) {
        // Opens the system app details page for this package. If no activity handles it, the
        // exception is printed and the listener and dismiss still run.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + context.getPackageName()));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        if (onClickListener != null) {
            onClickListener.onClick(dialogInterface, which);
        }
        dialogInterface.dismiss();
    }

    /**
     * Throws for an empty permission array. Returns null, showing nothing, when no denied
     * permission yields a group row or none is denied. Otherwise the dialog is built and shown
     * through builder.show(), which returns the dialog already visible.
     */
    public static AlertDialog createPermissionDialog(Context context, int dialogType, String[] permissions, DialogInterface.OnClickListener negativeListener, DialogInterface.OnClickListener positiveListener) {
        if (permissions.length == 0) {
            throw new IllegalArgumentException("You must pass the valid permission string array.");
        }
        List permissionGroupItems = getPermissionGroupItems(context, permissions);
        String[] deniedPermissions = PermissionHelper.getDeniedPermissions(context, permissions);
        if (permissionGroupItems.isEmpty()) {
            LogUtil.debug("Calendar$PermissionSettingsDialog", "Permission items to be requested is empty.");
            return null;
        } else if (context == null || deniedPermissions.length == 0) {
            return null;
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // Back presses and outside taps do not close the dialog; only the two buttons do, and
            // both dismiss it.
            builder.setCancelable(false);
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.winset_permission_settings_dialog, null);
            RecyclerView recyclerView = (RecyclerView) linearLayout.findViewById(R.id.permission_listview);
            recyclerView.addItemDecoration(new ListDividerDecoration(context, 1, R.drawable.winset_dialog_permission_body_list_item_divider_horizontal));
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(new PermissionList(LayoutInflater.from(context), permissionGroupItems));
            recyclerView.setHasFixedSize(true);
            recyclerView.setFocusable(false);
            ((TextView) linearLayout.findViewById(R.id.body_message)).setText(Html.fromHtml(getDialogMessage(context, dialogType)));
            builder.setView(linearLayout);
            // Cancel only forwards to negativeListener, while the positive menu_preferences button
            // opens app settings before forwarding to positiveListener.
            builder.setNegativeButton(R.string.cancel, (dialogInterface, which) -> dismissAfterListener(negativeListener, dialogInterface, which));
            builder.setPositiveButton(R.string.menu_preferences, (dialogInterface, which) -> openAppSettingsAndDismiss(context, positiveListener, dialogInterface, which));
            return builder.show();
        }
    }
}
