package com.samsung.android.sdk.stkit.api

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import com.samsung.android.sdk.stkit.datasource.Injectors
import com.samsung.android.sdk.stkit.entity.ConfigurationUIMode
import com.samsung.android.sdk.stkit.entity.ConfigurationUIRequest
import com.samsung.android.sdk.stkit.entity.ControlErrorType
import com.samsung.android.sdk.stkit.entity.ControlResult
import com.samsung.android.sdk.stkit.entity.FeatureType
import com.samsung.android.sdk.stkit.entity.control.BaseControl
import com.samsung.android.sdk.stkit.entity.control.ConfigurationControl
import com.samsung.android.sdk.stkit.entity.control.DataType
import com.samsung.android.sdk.stkit.entity.control.DeviceControl
import com.samsung.android.sdk.stkit.entity.control.routines.AutomationControl
import com.samsung.android.sdk.stkit.entity.control.routines.SceneControl
import com.samsung.android.sdk.stkit.entity.summary.RoomSummary
import com.samsung.android.sdk.stkit.entity.vo.Device
import com.samsung.android.sdk.stkit.entity.vo.Routine
import com.samsung.android.sdk.stkit.entity.vo.User
import com.samsung.android.sdk.stkit.subscribers.DataUpdatesSubscriber
import com.samsung.android.sdk.stkit.subscribers.DeviceStatusSubscriber
import com.samsung.android.sdk.stkit.subscribers.SupportedStatusSubscriber
import com.samsung.android.sdk.stkit.util.DataMapper
import com.samsung.android.service.stplatform.communicator.Request
import java.util.function.Consumer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.transform

/**
 * [SmartThingsKit] manage Api what you need.
 */
class SmartThingsKit private constructor() {

    /**
     * The lazy delegate's default mode is synchronized, so concurrent first calls to getInstance()
     * still create only one instance.
     */
    companion object {
        const val TAG = "SmartThingsKit"

        private val INSTANCE by lazy { SmartThingsKit() }

        @JvmStatic
        fun getInstance(): SmartThingsKit = INSTANCE
    }

    private var context: Context? = null
    /**
     * A non-null value is the only "initialized" flag. Every public call checks it and returns a
     * neutral value instead of failing.
     */
    internal var injectors: Injectors? = null

    /**
     * Notify start initialization process
     *
     * @param context Context of Application.
     */
    @Synchronized
    fun initialize(context: Context) {
        Log.i(TAG, "initialize SmartThingsKit 3.3.21")
        // Repeated calls return here without touching anything, even when given a different
        // context. Call terminate() first to initialize again.
        if (isInitialized()) {
            return
        }

        // Only the application context is kept, so no Activity outlives its screen through this
        // singleton.
        val appContext = context.applicationContext
        this.context = appContext
        val injectors = Injectors(context)
        injectors.init()
        // Assigned after init() returns, so isInitialized() never reports true for a half-built
        // Injectors.
        this.injectors = injectors
    }

    /**
     * It just measure Configuration data and NOT execute it.
     * You can use the returned values to assist users with creating routine.
     * The values are captured as now.
     *
     * Example :
     * If someone add an air conditional with target temperature 22.0 and target temperature 25.0.
     * The result of measureConfigurationData should be "{"air conditioner":2}" and using this data
     * app should show "We detected 2 devices. Do you want to add all the devices using the same settings ?"
     *
     */
    suspend fun measureConfigurationData(
        configurationData: String,
        mode: ConfigurationUIMode?,
        isInThisLocation: Boolean
    ): Map<String, Int> {
        // Not initialized yields an empty map, the same as when nothing was measured.
        val dataSource = injectors?.configurationDataSource ?: return emptyMap()

        // A missing mode counts as the first mode; only that one is passed on as "1".
        val modeString = if ((mode?.ordinal ?: 0) == 0) "1" else null
        val result = dataSource.measureConfigurationData(configurationData, modeString, isInThisLocation)

        // A null answer from the data source is turned into an empty map, so callers never see
        // null.
        if (result != null) {
            return result
        }
        return emptyMap()
    }

    suspend fun querySummary(configurationData: String): String {
        return querySummary(configurationData, null)
    }

