/*
 * Turns the client's callback-based configuration measurement into a SingleTask. identify builds a
 * task whose body wraps the task's emitter in a listener and starts the measurement. Whichever
 * callback overload the client calls, the listener completes the task with a map from
 * configuration name to an integer.
 */
package com.samsung.android.sdk.stkit.api;

import com.samsung.android.sdk.stkit.client.Client;
import com.samsung.android.sdk.stkit.listener.ConfigurationMeasureListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import async.SingleTask;
import async.TaskEmitter;
import emitter.DefaultTaskEmitter;

class ConfigurationDataIdentifier {
    private final Client client;

    public ConfigurationDataIdentifier(Client client) {
        this.client = client;
    }

    public SingleTask identify(String deviceType, String deviceId, Boolean successOnly) {
        // Boolean.TRUE.equals turns a null successOnly into false. The cast needs the emitter to
        // be a DefaultTaskEmitter, or it throws ClassCastException.
        return SingleTask.create(it -> client.measureConfigurationData(new ConfigurationMeasureListenerImpl((DefaultTaskEmitter) it), deviceType, deviceId, Boolean.TRUE.equals(successOnly)));
    }

    public static class ConfigurationMeasureListenerImpl implements ConfigurationMeasureListener {
        private final TaskEmitter singleEmitter;

        public ConfigurationMeasureListenerImpl(TaskEmitter singleEmitter) {
            this.singleEmitter = singleEmitter;
        }

        @Override
        public void onMeasured(boolean success, List<String> configurations) {
            Map<String, Integer> result = new HashMap<>();
            // Each name maps to 0, and a repeated name leaves one entry. The success flag is
            // ignored, and a null list throws NullPointerException.
            configurations.forEach(it -> result.put(it, 0));
            ((DefaultTaskEmitter) singleEmitter).onSuccess(result);

        }

        @Override
        public void onMeasured(boolean success, Map<String, Integer> result) {
            ((DefaultTaskEmitter) singleEmitter).onSuccess(result);
        }
    }
}
