package com.samsung.android.sdk.stkit.command.prototype;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.samsung.android.sdk.stkit.command.Control;
import com.samsung.android.sdk.stkit.command.ControlMeta;

import java.util.Objects;

/**
 * The {@link ConfigurationControl} class represents Configuration data type.<br>
 */
@ControlMeta(dataType = ControlMeta.DataType.CONFIGURATION, deviceType = ControlMeta.DeviceType.None)
public class ConfigurationControl extends Control {

    /**
     * Data holder class for ConfigurationControl.
     */
    static class Param {
        /**
         * Configuration data.
         */
        String configurationData;
        /**
         * Text notification
         */
        String textMessage;
        /**
         * Voice notification
         */
        String voiceMessage;
        /**
         * Full Voice notification
         */
        String fullVoiceMessage;
        /**
         * Push Notification code
         */
        String pushNotificationCode;
        /**
         * Group ID allows application categorize configurations for default value is "1".
         */
        String groupId; //Integer
    }

    /**
     * Holds every value that buildControlData writes into the Bundle.
     */
    Param param;

    /**
     * ConfigurationControl class must be created by {@link #makeNew(String)} factory method.
     */
    private ConfigurationControl() {
        param = new Param();
        // Default group, so group_id is present even when setGroupId is never called.
        param.groupId = "1";
    }

    /**
     * Creates fresh {@link ConfigurationControl} instance with {@code configurationData}.
     * @param configurationData Configuration data.
     * @return {@link ConfigurationControl} instance
     */
    public static ConfigurationControl makeNew(@NonNull String configurationData) {
        // A null configurationData throws NullPointerException, so "value" is never null for a
        // built instance.
        return new ConfigurationControl().setConfigurationData(configurationData);
    }

    private ConfigurationControl setConfigurationData(String configurationData){
        Objects.requireNonNull(configurationData);
        param.configurationData = configurationData;
        return this;
    }

    @Override
    public Bundle buildControlData() {
        Bundle bundle = new Bundle();
        bundle.putString("value", param.configurationData);

        // Optional keys are left out when null or empty, so setting "" has the same effect as not
        // setting it.
        if(!TextUtils.isEmpty(param.textMessage)){
            bundle.putString("text_notification", param.textMessage);
        }

        if(!TextUtils.isEmpty(param.voiceMessage)){
            bundle.putString("voice_notification", param.voiceMessage);
        }

        if(!TextUtils.isEmpty(param.fullVoiceMessage)){
            bundle.putString("full_voice_notification", param.fullVoiceMessage);
        }

        if(!TextUtils.isEmpty(param.pushNotificationCode)){
            bundle.putString("push_notification_code", param.pushNotificationCode);
        }

        // Always a decimal string, although setGroupId takes an int.
        bundle.putString("group_id", param.groupId);

        return bundle;
    }

    /**
     * (option) Sets full length of voice notification.
     * @param fullVoiceMessage valid plain text string
     * @return {@link ConfigurationControl} instance
     */
    public ConfigurationControl setFullVoiceMessage(@NonNull String fullVoiceMessage){
        // No null check here; a null just keeps the key out of the Bundle.
        param.fullVoiceMessage = fullVoiceMessage;
        return this;
    }

    /**
     * (option) Sets group id.
     * @param groupId Grouping integer.
     * @return {@link ConfigurationControl} instance
     */
    public ConfigurationControl setGroupId(int groupId){
        // Only the lower bound is enforced: 0 or -3 becomes "1", and large values pass unchanged.
        if(groupId < 1){
            groupId = 1;//1 is first group id and it is default group.
        }
        param.groupId = String.valueOf(groupId);
        return this;
    }

    /**
     * (option) Sets push notification code.
     * @param pushNotificationCode valid plain text string
     * @return {@link ConfigurationControl} instance
     */
    public ConfigurationControl setPushNotificationCode(@NonNull String pushNotificationCode){
        param.pushNotificationCode = pushNotificationCode;
        return this;
    }

    /**
     * (option) Sets Text notification.
     * @param textMessage valid plain text string
     * @return {@link ConfigurationControl} instance
     */
    public ConfigurationControl setTextMessage(@NonNull String textMessage){
        param.textMessage = textMessage;
        return this;
    }

    /**
     * (option) Sets Voice notification.
     * @param voiceMessage valid plain text string
     * @return {@link ConfigurationControl} instance
     */
    public ConfigurationControl setVoiceMessage(@NonNull String voiceMessage){
        param.voiceMessage = voiceMessage;
        return this;
    }
}