    /**
     * Get configuration summary as string
     *
     */
    suspend fun querySummary(configurationData: String, mode: ConfigurationUIMode?): String {
        // Always measured with isInThisLocation = false. Each device type becomes the first
        // element of its meta pair, joined with ", ". For example, {"a":2, "b":1} gives "A, B" in
        // map order, and a type with no meta shows as "null".
        val map = measureConfigurationData(configurationData, mode, false)
        val zip = map.map {
            queryDeviceMeta(it.key, it.value)
        }.map {
            it?.first
        }
        return zip.joinToString()
    }

    // Suggest to use this method. We need to find a way to get a value of "isInThisLocation".
    /**
     * It just measure Configuration data and NOT execute it.
     * You can use the returned values to assist users with creating routine.
     * The values are captured as now.
     *
     * Example :
     * If someone add an air conditional with target temperature 22.0 and target temperature 25.0.
     * The result of measureConfigurationData should be "{"air conditioner":2}" and using this data
     * app should show "We detected 2 devices. Do you want to add all the devices using the same settings ?"
     *
     */
    suspend fun measureConfigurationData(configurationData: String, isInThisLocation: Boolean): Map<String, Int> {
        // A null mode is sent on as "1", the same as the first ConfigurationUIMode.
        return measureConfigurationData(configurationData, null, isInThisLocation)
    }

    /**
     * Execute the given control and return its result.
     */
    suspend fun <T : BaseControl> controlThings(control: T): ControlResult {
        // The cast relies on dataType matching the control's class. A mismatch throws
        // ClassCastException and is not turned into an error result.
        val result = injectors?.run {
            when (control.dataType) {
                DataType.Device -> devicesDataSource.executeDeviceControl(control as DeviceControl)
                DataType.Scene -> devicesDataSource.executeSceneControl(control as SceneControl)
                DataType.Automation -> devicesDataSource.executeAutomationControl(control as AutomationControl)
                DataType.Configuration -> configurationDataSource.executeConfiguration(control as ConfigurationControl)
            }
        }
        // Reached only when not initialized.
        return result ?: ControlResult.Error(ControlErrorType.NOT_DETERMINED)
    }

    /**
     * Get Device list
     *
     * @return Device list
     */
    suspend fun getDeviceList(): List<Device> {
        val dataSource = injectors?.databaseDataSource ?: return emptyList()
        // A null list from the database is turned into an empty list.
        return dataSource.getDeviceList()?.map { DataMapper.toDevice(it) }?.toList() ?: emptyList()
    }

    /**
     * Get amount of devices per device type in every place
     *
     * @return Data for creating summary
     */
    suspend fun getLocationSummary(): Map<String, RoomSummary> {
        val dataSource = injectors?.summaryDataSource ?: return emptyMap()
        return dataSource.getLocationSummary() ?: emptyMap()
    }

    /**
     * Get SmartThings Scene list and Automation("Routine") list
     *
     * @return Routine list
     */
    suspend fun getRoutineList(): List<Routine> {
        val injectors = this.injectors ?: return emptyList()

        // Scene data is refreshed before the database is read, so the routine list is built after
        // the refresh call.
        injectors.devicesDataSource.refreshSceneData()
        val dataSource = injectors.databaseDataSource
        return dataSource.getRoutineList().map { DataMapper.toRoutine(it) }.toList()
    }

    /**
     * Get type name list of supported device types
     *
     * @return Type name list
     */
    suspend fun getSupportedDeviceTypeList(): List<String> {
        val dataSource = injectors?.databaseDataSource ?: return emptyList()
        return dataSource.getSupportedDeviceTypeList() ?: emptyList()
    }


    /**
     * Check if the specific feature supported or not.
     *
     * @param featureType feature
     *
     * @return supported or not
     */
    fun isFeatureSupported(featureType: FeatureType): Boolean {
        // Always false before initialization.
        return injectors?.genericDataSource?.isFeatureSupported(featureType.value) ?: false
    }

    /**
     * Check if initialization completes
     *
     * @return Success or not
     */
    fun isInitialized(): Boolean {
        return injectors != null
    }

    /**
     * Check if user is signed into SmartThings App.
     *
     * @return signed into SmartThings App or not; true when no user information is available
     */
    fun isSTAppSignedIn(): Boolean {
        // True both when not initialized and when no user bundle is available, so a missing user
        // never blocks the caller.
        return queryUserInfo()?.isSTAppSignedIn
            ?: true
    }

    /**
     * Check if SmartThings Kit is supported on this device.
     *
     * @return support or not
     */
    fun isSupportedDevice(): Boolean {
        return injectors?.genericDataSource?.isKitSupported() ?: false
    }

