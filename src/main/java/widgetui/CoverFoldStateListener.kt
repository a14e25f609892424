package widgetui

/** The cover quick add's fold listener: the screen closes once the device is opened. */
typealias CoverFoldStateListener = FoldStateListener
