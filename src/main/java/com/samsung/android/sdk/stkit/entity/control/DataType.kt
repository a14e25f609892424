package com.samsung.android.sdk.stkit.entity.control

/** What a control acts on; the kit picks the data source by it. */
enum class DataType {
    Device, Scene, Automation, Configuration
}
