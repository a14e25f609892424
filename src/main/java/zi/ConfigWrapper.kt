package zi

/** Holds the device configuration that GlobalHolder publishes to the whole app. */
class ConfigWrapper(val config: DeviceConfig)
