/*
 * Client that talks to the platform app in two ways: synchronous queries through the shared
 * DataIF, and asynchronous requests through the shared IpcIF. Every query method here returns null
 * when the platform app is not installed. Requests carry integer codes such as 4, 8, 16, 256 and
 * 1024. The make factory methods turn a caller's listener into a handler that decodes the Response
 * status code and payload Bundle. Opening the configuration UI is throttled, so repeated calls
 * within one second are dropped.
 */
package com.samsung.android.sdk.stkit.client;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.samsung.android.sdk.stkit.command.BaseControl;
import com.samsung.android.sdk.stkit.command.ControlMeta;
import com.samsung.android.sdk.stkit.listener.AdvControlResultListener;
import com.samsung.android.sdk.stkit.listener.ConfigurationMeasureListener;
import com.samsung.android.sdk.stkit.listener.ConfigurationUpdatedListener;
import com.samsung.android.sdk.stkit.listener.ControlResultListener;
import com.samsung.android.sdk.stkit.listener.KitSupportStatusListener;
import com.samsung.android.service.stplatform.communicator.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Predicate;

import v1.MetaPair;

class BasicClientImpl extends ClientImpl {

    /**
     * Minimum gap in milliseconds between accepted showConfigUI calls.
     */
    static final long UI_INJECTION_MARGIN = 1000L;
    /**
     * Wall-clock time of the last accepted showConfigUI call; starting at 0 lets the first call
     * through.
     */
    long lastInjectionTimeMs = 0;

    @Override
    public void showConfigUI(Activity activity, int requestCode, String configurationData, boolean masterSwitchStatus, int titleResId, String metaData, int groupType, ConfigurationUpdatedListener listener) {
        // The throttle runs first and records the time before the install check, so a call that
        // then stops because the app is missing still blocks the next call for a second.
        if (isRequestedWithInInjectionMargin())
            return;

        if (!getDataIF().isStPlatformInstalled())
            return;

        // Explicit intent aimed at the platform package; the extras carry the caller's arguments
        // plus its package name.
        Intent intent = new Intent();
        intent.setPackage("com.samsung.android.service.stplatform");
        intent.setAction("com.samsung.android.service.stplatform.ACTION_LAUNCH_CONFIGURATION_UI");
        intent.putExtra("configuration_data", configurationData);
        intent.putExtra("title_res_id", titleResId);
        intent.putExtra("master_switch_status", masterSwitchStatus);
        intent.putExtra("meta_data", metaData);
        intent.putExtra("configuration_group_type", groupType);
        intent.putExtra("package", activity.getPackageName());

        showConfigUI(intent, activity, requestCode);

        if (listener != null) {
            // Only with a listener: request 256 installs a receiver that keeps forwarding
            // configuration updates until a response fails the checker, which unregisters it.
            getIpcIF().sendIpcRequest(new IpcRequest(256, 0, null), makeConfigurationMonitoringDataReceiver(makeConfigUpdateResponseChecker(listener)));
        }
    }

    // 마지막 요청 후 UI_INJECTION_MARGIN 이내의 중복 요청은 무시
    private boolean isRequestedWithInInjectionMargin() {
        long curMs = System.currentTimeMillis();
        // Strictly greater: if the last call was at 5000 ms, a call at 6000 is dropped, while one
        // at 6001 is accepted and becomes the new reference.
        if (curMs > (lastInjectionTimeMs + UI_INJECTION_MARGIN)) {
            lastInjectionTimeMs = curMs;
            return false;
        }
        return true;
    }

    @Override
    public String queryDescription(String string) {
        return this.queryDescription(string, 0);
    }

    @Override
    public String queryDescription(String string, int n) {
        // n is passed on as the version; the one-argument overload uses 0.
        return getDataIF().isStPlatformInstalled() ? getDataIF().getDescriptionText(string, n) : null;
    }

    @Override
    public MetaPair queryUIMeta(String string) {
        return this.queryUIMeta(string, 0);
    }

    @Override
    public MetaPair queryUIMeta(String string, int n) {
        return getDataIF().isStPlatformInstalled() ? getDataIF().getUIMetaInfo(string, n) : null;
    }

