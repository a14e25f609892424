/*
 * Holds one IpcIF and one StatusLogger per context and builds the data sources lazily on first
 * access. The IPC-based sources share that ipcIF. init opens the channel and then notifies; close
 * notifies and then closes the channel.
 */
package com.samsung.android.sdk.stkit.datasource

import android.content.Context
import java.io.Closeable

internal class Injectors(private val context: Context) : Closeable {

    /**
     * A source created before ipcIF is reassigned keeps the instance it captured.
     */
    internal var ipcIF : IpcIF = IpcIF(context)

    internal var statusLogger: StatusLogger = StatusLogger(context)

    internal val genericDataSource by lazy { GenericDataSource(context) }

    internal val databaseDataSource by lazy { DataBaseDataSource(context) }

    internal val devicesDataSource by lazy { DevicesDataSource(context, ipcIF) }

    internal val configurationDataSource by lazy { ConfigurationDataSource(context, ipcIF) }

    internal val summaryDataSource by lazy { SummaryDataSource(ipcIF) }

    fun init() {
        ipcIF.openChannel()
        statusLogger.notifyStatus()
    }

    override fun close() {
        statusLogger.notifyStatus()
        ipcIF.closeChannel()
    }
}
