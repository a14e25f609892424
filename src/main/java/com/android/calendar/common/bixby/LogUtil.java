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
}
