/*
 * Wraps either an AutomationControl or a SceneControl, chosen once by the routine's isAutomation
 * flag. buildControlData is simply handed on to that inner control. Enable and disable reach it
 * only when it is an automation; on a scene routine they do nothing.
 */
package com.samsung.android.sdk.stkit.entity.control.routines

import android.os.Bundle
import com.samsung.android.sdk.stkit.entity.control.BaseControl
import com.samsung.android.sdk.stkit.entity.control.ControlMeta
import com.samsung.android.sdk.stkit.entity.control.DataType
import com.samsung.android.sdk.stkit.entity.control.DeviceType
import com.samsung.android.sdk.stkit.entity.vo.Routine

/**
 * Represents an [BaseControl] for controlling [Routine]
 *
 * @constructor Creates a new instance via provided [routineId]
 */
@ControlMeta(dataType = DataType.Automation, deviceType = DeviceType.Automation)
class RoutineControl private constructor(
    routineId: String,
    private val isAutomation: Boolean,
) : BaseControl() {
    var control: BaseControl

    init {
        control = if (isAutomation) {
            AutomationControl.makeNew(automationId = routineId)
        } else {
            SceneControl.makeNew(sceneId = routineId)
        }
        // The wrapper takes the inner control's dataType and deviceType, so a scene routine
        // reports the scene values rather than automation ones.
        dataType = control.dataType
        deviceType = control.deviceType
    }

    /**
     * Enables the automation
     */
    fun enable() {
        // The check keeps the cast from failing when the inner control is a SceneControl.
        if (isAutomation) {
            (control as AutomationControl).enable()
        }
    }

    /**
     * Disables the automation
     */
    fun disable() {
        if (isAutomation) {
            (control as AutomationControl).disable()
        }
    }

    override fun buildControlData(): Bundle {
        // The Bundle is built by the inner control, so its content follows whichever control was
        // chosen at construction.
        return control.buildControlData()
    }

    companion object {
        @JvmStatic
        fun makeNew(routine: Routine): RoutineControl {
            return RoutineControl(routine.id, routine.isAutomation)
        }
    }
}