    fun queryDeviceMeta(deviceType: String, quantity: Int): Pair<String, Drawable>?  {
        return injectors?.genericDataSource?.getDeviceMetaInfo(deviceType, quantity)
    }

    /**
     * Query meta summary for the given routine
     *
     * @param routine SmartThings Scene or Routine
     * @return meta information
     */
    fun queryRoutineMeta(routine: Routine): Pair<String, Drawable>?  {
        return injectors?.genericDataSource?.getRoutineMetaInfo(routine)
    }

    /**
     * Query user information
     *
     * @return User information
     */
    fun queryUserInfo(): User? {
        val bundle = injectors?.genericDataSource?.getUserInfo()
        // Null when not initialized or when the data source returns no bundle.
        return if (bundle != null) DataMapper.toUser(bundle) else null
    }

    /**
     * Register subscription for SmartThing locations, rooms, devices and device type changes.
     *
     * Monitoring starts when this function is called and stops when the flow completes.
     * Returns an empty flow if [SmartThingsKit] is not initialized yet.
     */
    fun subscribeDataUpdates() = injectors?.let { DataUpdatesSubscriber(it.devicesDataSource).invoke() }
        ?.onCompletion { injectors?.devicesDataSource?.stopMonitoringDataRefreshed() } ?: emptyFlow()


    /**
     * Register subscription for device status updates.
     *
     * Monitoring starts when this function is called and stops when the flow completes.
     * Returns an empty flow if [SmartThingsKit] is not initialized yet.
     *
     * @param deviceIdList target device idList to be monitored
     */
    fun subscribeDeviceStatus(deviceIdList: List<String>) = injectors?.let { DeviceStatusSubscriber(it.devicesDataSource, deviceIdList).invoke() }
        ?.onCompletion { injectors?.devicesDataSource?.stopMonitoringStatus() } ?: emptyFlow()

    /**
     * Register subscription for the supported status.
     *
     * Only loaded statuses are emitted; monitoring stops when the flow completes.
     * Emits false once if [SmartThingsKit] is not initialized yet.
     *
     * @return supported or not that is wrapped by [Flow]
     */
    fun subscribeSupportedStatus(): Flow<Boolean> {
        Log.i(TAG, "subscribeSupportedStatus()")
        // The stop call in onCompletion reads injectors again when the flow ends. If terminate()
        // ran in between, no stop call is made.
        return injectors?.let {
            SupportedStatusSubscriber(it.devicesDataSource, it.genericDataSource).invoke()
                .transform<SupportedStatusSubscriber.SupportedStatus, Boolean> {
                    // Statuses that are not Loaded are dropped, so collectors may receive nothing
                    // until loading finishes.
                    if (it is SupportedStatusSubscriber.SupportedStatus.Loaded) {
                        emit(it.status)
                    }
                }
                .onCompletion { injectors?.devicesDataSource?.stopMonitoringDataUpdates() }
        } ?: flowOf(false)
    }

    /**
     * Show the configuration UI for the given request if this device is supported.
     */
    fun showConfigurationUI(request: ConfigurationUIRequest) {
        Log.i(TAG, "showConfigurationUI()")
        // Does nothing when unsupported or not initialized. The device data refresh is requested
        // before the UI is shown.
        if (isSupportedDevice()) {
            injectors?.let {
                it.devicesDataSource.requestRefreshDeviceData()
                it.configurationDataSource.showConfigurationUI(request)
            }
        }
    }

    /**
     * Shows the configuration UI as above, and hands each configuration that the platform then
     * reports as updated (request 256, status 2, its "value") to [listener].
     */
    fun showConfigurationUI(request: ConfigurationUIRequest, listener: Consumer<String>) {
        injectors?.ipcIF?.startTransaction(Request(256)) { response ->
            response.p?.getString("value")?.takeIf { response.o == 2 }?.let { listener.accept(it) }
        }
        showConfigurationUI(request)
    }

    /**
     * Synchronized with initialize() so the two cannot overlap. Clearing injectors makes
     * isInitialized() false, which allows a later initialize() to start over.
     */
    @Synchronized
    fun terminate() {
        Log.i(TAG, "terminate()")
        // Close is called before the reference is dropped, so the old Injectors is released rather
        // than orphaned.
        injectors?.close()
        injectors = null
        context = null
    }
}
