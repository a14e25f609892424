package com.samsung.android.sdk.stkit.api.controls;

import android.os.Bundle;

import androidx.annotation.Keep;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.samsung.android.sdk.stkit.command.BaseControl;
import com.samsung.android.sdk.stkit.command.ControlMeta;

/**
 * Represents control commands for Scene.
 */
@ControlMeta(dataType = ControlMeta.DataType.SCENE, deviceType = ControlMeta.DeviceType.Scene)
public class SceneControl extends BaseControl {
    /**
     * sceneId is not null-checked here. With Gson's default settings a null field is omitted and
     * the value becomes "{}".
     */
    final Scene scene = new Scene();

    private SceneControl(String sceneId) {
        this.scene.sceneId = sceneId;
    }

    /**
     * Makes a new instance of {@link SceneControl} with a scene ID.
     *
     * @param sceneId The target scene ID to execute
     * @return A new instance of {@link SceneControl}
     */
    public static SceneControl makeNew(String sceneId) {
        return new SceneControl(sceneId);
    }

    @Override
    public Bundle buildControlData() {
        return this.toNativeBundle();
    }

    private Bundle toNativeBundle() {
        Bundle controlData = new Bundle();

        // The value is a JSON string such as {"sceneId":"abc"}. The key comes from
        // @SerializedName, not from the Java field name.
        controlData.putString("value", new GsonBuilder().create().toJson(this.scene));
        controlData.putString("device_type", this.getDeviceType());

        return controlData;
    }

    @Override
    public String toString() {
        return "Scene ID = " + this.scene.sceneId;
    }

    @Keep
    public static class Scene {
        @SerializedName("sceneId")
        public String sceneId;
    }
}
