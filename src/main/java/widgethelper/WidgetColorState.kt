package widgethelper

/** The wallpaper darkness the month widget was last drawn for (null = not known yet). */
class WidgetColorState {
    class Colors {
        @JvmField
        @Volatile
        var wallpaperColor: Boolean? = null
    }

    @JvmField
    val colors = Colors()

    companion object {
        @JvmField
        val instance = WidgetColorState()
    }
}
