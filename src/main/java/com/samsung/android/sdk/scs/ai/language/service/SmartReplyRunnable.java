/*
 * Sends one input text with an auth header to the remote smart reply service and completes this
 * task from the observer callbacks. The two setters must run before execute, because execute reads
 * both fields when it runs. The header's context and the service proxy come from the executor,
 * which must be connected first. The task ends with a result string, a ResultErrorException built
 * from an error bundle, or the RemoteException thrown by the request.
 */
package com.samsung.android.sdk.scs.ai.language.service;

import android.os.Bundle;
import android.os.RemoteException;

import com.samsung.android.rubin.sdk.module.fence.MessageLogger;
import com.samsung.android.sdk.scs.ai.language.AppInfo;
import com.samsung.android.sdk.scs.ai.language.ResultErrorException;
import com.samsung.android.sdk.scs.base.tasks.TaskRunnable;
import com.samsung.android.sdk.scs.base.utils.Log;
import com.samsung.android.sivs.ai.sdkcommon.language.SmartReplyServiceProxy;

import java.util.Map;

public class SmartReplyRunnable extends TaskRunnable<String> {
    private static final String TAG = "SmartReplyRunnable";
    Map<String, String> authHeader;
    String inputText;
    SmartReplyServiceExecutor mServiceExecutor;

    public SmartReplyRunnable(SmartReplyServiceExecutor serviceExecutor) {
        super();
        mServiceExecutor = serviceExecutor;
    }

    @Override
    public String getFeatureName() {
        return "FEATURE_AI_GEN_SMART_REPLY";
    }

    /**
     * Replaces any earlier header, and the header is built from the executor's context field.
     */
    public void setAppInfo(AppInfo appInfo) {
        AuthHeader header = new AuthHeader(appInfo);
        authHeader = header.generateHeaderMap(mServiceExecutor.context);
    }

    public void setInputText(String text) {
        this.inputText = text;
    }

    @Override
    public void execute() {
        try {
            LlmServiceObserver observer =
                    new LlmServiceObserver() {
                        @Override
                        public void onNext(String result) {
                            // The string from the service becomes the task result without any
                            // parsing or checking.
                            mSource.setResult(result);
                        }

                        @Override
                        public void onComplete() {}

                        @Override
                        public void onError(Bundle bundle) {
                            if (null == bundle) {
                                Log.e(TAG, "onError= error is null");
                                // Without a bundle there is no code or message to read, so a fixed
                                // code 5 and a fixed text are reported instead.
                                MessageLogger.setError(5, "error is null", mSource);
                            } else {
                                MessageLogger.logError(
                                        bundle,
                                        "error_code",
                                        new StringBuilder("onError= "),
                                        "error_message",
                                        TAG);
                                // The first argument is 500 on this path, with the service's code
                                // and message after it; by Bundle's defaults a missing error_code
                                // is 0 and a missing error_message is null.
                                mSource.setException(
                                        new ResultErrorException(
                                                500,
                                                bundle.getInt("error_code"),
                                                bundle.getString("error_message")));
                            }
                        }
                    };
            SmartReplyServiceProxy service = (SmartReplyServiceProxy) mServiceExecutor.getService();
            service.requestSmartReply(authHeader, inputText, observer);
        } catch (RemoteException e) {
            e.printStackTrace();
            // The RemoteException itself goes to the task, not wrapped in a ResultErrorException.
            mSource.setException(e);
        }
    }
}
