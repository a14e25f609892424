package zi

/** A device configuration kind; the Application installs kind 5. */
class DeviceConfig(val kind: Int)
