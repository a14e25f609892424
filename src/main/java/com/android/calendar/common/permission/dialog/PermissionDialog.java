package com.android.calendar.common.permission.dialog;

import android.app.DialogFragment;
import android.content.DialogInterface;

import dialog.PermissionDialogFragment;

/** The old screens' "permissions needed" dialog, of the kinds below. */
public final class PermissionDialog {
    public enum Type {
        /** The screen cannot open without the permissions: Settings or Close. */
        UNABLE_TO_OPEN_APP
    }

    private PermissionDialog() {
    }

    public static DialogFragment create(Type type, String[] permissions, DialogInterface.OnClickListener closeListener,
            DialogInterface.OnClickListener settingsListener, int messageRes) {
        return PermissionDialogFragment.newInstance(1, "", permissions,
                settingsListener != null ? settingsListener : new OpenSettings(), closeListener, messageRes, false, false);
    }

    /** Opens the app's settings page, where the permissions can be turned on. */
    static final class OpenSettings implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            android.content.Context context = ((android.app.Dialog) dialog).getContext();
            android.content.Intent intent = new android.content.Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    android.net.Uri.fromParts("package", context.getPackageName(), null));
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
