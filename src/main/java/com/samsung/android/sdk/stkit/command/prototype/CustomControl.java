/*
 * Collects the commands for one device into a tree and turns it into a Bundle. The tree has a
 * Configuration holding the device id and a list of capabilities; each capability holds a list of
 * commands, and each command holds a map of arguments. Subclasses add commands only through the
 * protected helpers, which pass them to the mutable configurationBuilder. buildControlData then
 * serializes the tree to JSON with Gson and stores it with the device type from the annotation.
 */
package com.samsung.android.sdk.stkit.command.prototype;

import android.os.Bundle;

import androidx.annotation.Keep;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.samsung.android.sdk.stkit.command.Control;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

class CustomControl extends Control{
    @Keep
    protected static class Configuration {
        @SerializedName(value = "deviceId")
        public String deviceId;
        @SerializedName(value = "capabilities")
        public List<Capability> capabilities = new ArrayList<>();
    }

    @Keep
    private static class Capability  {
        @SerializedName(value = "capabilityType")
        public String capabilityType;
        @SerializedName(value = "commandInfoList")
        public List<Command> commandInfoList = new ArrayList<>();
    }

    @Keep
    private static class Command {
        @SerializedName(value = "commandType")
        public String commandType;
        @SerializedName(value = "argumentInfo")
        public Map<String, String> argumentInfo;

        private Command() {
            argumentInfo = new HashMap<>();
        }
    }

    protected static class ConfigurationBuilder {
        private Configuration configuration;

        public ConfigurationBuilder(String deviceId) {
            configuration = new Configuration();
            configuration.deviceId = deviceId;
            Objects.requireNonNull(deviceId);
        }

        public ConfigurationBuilder addCapability(String capabilityType) {
            Objects.requireNonNull(capabilityType);
            // The lookup keeps one capability per type, so adding the same type again does
            // nothing.
            boolean notExists = configuration.capabilities.stream().noneMatch((c) -> c.capabilityType.equals(capabilityType));
            if (notExists) {
                Capability capability = new Capability();
                capability.capabilityType = capabilityType;
                configuration.capabilities.add(capability);
            }
            return this;
        }

        public ConfigurationBuilder addCommand(String capabilityType, String commandType) {
            Objects.requireNonNull(commandType);
            // The capability is created first, so the findFirst below always finds it; a command
            // type that is already present is not added a second time.
            addCapability(capabilityType);
            configuration.capabilities.stream()
                    .filter(it -> it.capabilityType.equals(capabilityType))
                    .findFirst()
                    .ifPresent(it -> {
                        boolean notExists = it.commandInfoList.stream().noneMatch((c) -> c.commandType.equals(commandType));
                        if(notExists) {
                            Command command = new Command();
                            command.commandType = commandType;
                            it.commandInfoList.add(command);
                        }
                    });
            return this;
        }

        public ConfigurationBuilder addCommandAndArgument(String capabilityType, String commandType,
                                                          String argumentName, String argumentValue) {
            Objects.nonNull(argumentName);
            Objects.nonNull(argumentValue);
            this.addCommand(capabilityType, commandType);
            configuration.capabilities.stream()
                    .filter(capability -> capability.capabilityType.equals(capabilityType))
                    .findFirst()
                    .ifPresent(it -> {
                        it.commandInfoList.stream()
                                .filter((c) -> c.commandType.equals(commandType))
                                .findFirst()
                                .ifPresent((command) -> {
                                    // The map is replaced on each call, so only the last argument
                                    // is kept: setFanMode("Low") then setFanMode("High") leaves
                                    // one SetFanMode command with {"FanMode":"High"}.
                                    command.argumentInfo = new HashMap<>();
                                    command.argumentInfo.put(argumentName, argumentValue);
                                });
                    });
            return this;
        }

        public ConfigurationBuilder removeCapability(String capabilityType) {
            Objects.requireNonNull(capabilityType);
            // The break must follow the removal, because another step of the for-each over the
            // changed ArrayList would throw ConcurrentModificationException; since addCapability
            // keeps types unique, removing the first match is enough.
            for (Capability capability : configuration.capabilities) {
                if (capability.capabilityType.equals(capabilityType)) {
                    configuration.capabilities.remove(capability);
                    break;
                }
            }

            return this;
        }

        public Configuration build() {
            return this.configuration;
        }
    }

    private String deviceId;
    protected ConfigurationBuilder configurationBuilder;

    protected CustomControl(String deviceId) {
        this(deviceId, true);
    }

    /**
     * super() checks the annotation first; the builder must exist before addMainAction runs,
     * because that method writes into it and subclasses may override it.
     */
    protected CustomControl(String deviceId, boolean isAddMainAction) {
        super();
        this.deviceId = deviceId;
        configurationBuilder = new ConfigurationBuilder(deviceId);
        if (isAddMainAction) {
            this.addMainAction();
        }
    }

    protected void addControlCommand(String capabilityType, String commandType) {
        addControlCommand(capabilityType, commandType, false);
        return ;
    }
    /**
     * In exclusive mode the whole capability is dropped, with every command in it, before the new
     * command is added, so openBlind after closeBlind leaves only WindowShade/Open.
     */
    protected void addControlCommand(String capabilityType, String commandType, boolean isExclusive) {
        if (isExclusive) {
            configurationBuilder
                    .removeCapability(capabilityType)
                    .addCommand(capabilityType, commandType);
        } else {
            configurationBuilder.addCommand(capabilityType, commandType);
        }
        return ;
    }

    protected void addControlCommandAndArgument(String capabilityType, String commandType,
                                                String argumentName, String argumentValue) {
        configurationBuilder.addCommandAndArgument(capabilityType, commandType,
                argumentName, argumentValue);
    }

    public String getDeviceId() {return deviceId;}

    protected void addMainAction() {
        addControlCommand("Switch", "On");
    }

    @SuppressWarnings("unchecked")
    public <T extends CustomControl> T turnOff() {
        // A new builder drops everything added so far, the main action included, and leaves only
        // Switch/Off; commands added after this go into the new builder.
        configurationBuilder = new ConfigurationBuilder(deviceId);
        addControlCommand("Switch", "Off");
        return (T) this;
    }

    protected void removeControlCommand(String capabilityType) {
        configurationBuilder.removeCapability(capabilityType);
    }

    @Override
    public Bundle buildControlData() {
        // getConfiguration returns null only when configurationBuilder is null.
        Objects.requireNonNull(getConfiguration());
        Bundle bundle = new Bundle();
        bundle.putString("value", getConfigurationJsonString());
        bundle.putString("device_type", getDeviceType());
        return bundle;
    }

    private Configuration getConfiguration() {
        return Optional.ofNullable(configurationBuilder)
                .map(ConfigurationBuilder::build)
                .orElse(null);
    }

    String getConfigurationJsonString() {
        // The JSON keys come from @SerializedName, so a fresh control gives
        // {"deviceId":"d1","capabilities":[{"capabilityType":"Switch","commandInfoList":[{"commandType":"On","argumentInfo":{}}]}]}.
        return new GsonBuilder().create().toJson(getConfiguration());
    }

}
