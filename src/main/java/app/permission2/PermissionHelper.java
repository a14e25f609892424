/*
 * Checks Android runtime permissions and builds the dialog that sends the user to the app's system
 * settings when permissions are missing. getDeniedPermissions reduces a requested list to the
 * permissions not granted. createPermissionDialogWithOptions then labels the dialog with the group
 * of the first denied entry, found through getGroupName and the fixed PERMISSION_GROUPS table, and
 * wires its buttons to openAppSettings and onCancelClicked. checkOrRequest, hasPermissions,
 * allGranted and isPermanentlyDenied answer grant questions before or after a request. All members
 * are static, and the only shared state is the group table, filled once at class load.
 */
package app.permission2;

import permission.RuntimePermissionInfo;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.calendar.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.log.LogUtil;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import request.PermissionRequestBuilder;

public abstract class PermissionHelper {
    /**
     * Maps a permission name to its group name. getGroupName consults this table first and falls
     * back to the group reported by the package manager only when a permission is absent here.
     */
    public static final Map<String, String> PERMISSION_GROUPS = new ArrayMap<>();
    static {
        PERMISSION_GROUPS.put(Manifest.permission.READ_CONTACTS, Manifest.permission_group.CONTACTS);
        PERMISSION_GROUPS.put(Manifest.permission.WRITE_CONTACTS, Manifest.permission_group.CONTACTS);
        PERMISSION_GROUPS.put(Manifest.permission.READ_CALENDAR, Manifest.permission_group.CALENDAR);
        PERMISSION_GROUPS.put(Manifest.permission.WRITE_CALENDAR, Manifest.permission_group.CALENDAR);
        PERMISSION_GROUPS.put(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission_group.STORAGE);
        PERMISSION_GROUPS.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission_group.STORAGE);
        PERMISSION_GROUPS.put(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission_group.LOCATION);
        PERMISSION_GROUPS.put(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission_group.LOCATION);
        PERMISSION_GROUPS.put(Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission_group.LOCATION);
        PERMISSION_GROUPS.put(Manifest.permission.READ_PHONE_STATE, Manifest.permission_group.PHONE);
    }

    /**
     * Keeps the input order. When every permission is granted the result is an empty array, not
     * null.
     */
    public static String[] getDeniedPermissions(Context context, String[] requiredPermissions) {
        List<String> deniedPermissions = new ArrayList(requiredPermissions.length);
        for (String requiredPermission : requiredPermissions) {
            if (ContextCompat.checkSelfPermission(context, requiredPermission) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(requiredPermission);
            }
        }
        return deniedPermissions.toArray(new String[deniedPermissions.size()]);
    }

    /**
     * Labels the dialog with the group of the first denied permission only, so a mix from several
     * groups shows just one group. Returns false only for missing input. If the package manager
     * lookup fails, label and icon are still set, to null, and true is returned.
     */
    public static boolean bindPermissionGroupView(Activity activity, String[] deniedPermissions, ImageView icon, TextView label) {
        if (deniedPermissions == null || deniedPermissions.length == 0 || icon == null || label == null) {
            return false;
        }
        Drawable drawable = null;
        String groupLabel = null;
        try {
            PackageManager packageManager = activity.getPackageManager();
            PermissionInfo permInfo = packageManager.getPermissionInfo(deniedPermissions[0], PackageManager.GET_META_DATA);
            PermissionGroupInfo permGroupInfo = packageManager.getPermissionGroupInfo(getGroupName(permInfo), PackageManager.GET_META_DATA);
            groupLabel = permGroupInfo.loadLabel(packageManager).toString();
            // A group with no icon resource leaves the drawable null, which clears the ImageView.
            if (permGroupInfo.icon != 0) {
                drawable = permGroupInfo.loadIcon(packageManager);
            } else {
                LogUtil.error("Calendar$PermissionHelper", "No permission icon is provided");
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.errorWithThrowable("Calendar$PermissionHelper", "Fail to find package", e);
        }
        label.setText(groupLabel);
        icon.setImageDrawable(drawable);
        return true;
    }

    /**
     * Example: WRITE_CALENDAR resolves through the table to the CALENDAR group. A permission
     * missing from the table uses pInfo.group, which may itself be null.
     */
    public static String getGroupName(PermissionInfo pInfo) {
        String group = (String) PERMISSION_GROUPS.get(pInfo.name);
        if (TextUtils.isEmpty(group)) {
            return pInfo.group;
        }
        return group;
    }

    /**
     * Returns true at once when every permission registered under permId is granted. Otherwise it
     * starts the system request with permId as the request code and returns false; the answer
     * arrives later in the activity's onRequestPermissionsResult with that code.
     */
    public static boolean checkOrRequest(Activity activity, int permId) {
        RuntimePermissionInfo info = PermissionRequestBuilder.getInstance().getPermissionInfo(permId);
        if (hasPermissions(activity, info.getPermissions())) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, info.getPermissions(), permId);
        return false;
    }

    public static AlertDialog createPermissionDialog(Activity activity, String[] requiredPermissions, boolean finishParent) {
        return createPermissionDialogWithOptions(activity, requiredPermissions, finishParent, false, null);
    }

    /**
     * Returns null when the activity is null or finishing. It also returns null when nothing in
     * requiredPermissions is denied, because bindPermissionGroupView rejects an empty list.
     * Callers must check for null before showing the dialog.
     */
    public static AlertDialog createPermissionDialogWithOptions(Activity activity, String[] requiredPermissions, boolean finishParent, boolean shouldOpenAppSetting, Runnable postRunnable) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        String[] deniedPermissions = getDeniedPermissions(activity, requiredPermissions);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LinearLayout body = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.permission_list_body, null);
        if (!bindPermissionGroupView(activity, deniedPermissions, (ImageView) body.findViewById(R.id.permission_icon), (TextView) body.findViewById(R.id.permission_name))) {
            return null;
        }
        TextView bodyMessage = (TextView) body.findViewById(R.id.body_message);
        // shouldOpenAppSetting only picks between the two message strings; both buttons behave the
        // same either way.
        int resource = shouldOpenAppSetting ? R.string.go_to_setting_to_get_open_permission : R.string.go_to_setting_to_get_permission;
        // The app label is wrapped in a bold tag and substituted into the message, and
        // Html.fromHtml turns that tag into styling.
        bodyMessage.setText(Html.fromHtml(activity.getResources().getString(resource,
                "<b>" + activity.getResources().getString(R.string.app_label) + "</b>")));
        builder.setView(body);
        builder.setPositiveButton(R.string.menu_preferences, (dialog, which) -> openAppSettings(activity, dialog, which));
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> onCancelClicked(finishParent, activity, postRunnable, dialog, which));
        // Back presses and outside touches cannot close the dialog, so one of the two buttons must
        // run. That is what makes the finish and postRunnable steps of the cancel path happen.
        builder.setCancelable(false);


        return builder.create();
    }

    /**
     * An empty results array counts as not granted. Only PERMISSION_DENIED entries fail; any other
     * value is treated as granted.
     */
    public static boolean allGranted(int[] grantResults) {
        if (grantResults.length < 1) {
            return false;
        }
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Stops at the first permission not granted and logs it. An empty array returns true.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                Log.d("Calendar$PermissionHelper", "hasPermissions return false : " + permission);
                return false;
            }
        }
        return true;
    }

    /**
     * Asks the package manager, through reflection, whether any permission was revoked by the user
     * with the fixed flag, and returns true as soon as one is. An empty array gives false. Any
     * exception from the lookup or the call, including the method not existing on the device, is
     * reported as permanently denied.
     */
    public static boolean isPermanentlyDenied(Context context, String[] permissions) {
        boolean permissionRevokedByUserFixed;
        try {
            PackageManager packageManager = context.getPackageManager();
            Method isPermissionRevokedByUserFixed = packageManager.getClass().getMethod("isPermissionRevokedByUserFixed", new Class[]{String.class, String.class});
            if (isPermissionRevokedByUserFixed == null) {
                Log.e("Calendar$PermissionHelper", "Reflected method of isPermissionRevokedByUserFixed is null.");
                permissionRevokedByUserFixed = true;
            } else {
                permissionRevokedByUserFixed = false;
                for (String str : permissions) {
                    if (((Boolean) isPermissionRevokedByUserFixed.invoke(packageManager, str, context.getPackageName())).booleanValue()) {
                        return permissionRevokedByUserFixed = true;
                    }
                }
            }
            return permissionRevokedByUserFixed;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Opens this app's details page in system settings. If no activity handles the intent, the
     * error is only printed, and the dialog is dismissed either way. which is not used.
     */
    public static void openAppSettings(Activity activity, DialogInterface dialog, int which) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
        dialog.dismiss();
    }

    /**
     * Dismisses the dialog first. It then finishes the parent only when asked and not already
     * finishing, and runs postRunnable last, even after finish was requested.
     */
    public static void onCancelClicked(boolean shouldFinish, Activity activity, Runnable postRunnable, DialogInterface dialog, int which) {
        dialog.dismiss();
        if (shouldFinish && !activity.isFinishing()) {
            activity.finish();
        }
        if (postRunnable != null) {
            postRunnable.run();
        }
    }
}
