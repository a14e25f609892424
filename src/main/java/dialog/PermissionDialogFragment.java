/*
 * newInstance copies its arguments into public fields, and onCreateDialog reads them to build the
 * alert. The text is made of the given or default message, followed by one bullet line for each
 * distinct permission label. The positive button always opens Settings through the caller's
 * listener. The negative button reads Close for type 1 and Cancel otherwise. A cancel ends the
 * host activity only when finishOnCancel is set.
 */
package dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Bundle;

import com.samsung.android.calendar.R;

/**
 * Tells the user which permissions are off and that they can be turned on only in the app's
 * settings. Type 1: the screen cannot open without them (Settings / Close). The listeners are
 * the caller's; the dialog is not kept across a re-creation.
 */
public class PermissionDialogFragment extends DialogFragment {
    public int type;
    public String title;
    public String[] permissions;
    public DialogInterface.OnClickListener positiveListener;
    public DialogInterface.OnClickListener negativeListener;
    public int messageRes;
    public boolean cancelable;
    public boolean finishOnCancel;

    public static PermissionDialogFragment newInstance(int type, String title, String[] permissions,
            DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative,
            int messageRes, boolean cancelable, boolean finishOnCancel) {
        PermissionDialogFragment fragment = new PermissionDialogFragment();
        fragment.type = type;
        fragment.title = title;
        fragment.permissions = permissions;
        fragment.positiveListener = positive;
        fragment.negativeListener = negative;
        fragment.messageRes = messageRes;
        fragment.cancelable = cancelable;
        fragment.finishOnCancel = finishOnCancel;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A messageRes of 0 selects the default permission message.
        StringBuilder message = new StringBuilder(getString(messageRes != 0 ? messageRes : R.string.permission_dialog_message));
        for (String label : permissionLabels()) {
            // Each label goes on its own line after a bullet, so two distinct labels add two lines
            // under the message.
            message.append("\n\u2022 ").append(label);
        }
        // With cancelable false, back and outside touches do not cancel the dialog, and those are
        // the paths that lead to onCancel below.
        setCancelable(cancelable);
        return new AlertDialog.Builder(getActivity())
                .setTitle(title == null || title.isEmpty() ? getString(R.string.permission_dialog_title) : title)
                .setMessage(message)
                .setPositiveButton(R.string.permission_dialog_settings, positiveListener)
                .setNegativeButton(type == 1 ? R.string.permission_dialog_close : android.R.string.cancel, negativeListener)
                .create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // getActivity is null once the fragment is detached, and then there is nothing to finish.
        if (finishOnCancel && getActivity() != null) {
            getActivity().finish();
        }
    }

    /** The names of the permission groups asked for, each once, in the order asked. */
    private java.util.List<String> permissionLabels() {
        // The LinkedHashSet keeps the first-seen order and drops repeats, so two permissions with
        // the same label give a single line.
        java.util.LinkedHashSet<String> labels = new java.util.LinkedHashSet<>();
        PackageManager pm = getActivity().getPackageManager();
        // A null array leaves the list empty, and the message is then the text alone.
        if (permissions != null) {
            for (String permission : permissions) {
                CharSequence label = permission;
                try {
                    // An unknown permission name throws NameNotFoundException, so the raw name
                    // string is used as the label.
                    PermissionInfo info = pm.getPermissionInfo(permission, 0);
                    label = info.loadLabel(pm);
                } catch (PackageManager.NameNotFoundException e) {
                    // the raw name stands
                }
                labels.add(label.toString());
            }
        }
        return new java.util.ArrayList<>(labels);
    }
}
