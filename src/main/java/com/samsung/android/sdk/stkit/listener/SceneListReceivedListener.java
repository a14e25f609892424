package com.samsung.android.sdk.stkit.listener;

import java.util.List;
import java.util.Map;

/** Gets the platform's scenes, each as the map of its values (empty when none could be read). */
public interface SceneListReceivedListener {
    void onSceneListReceived(List<Map<String, String>> scenes);
}
