/*
 * Builds the control payload that runs one scene. makeNew stores the id in a Scene holder, and
 * buildControlData serializes that holder to JSON. The result goes into a new Bundle under
 * "value", next to the device type name. Unlike an automation, no action is carried; the payload
 * holds only the id.
 */
package com.samsung.android.sdk.stkit.entity.control.routines

import android.os.Bundle
import androidx.annotation.Keep
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import com.samsung.android.sdk.stkit.entity.control.BaseControl
import com.samsung.android.sdk.stkit.entity.control.ControlMeta
import com.samsung.android.sdk.stkit.entity.control.DataType
import com.samsung.android.sdk.stkit.entity.control.DeviceType

/**
 * Represents an [BaseControl] for controlling a scene
 *
 * @constructor Creates a new instance via provided [sceneId]
 */
@ControlMeta(dataType = DataType.Scene, deviceType = DeviceType.Scene)
class SceneControl private constructor(sceneId: String) : BaseControl() {

    private val scene = Scene()

    init {
        scene.sceneId = sceneId
    }

    override fun buildControlData(): Bundle {
        val bundle = makeNewBundle()
        // The JSON has the form {"sceneId":"…"}, with the key fixed by SerializedName on Scene.
        bundle.putString("value", GsonBuilder().create().toJson(scene))
        bundle.putString("device_type", deviceType.name)
        return bundle
    }

    @Keep
    class Scene {

        @SerializedName("sceneId")
        var sceneId: String? = null

    }

    companion object {
        @JvmStatic
        fun makeNew(sceneId: String): SceneControl {
            return SceneControl(sceneId = sceneId)
        }
    }

    internal fun makeNewBundle(): Bundle {
        return Bundle()
    }
}
