/*
 * Sends input text, an auth header and a map of extra prompt entries to the remote smart cover
 * service, and completes a caller-supplied task source with a Result. setAppInfo, setInputText and
 * setExtraPrompt must run before execute, which reads all three fields when it runs. The executor
 * provides both the context for the header and the connected service proxy. Unlike the string
 * runnables, the reply arrives as a list of bundles, and only its first bundle is read. Errors
 * reach the source the same way as in the other runnables.
 */
package com.samsung.android.sdk.scs.ai.language.service;

import android.os.Bundle;
import android.os.RemoteException;

import com.samsung.android.rubin.sdk.module.fence.MessageLogger;
import com.samsung.android.sdk.scs.ai.language.AppInfo;
import com.samsung.android.sdk.scs.ai.language.Result;
import com.samsung.android.sdk.scs.ai.language.ResultErrorException;
import com.samsung.android.sdk.scs.base.tasks.TaskCompletionSource;
import com.samsung.android.sdk.scs.base.tasks.TaskRunnable;
import com.samsung.android.sdk.scs.base.utils.Log;
import com.samsung.android.sivs.ai.sdkcommon.language.SmartCoverServiceProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmartCoverRunnable2 extends TaskRunnable<Result> {
    /**
     * Shares its tag with SmartCoverRunnable, so log lines from the two classes cannot be told
     * apart by tag.
     */
    private static final String TAG = "SmartCoverRunnable";
    /**
     * Final and created empty, so an execute without setExtraPrompt sends an empty map rather than
     * null.
     */
    private final Map<String, String> extraPrompt = new HashMap<>();
    Map<String, String> authHeader;
    String inputText;
    SmartCoverServiceExecutor mServiceExecutor;

    /**
     * The source is supplied by the caller and passed to the base, which lets the caller hold the
     * task before execute runs.
     */
    public SmartCoverRunnable2(
            SmartCoverServiceExecutor serviceExecutor, TaskCompletionSource<Result> source) {
        super(source);
        mServiceExecutor = serviceExecutor;
    }

    @Override
    public String getFeatureName() {
        return "FEATURE_AI_GEN_SMART_COVER";
    }

    public void setAppInfo(AppInfo appInfo) {
        AuthHeader header = new AuthHeader(appInfo);
        authHeader = header.generateHeaderMap(mServiceExecutor.context);
    }

    /**
     * Entries are merged, not replaced: calling this with {a=1} and then {a=2, b=3} leaves {a=2,
     * b=3}, and nothing here ever clears the map.
     */
    public void setExtraPrompt(Map<String, String> extra) {
        this.extraPrompt.putAll(extra);
    }

    public void setInputText(String text) {
        this.inputText = text;
    }

    @Override
    public void execute() {
        try {
            LlmServiceObserver2 observer =
                    new LlmServiceObserver2() {
                        @Override
                        public void onNext(List<Bundle> bundle) {
                            // Only the first bundle is read, using its content and safety strings,
                            // so further bundles in the list are ignored and an empty list throws
                            // IndexOutOfBoundsException from get(0).
                            mSource.setResult(
                                    new Result(
                                            bundle.get(0).getString("content"),
                                            bundle.get(0).getString("safety")));
                        }

                        @Override
                        public void onComplete() {}

                        @Override
                        public void onError(Bundle bundle) {
                            if (null == bundle) {
                                Log.e(TAG, "onError= error is null");
                                // A missing bundle has nothing to read, so a fixed code 5 and a
                                // fixed text are reported through the source.
                                MessageLogger.setError(5, "error is null", mSource);
                            } else {
                                MessageLogger.logError(
                                        bundle,
                                        "error_code",
                                        new StringBuilder("onError= "),
                                        "error_message",
                                        TAG);
                                // The first argument is 500 on this path, with the service's code
                                // and message after it; a missing error_code reads as 0 and a
                                // missing error_message as null.
                                mSource.setException(
                                        new ResultErrorException(
                                                500,
                                                bundle.getInt("error_code"),
                                                bundle.getString("error_message")));
                            }
                        }
                    };
            SmartCoverServiceProxy service = (SmartCoverServiceProxy) mServiceExecutor.getService();
            // The shared map itself is passed with the request, so its state at this moment is
            // what the service receives.
            service.requestSmartCoverWithPrompt(authHeader, inputText, observer, extraPrompt);
        } catch (RemoteException e) {
            e.printStackTrace();
            mSource.setException(e);
        }
    }
}
