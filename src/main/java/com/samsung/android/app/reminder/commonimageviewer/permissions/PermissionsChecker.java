/*
 * Collects the runtime permissions that are still denied and asks for them, either through the
 * context itself when it implements PermissionRequester or through PermissionRequestActivity
 * started in a new task. The outcome goes to a granted or rejected listener. A builder fills the
 * pending list and the listeners, then start() calls checkPermissions. That call fires the granted
 * listener at once when nothing is pending, or else launches the request. The result returns
 * through the inner ResultReceiver, which is bound to this instance and may show a
 * denied-permissions dialog before reporting rejection.
 */
package com.samsung.android.app.reminder.commonimageviewer.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import logging.AppLogger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;

import requester.PermissionRequester;
import dialogs.PermissionDialogHelper;

public class PermissionsChecker {
    public static final Object lock = new Object();
    /**
     * Shared by all instances and read and incremented only under lock, so checkers created
     * concurrently get distinct request codes: the first gets 0, the next 1.
     */
    public static Integer instanceCounter = 0;
    public PermissionGrantedListener grantedListener = null;
    public PermissionRejectedListener rejectedListener = null;
    /**
     * Filled by addPermission and sent unchanged as the permission list of the request.
     */
    public ArrayList<String> pendingPermissions = new ArrayList<>();
    /**
     * Entries here are removed from the list shown in the denied-permissions dialog but stay in
     * the list given to the rejected listener.
     */
    public ArrayList<String> ignoredPermissions = new ArrayList<>();
    public int requestCode = 0;
    /**
     * The weak reference does not keep the context reachable, so get() can return null once the
     * context is collected.
     */
    public WeakReference<Context> contextRef;

    public interface PermissionGrantedListener {
        void onPermissionsGranted();
    }

    public interface PermissionRejectedListener {
        void onPermissionsRejected(Collection collection);
    }

    public class PermissionResultReceiver extends ResultReceiver {
        public PermissionResultReceiver(Handler handler) {
            super(handler);
        }

        private boolean isIgnoredPermission(String str) {
            return PermissionsChecker.this.ignoredPermissions.contains(str);
        }

        /**
         * Used as the dialog helper's callback; it reports the original rejected list, not the
         * merged list the dialog displayed.
         */
        private void notifyRejectedListener(ArrayList arrayList, DialogInterface dialogInterface) {
            if (PermissionsChecker.this.rejectedListener != null) {
                PermissionsChecker.this.rejectedListener.onPermissionsRejected(arrayList);
            }
        }

        @Override // android.os.ResultReceiver
        public void onReceiveResult(int i, Bundle bundle) {
            // Without a bundle neither listener is called.
            if (bundle == null) {
                AppLogger.error("PermissionsChecker", "resultData is null.");
                return;
            }
            ArrayList<String> stringArrayList = bundle.getStringArrayList("rejectedList");
            // A missing or empty rejected list counts as full success.
            if (stringArrayList == null || stringArrayList.isEmpty()) {
                if (PermissionsChecker.this.grantedListener != null) {
                    PermissionsChecker.this.grantedListener.onPermissionsGranted();
                    return;
                }
                return;
            }
            Context context = (Context) PermissionsChecker.this.contextRef.get();
            ArrayList<String> stringArrayList2 = bundle.getStringArrayList("neverAskList");
            // Rejections with no never-ask entries go straight to the listener without a dialog.
            if (stringArrayList2 == null || stringArrayList2.isEmpty()) {
                if (PermissionsChecker.this.rejectedListener != null) {
                    PermissionsChecker.this.rejectedListener.onPermissionsRejected(stringArrayList);
                    return;
                }
                return;
            }
            // The dialog list is never-ask plus rejected. For example, never-ask [A] and rejected
            // [B] give [A, B]; a name in both lists appears twice.
            stringArrayList2.addAll(stringArrayList);
            stringArrayList2.removeIf(str -> isIgnoredPermission(str));
            // If every entry was ignored, or the activity is finishing, no dialog is shown, and
            // the listener still gets the full rejected list.
            if (stringArrayList2.isEmpty() || isActivityFinishing(context)) {
                if (PermissionsChecker.this.rejectedListener != null) {
                    PermissionsChecker.this.rejectedListener.onPermissionsRejected(stringArrayList);
                }
            } else {
                PermissionDialogHelper.showDeniedPermissionsDialog(context, stringArrayList2,
                        dialogInterface -> notifyRejectedListener(stringArrayList, dialogInterface));
            }
        }
    }

