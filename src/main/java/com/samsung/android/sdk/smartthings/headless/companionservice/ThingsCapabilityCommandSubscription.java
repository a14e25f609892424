/*
 * Subscribes to capability commands and filters them on the device by component ID, capability and
 * command ID. The builder sends each filter list to the service as a request parameter. It also
 * copies the list into a set that accept checks for each incoming event. A filter never set stays
 * null and matches everything, and an event passes only when all three checks pass.
 */
package com.samsung.android.sdk.smartthings.headless.companionservice;

import android.util.ArraySet;

import androidx.annotation.Keep;

import com.google.gson.reflect.TypeToken;
import com.samsung.android.sdk.smartthings.headless.companionservice.common.util.SuppressFBWarnings;
import com.samsung.android.sdk.smartthings.headless.companionservice.entity.ThingsCapabilityCommand;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.Callable;

@SuppressFBWarnings("UWF_UNWRITTEN_PUBLIC_OR_PROTECTED_FIELD")
public class ThingsCapabilityCommandSubscription
        extends Subscription<ThingsCapabilityCommandSubscription.Event> {
    private static final String KEY_COMPONENT_ID_FILTERS = "component-filters";
    private static final String KEY_CAPABILITY_FILTERS = "capability-filters";
    private static final String KEY_COMMAND_ID_FILTERS = "command-filters";

    /**
     * Null means no filtering on that field, while an empty set rejects every event.
     */
    private Set<String> mComponentIdFilterSet;
    private Set<String> mCapabilityFilterSet;
    private Set<String> mCommandFilterSet;

    private ThingsCapabilityCommandSubscription() {
        //Do nothing
    }

    public static Builder builder() {
        return new Builder(ThingsCapabilityCommandSubscription::create);
    }

    public static ThingsCapabilityCommandSubscription create() {
        return new ThingsCapabilityCommandSubscription();
    }

    @Override
    public int what() {
        // SubscriberAggregate groups subscribers by this code, so all instances share one service
        // listener and each one filters events on its own through accept.
        return 120002;
    }

    @Override
    public Type getResponseType() {
        return Event.TYPE;
    }

    @Override
    public boolean accept(Event event) {
        ThingsCapabilityCommand command = event.command;
        // With component filter {"main"}, no capability filter and command filter {"on","off"}, an
        // event main/switch/on passes, while main/switch/setLevel fails the command check.
        boolean isComponentMatched = mComponentIdFilterSet == null || mComponentIdFilterSet.contains(command.componentId);
        boolean isCapabilityMatched = mCapabilityFilterSet == null || mCapabilityFilterSet.contains(command.capability);
        boolean isCommandMatched = mCommandFilterSet == null || mCommandFilterSet.contains(command.commandId);

        return isComponentMatched && isCapabilityMatched && isCommandMatched;
    }

    @Keep
    public static final class Event extends SubscriptionResponse {
        public static final Type TYPE = new TypeToken<Event>() {}.getType();

        /**
         * One shared default keeps command non-null when the JSON lacks it; every such event
         * points at this same instance.
         */
        private static final ThingsCapabilityCommand AVOID_NPE = new ThingsCapabilityCommand();

        public ThingsCapabilityCommand command = AVOID_NPE;

        @Keep
        public Event() {}
    }

    public static final class Builder extends Request.CommonBuilder<ThingsCapabilityCommandSubscription> {
        private String[] mComponentIdFilters;
        private String[] mCapabilityFilters;
        private String[] mCommandFilters;

        @SuppressWarnings({"nullness:argument.type.incompatible", "nullness:assignment.type.incompatible"})
        public Builder(Callable<ThingsCapabilityCommandSubscription> factory) {
            super(factory);
        }

        public Builder setComponentIdFilters(String... componentIds) {
            // A null array is rejected, but an empty one is allowed and then matches nothing.
            requireNonNull(componentIds, "componentIds");

            // The caller's array is kept as is, so changing it before build() changes both the
            // parameter and the set.
            mComponentIdFilters = componentIds;
            return this;
        }

        public Builder setCapabilityFilters(String... capabilities) {
            requireNonNull(capabilities, "capabilities");

            mCapabilityFilters = capabilities;
            return this;
        }

        public Builder setCommandFilters(String... commands) {
            requireNonNull(commands, "commands");

            mCommandFilters = commands;
            return this;
        }

        @SuppressWarnings("dereference.of.nullable")
        @Override
        public ThingsCapabilityCommandSubscription build() {
            ThingsCapabilityCommandSubscription filter = super.build();
            // Each filter is applied only when it was set, so an unset one leaves both its
            // parameter and its set null.
            Optional.ofNullable(mComponentIdFilters).ifPresent(value -> applyComponentIdFilters(filter, value));
            Optional.ofNullable(mCapabilityFilters).ifPresent(value -> applyCapabilityFilters(filter, value));
            Optional.ofNullable(mCommandFilters).ifPresent(value -> applyCommandFilters(filter, value));
            return filter;
        }

        private static void applyComponentIdFilters(ThingsCapabilityCommandSubscription filter, String[] filters) {
            // The raw String array is sent to the service under this key, apart from the local set
            // built below.
            filter.putParam(KEY_COMPONENT_ID_FILTERS, filters);

            // The ArraySet is sized to the array and collapses duplicates, so {"a","a"} gives one
            // entry.
            filter.mComponentIdFilterSet = new ArraySet<>(filters.length);
            filter.mComponentIdFilterSet.addAll(Arrays.asList(filters));
        }

        private static void applyCapabilityFilters(ThingsCapabilityCommandSubscription filter, String[] filters) {
            filter.putParam(KEY_CAPABILITY_FILTERS, filters);

            filter.mCapabilityFilterSet = new ArraySet<>(filters.length);
            filter.mCapabilityFilterSet.addAll(Arrays.asList(filters));
        }

        private static void applyCommandFilters(ThingsCapabilityCommandSubscription filter, String[] filters) {
            filter.putParam(KEY_COMMAND_ID_FILTERS, filters);

            filter.mCommandFilterSet = new ArraySet<>(filters.length);
            filter.mCommandFilterSet.addAll(Arrays.asList(filters));
        }
    }
}
