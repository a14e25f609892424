package com.android.calendar.common.bixby;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Voice-assistant helpers of the old screens: the assistant state ids that the screen in front
 * answers.
 */
public final class LogUtil {
    private static final Set<String> registeredStates = Collections.synchronizedSet(new LinkedHashSet<>());

    private LogUtil() {
    }

    public static void register(String[] stateIds) {
        registeredStates.addAll(Arrays.asList(stateIds));
    }

    public static void unregister(String... stateIds) {
        registeredStates.removeAll(Arrays.asList(stateIds));
    }

    public static void registerStates(String[] stateIds) {
        register(stateIds);
    }

    public static void unregisterStates(String[] stateIds) {
        unregister(stateIds);
    }

    public static boolean isRegistered(String stateId) {
        return registeredStates.contains(stateId);
    }

    public static void info(String message) {
        qs.Logger.info("Bixby", message);
    }

    public static void error(String message) {
        qs.Logger.e("Bixby", message);
    }

    /**
     * Shares the selection the assistant confirmed (its share type, event and task ids) with the
     * app of the package named; returns the share's token.
     */
    public static int shareSelection(android.app.Activity activity, String targetPackage,
            com.android.calendar.common.bixby.result.SelectionResult selection,
            com.android.calendar.common.bixby.result.ResultHolder resultHolder, Runnable onFinish) {
        com.android.calendar.common.share.ShareManager manager = com.android.calendar.common.share.ShareManager.getInstance();
        if (selection == null) {
            resultHolder.setResult(com.samsung.android.sdk.bixby.BixbyApi.ResponseResults.STATE_FAILURE);
            onFinish.run();
            return -1;
        }
        return manager.shareDirectly(activity, selection.ids.first, selection.ids.second, false, false,
                selection.type, targetPackage, onFinish);
    }
}
