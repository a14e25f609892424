package com.samsung.android.sdk.stkit.api;

import java.util.Map;

/** A scene of the platform, as the platform's scene list gives it ("scene_id", "name", "icon"). */
public class SceneVO extends UserDataVO {

    private SceneVO(String id) {
        super(id);
    }

    public static SceneVO makeNew(Map<String, String> map) {
        SceneVO scene = new SceneVO(map.get("scene_id"));
        scene.setName(map.get("name")).setIconResName(map.get("icon"));
        return scene;
    }
}
