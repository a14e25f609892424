package lazysupport

/** A value made on first use by its provider. */
object WeatherPackages {
    @JvmStatic
    fun createLazy(provider: () -> Any?): Lazy<Any?> = lazy(provider)
}
