/*
 * Builds a per-device control as a Configuration tree: capabilities, each holding commands, each
 * with an argument map. It is built through ConfigurationBuilder and serialized with Gson into the
 * control Bundle's "value" entry, next to the device type. Constructors create a builder for the
 * device id and by default add Switch/On; turnOff discards everything added so far and leaves only
 * Switch/Off. Capabilities and commands are kept unique by exact string match.
 */
package com.samsung.android.sdk.stkit.command;

import android.os.Bundle;

import androidx.annotation.Keep;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

/**
 * No ControlMeta is declared here, and BaseControl's constructor requires one on the runtime
 * class, so instances need an annotated subclass.
 */
public class CustomControl extends BaseControl {
    protected ConfigurationBuilder configurationBuilder;
    private final String deviceId;

    public CustomControl(String deviceId) {
        this.deviceId = deviceId;
        // The builder rejects a null device id, throwing after BaseControl's checks have passed.
        this.configurationBuilder = new ConfigurationBuilder(deviceId);
        addMainAction();
    }

    public CustomControl(String deviceId, boolean useDefaultMainAction) {
        this.deviceId = deviceId;
        this.configurationBuilder = new ConfigurationBuilder(deviceId);
        if (useDefaultMainAction) {
            addMainAction();
        }
    }

    private Configuration getConfiguration() {
        return Optional.ofNullable(configurationBuilder)
                .map(ConfigurationBuilder::build)
                .orElse(null);
    }

    public void addControlCommand(String capabilityType, String commandType) {
        addControlCommand(capabilityType, commandType, false);
    }

    public void addControlCommand(String capabilityType, String commandType, boolean replaceCapability) {
        if (replaceCapability) {
            // Replacing drops the capability with all its commands first: Switch [On] plus Off
            // gives Switch [Off], while without replacing it gives Switch [On, Off].
            this.configurationBuilder.removeCapability(capabilityType).addCommand(capabilityType, commandType);
        } else {
            this.configurationBuilder.addCommand(capabilityType, commandType);
        }
    }

    public void addMainAction() {
        this.addControlCommand("Switch", "On");
    }

    public void addControlCommandAndArgument(String capabilityType, String commandType, String argumentName, String argumentValue) {
        this.configurationBuilder.addCommandAndArgument(capabilityType, commandType, argumentName, argumentValue);
    }

    public <T extends CustomControl> T turnOff() {
        // A new builder discards all earlier commands and arguments; the return is an unchecked
        // cast to the caller's chosen type.
        this.configurationBuilder = new ConfigurationBuilder(this.deviceId);
        this.addControlCommand("Switch", "Off");
        return (T) this;
    }