    public void showConfigUI(Intent intent, Activity activity, int n) {
        // When no activity resolves the intent, nothing is launched and no IPC is sent, so the
        // call does nothing.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, n);
            // Request 4 is sent only after a launch, with no response handler.
            getIpcIF().sendIpcRequest(4, 0, null);
        }
    }

    public BasicClientImpl(Context context) {
        super(context);
    }

    @Override
    public void controlThings(ControlResultListener controlResultListener, BaseControl baseControl) {
        isSupported(makeSupportListenerForControlThings(controlResultListener, baseControl));
    }

    @Override
    public void measureConfigurationData(ConfigurationMeasureListener configurationMeasureListener, String string, String string2, boolean bl) {
        // When the kit is unsupported, the result is reported at once as a failed measurement with
        // an empty list, and no IPC is sent.
        if (!getDataIF().isKitSupported()) {
            configurationMeasureListener.onMeasured(false, new ArrayList());
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("version", com.samsung.android.service.stplatform.communicator.ProtocolInfo.CURRENT.version);
        bundle.putString("value", string);
        bundle.putBoolean("is_location_based", bl);
        bundle.putString("group_id", string2);
        // The consumer is built per response, so the platform version check in
        // makeMeasureResponseConsumer runs when the reply arrives, not when the request is sent.
        getIpcIF().sendIpcRequest(new IpcRequest(1024, 0, bundle), response -> makeMeasureResponseConsumer(configurationMeasureListener).accept(response));
    }

    public KitSupportStatusListener makeSupportListenerForControlThings(ControlResultListener controlResultListener, BaseControl baseControl) {
        // Runs after the asynchronous support check started by controlThings; if unsupported, the
        // caller gets NOT_SUPPORTED and the control is never sent.
        return bl -> {
            if (!bl) {
                controlResultListener.onResult(false, ControlResultListener.Error.NOT_SUPPORTED);
            } else {
                // Configuration-type controls go as request 8 and all others as 16; the data type
                // is compared with the enum ordinal.
                int n = baseControl.getDataType() == ControlMeta.DataType.CONFIGURATION.ordinal() ? 8 : 16;
                this.getIpcIF().sendIpcRequest(new IpcRequest(n, 0, baseControl.buildControlData()), response -> this.makeControlResponseConsumer(controlResultListener).accept(response));
            }
        };
    }

    public Predicate<Response> makeConfigUpdateResponseChecker(ConfigurationUpdatedListener configurationUpdatedListener) {
        // Yields true only for a non-null response with status 2, a payload and a non-null "value"
        // string, and in that case onUpdated has already been called with that string. Any other
        // response yields false.
        return response -> Optional.ofNullable(response)
                .map(Response::getStatusCode)
                .filter(code -> code == 2)
                .flatMap(code -> Optional.ofNullable(response.payload))
                .map(bundle -> bundle.getString("value", null))
                .map(t -> {
                    configurationUpdatedListener.onUpdated(t);
                    return true;
                })
                .orElse(Boolean.FALSE);
    }

    public IpcIF.ResponseReceivedListener makeConfigurationMonitoringDataReceiver(Predicate<Response> predicate) {
        return response -> {
            // A false result removes the listener for code 256, which ends monitoring; a true
            // result keeps it registered for the next update.
            if(Boolean.FALSE.equals(predicate.test(response))) {
                BasicClientImpl.this.getIpcIF().setResponseReceivedListener(256, null);
            }
        };
    }

    public Consumer<Response> makeControlResponseConsumer(ControlResultListener controlResultListener) {
        return response -> {
            int i = Optional.of(response)
                    .map(Response::getStatusCode)
                    .orElse(0);
            // A missing payload becomes an empty Bundle, so the reason falls back to "not_defined"
            // and the restore data to null.
            Bundle bundle = Optional.of(response)
                    .map(Response::getPayload)
                    .orElse(new Bundle());
            // 상태 코드 2 는 성공
            boolean success = i == 2;
            // Advanced listeners also receive the "restore_configuration" string from the payload.
            if (controlResultListener instanceof AdvControlResultListener) {
                String restoreFunctionData = bundle.getString("restore_configuration", null);
                ((AdvControlResultListener)controlResultListener).onResult(success, restoreFunctionData, ControlResultListener.Error.getErrorByString(bundle.getString("reason", "not_defined")));
            } else {
                controlResultListener.onResult(success, ControlResultListener.Error.getErrorByString(bundle.getString("reason", "not_defined")));
            }
        };
    }

    // ST platform 버전에 따라 측정 결과 형식(Map / List)이 다름
    public Consumer<Response> makeMeasureResponseConsumer(ConfigurationMeasureListener measureListener) {
        // At platform version 120000000 or above, the result arrives as a serialized HashMap under
        // "value"; older versions send a string ArrayList. Both forms always report success as
        // true, and a missing value becomes an empty collection.
        return getDataIF().getStPlatformVersionCode() >= 120000000L
                ? response -> measureListener.onMeasured(true, (Map) Optional.of(response)
                        .map(Response::getPayload)
                        .filter(bundle -> bundle.containsKey("value"))
                        .map(bundle -> (HashMap) bundle.getSerializable("value"))
                        .orElse(new HashMap<>()))
                : response -> measureListener.onMeasured(true, (List) Optional.of(response)
                        .map(Response::getPayload)
                        .map(bundle -> bundle.getStringArrayList("value"))
                        .orElse(new ArrayList<>()));
    }

    @Override
    public Bundle queryCatalog(String string) {
        return getDataIF().isStPlatformInstalled() ? getDataIF().queryCatalog(string) : null;
    }

    @Override
    public Bundle queryUserInfo() {
        return getDataIF().isStPlatformInstalled() ? getDataIF().queryUserInfo() : null;
    }

}