    /**
     * Chains setup calls on a fresh checker. Listeners should be set before start(), because
     * start() may call the granted listener synchronously.
     */
    public static class PermissionRequestBuilder {
        public PermissionsChecker checker;
        public boolean started = false;

        public PermissionRequestBuilder(PermissionsChecker permissionsChecker) {
            this.checker = permissionsChecker;
        }

        public PermissionRequestBuilder addPermission(String str) {
            // Only denied permissions are queued, and adding one twice queues it twice.
            if (((Context) this.checker.contextRef.get()).checkSelfPermission(str) == PackageManager.PERMISSION_DENIED) {
                this.checker.pendingPermissions.add(str);
                return this;
            }
            AppLogger.debug("PermissionsChecker", "already granted:" + str);
            return this;
        }

        public boolean hasNoPendingPermissions() {
            return this.checker.pendingPermissions.isEmpty();
        }

        public PermissionRequestBuilder withGrantedListener(PermissionGrantedListener permissionGrantedListener) {
            this.started = false;
            this.checker.grantedListener = permissionGrantedListener;
            return this;
        }

        public PermissionRequestBuilder withRejectedListener(PermissionRejectedListener permissionRejectedListener) {
            this.started = false;
            this.checker.rejectedListener = permissionRejectedListener;
            return this;
        }

        /**
         * Request codes were fixed when the checker was built, so repeated start() calls reuse the
         * same code.
         */
        public void start() {
            this.started = true;
            this.checker.checkPermissions();
        }
    }

    public PermissionsChecker(Context context) {
        synchronized (lock) {
            this.requestCode = instanceCounter.intValue();
            instanceCounter = Integer.valueOf(instanceCounter.intValue() + 1);
        }
        this.contextRef = new WeakReference<>(context);
    }

    public static PermissionRequestBuilder createBuilder(Context context) {
        return new PermissionRequestBuilder(new PermissionsChecker(context));
    }

    /**
     * If the activity is finishing, this returns without calling any listener.
     */
    public final void launchPermissionRequest() {
        Context context = (Context) this.contextRef.get();
        if (isActivityFinishing(context)) {
            return;
        }
        // The result is delivered through this thread's queue, or through the main thread's
        // queue if this thread has no Looper.
        Looper looper = Looper.myLooper();
        if (looper == null) {
            looper = Looper.getMainLooper();
        }
        Handler handler = new Handler(looper);
        PermissionResultReceiver permissionResultReceiver = new PermissionResultReceiver(handler);
        // A context that implements PermissionRequester handles the request itself; otherwise the
        // helper activity carries the permissions, code and receiver as extras.
        if (context instanceof PermissionRequester) {
            ((PermissionRequester) context).requestPermissionsForResult(this.requestCode, this.pendingPermissions, permissionResultReceiver);
        } else {
            // A new task is required because the context here may not be an Activity. The receiver
            // travels in the extras so the result comes back to this instance.
            context.startActivity(new Intent(context, PermissionRequestActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("permissions", this.pendingPermissions).putExtra("requestCode", this.requestCode).putExtra("resultReceiver", permissionResultReceiver));
        }
    }

    /**
     * A non-Activity context is never treated as finishing.
     */
    public static boolean isActivityFinishing(Context context) {
        return (context instanceof Activity) && ((Activity) context).isFinishing();
    }

    public void checkPermissions() {
        // An empty pending list means every added permission was already granted, or none was
        // added, so success is reported without launching anything.
        if (this.pendingPermissions.isEmpty()) {
            PermissionGrantedListener permissionGrantedListener = this.grantedListener;
            if (permissionGrantedListener != null) {
                permissionGrantedListener.onPermissionsGranted();
                return;
            }
            return;
        }
        launchPermissionRequest();
    }
}