    @Override
    public Bundle buildControlData() {
        // getConfiguration is null only when configurationBuilder is null.
        Objects.requireNonNull(this.getConfiguration());
        Bundle bundle = new Bundle();
        bundle.putString("value", this.getConfigurationJsonString());
        bundle.putString("device_type", this.getDeviceType());
        return bundle;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getConfigurationJsonString() {
        // Produces JSON shaped like {"deviceId":…, "capabilities":[{"capabilityType":…,
        // "commandInfoList":[{"commandType":…, "argumentInfo":{…}}]}]}, using the SerializedName
        // keys.
        return new GsonBuilder().create().toJson(this.getConfiguration());
    }

    public void removeControlCommand(String capabilityType) {
        this.configurationBuilder.removeCapability(capabilityType);
    }

    @Keep
    public static class Configuration {
        @SerializedName(value="deviceId")
        public String deviceId;
        @SerializedName(value="capabilities")
        public List<Capability> capabilities;

        public Configuration() {
            this.capabilities = new ArrayList<Capability>();
        }
    }

    @Keep
    public static class Capability {
        @SerializedName(value="capabilityType")
        public String capabilityType;
        @SerializedName(value="commandInfoList")
        public List<Command> commandInfoList;

        private Capability() {
            this.commandInfoList = new ArrayList<Command>();
        }
    }

    @Keep
    public static class Command {
        @SerializedName(value="commandType")
        public String commandType;
        @SerializedName(value="argumentInfo")
        public Map<String, String> argumentInfo;

        private Command() {
            this.argumentInfo = new HashMap<String, String>();
        }
    }

    public static class ConfigurationBuilder {
        private final Configuration configuration;

        public ConfigurationBuilder(String deviceId) {
            this.configuration = new Configuration();
            this.configuration.deviceId = deviceId;
            // The null check runs after the assignment, but a null id still aborts construction
            // before the builder can be used.
            Objects.requireNonNull(deviceId);
        }

        public ConfigurationBuilder addCommand(String capabilityType, String commandType) {
            Objects.requireNonNull(commandType);
            this.addCapability(capabilityType);
            // After addCapability the filter always finds the capability; the command is appended
            // only if its type isn't already listed.
            this.configuration.capabilities.stream().filter(capability -> ConfigurationBuilder.isCapabilityOfCommand(capabilityType, capability)).findFirst().ifPresent(capability -> {
                if (capability.commandInfoList.stream().noneMatch(command -> ConfigurationBuilder.isCommandToAdd(commandType, command))) {
                    Command command2 = new Command();
                    command2.commandType = commandType;
                    capability.commandInfoList.add(command2);
                }
            });
            return this;
        }

        public ConfigurationBuilder addCapability(String capabilityType) {
            Objects.requireNonNull(capabilityType);
            if (this.configuration.capabilities.stream().noneMatch(capability -> ConfigurationBuilder.isCapabilityToAdd(capabilityType, capability))) {
                Capability capability2 = new Capability();
                capability2.capabilityType = capabilityType;
                this.configuration.capabilities.add(capability2);
            }
            return this;
        }

        public ConfigurationBuilder addCommandAndArgument(String capabilityType, String commandType, String argumentName, String argumentValue) {
            Objects.nonNull(argumentName);
            Objects.nonNull(argumentValue);
            this.addCommand(capabilityType, commandType);
            this.configuration.capabilities.stream().filter(capability -> ConfigurationBuilder.isCapabilityOfArgument(capabilityType, capability)).findFirst().flatMap(capability -> capability.commandInfoList.stream().filter(command -> ConfigurationBuilder.isCommandOfArgument(commandType, command)).findFirst()).ifPresent(command -> {
                // Replaces the whole argument map, so a command keeps one argument: adding
                // level=10 and then mode=auto to the same command leaves only mode=auto.
                command.argumentInfo = new HashMap<String, String>();
                command.argumentInfo.put(argumentName, argumentValue);
            });
            return this;
        }

        public Configuration build() {
            // Returns the builder's live object, so later builder calls still change an
            // already-built Configuration.
            return this.configuration;
        }

        public ConfigurationBuilder removeCapability(String capabilityType) {
            Objects.requireNonNull(capabilityType);
            Iterator<Capability> iterator = this.configuration.capabilities.iterator();
            while (iterator.hasNext()) {
                // Stops at the first match; because addCapability keeps types unique, this removes
                // the only entry of that type.
                if (!iterator.next().capabilityType.equals(capabilityType)) continue;
                iterator.remove();
                break;
            }
            return this;
        }

        private static boolean isCommandOfArgument(String commandType, Command command) {
            return command.commandType.equals(commandType);
        }

        private static boolean isCapabilityOfArgument(String capabilityType, Capability capability) {
            return capability.capabilityType.equals(capabilityType);
        }

        private static boolean isCapabilityToAdd(String capabilityType, Capability capability) {
            return capability.capabilityType.equals(capabilityType);
        }

        private static boolean isCommandToAdd(String commandType, Command command) {
            return command.commandType.equals(commandType);
        }

        private static boolean isCapabilityOfCommand(String capabilityType, Capability capability) {
            return capability.capabilityType.equals(capabilityType);
        }
    }
}
