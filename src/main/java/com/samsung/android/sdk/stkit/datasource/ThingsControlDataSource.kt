package com.samsung.android.sdk.stkit.datasource

import android.content.Context
import com.samsung.android.sdk.stkit.entity.ControlErrorType
import com.samsung.android.sdk.stkit.entity.ControlResult
import com.samsung.android.sdk.stkit.entity.control.BaseControl
import com.samsung.android.sdk.stkit.entity.control.DataType
import com.samsung.android.service.stplatform.communicator.Request
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Sends a control to the platform and waits for its one answer: request 8 for a configuration,
 * 16 for devices, scenes and automations. Status 2 is done; otherwise the answer's "reason" names
 * the error.
 */
internal open class ThingsControlDataSource(private val context: Context, private val ipcIF: IpcIF) {

    suspend fun executeControl(control: BaseControl): ControlResult = suspendCoroutine { continuation ->
        val code = if (control.dataType == DataType.Configuration) 8 else 16
        ipcIF.startTransaction(Request(code, 0, control.buildControlData())) { response ->
            ipcIF.stopTransaction(Request(code), isOsp = false)
            val result = if (response.o == 2) {
                ControlResult.Success(response.p?.getString("restore_configuration"))
            } else {
                ControlResult.Error(ControlErrorType.fromReason(response.p?.getString("reason")))
            }
            continuation.resume(result)
        }
    }
}
