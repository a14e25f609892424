package base

/** The themed full-screen base of the widget calendar picker: the app's screen base, with its flags. */
typealias ThemedActivity = BaseActivity
