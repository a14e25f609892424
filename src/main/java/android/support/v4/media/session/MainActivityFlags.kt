package android.support.v4.media.session

/** The main-screen flags of [a_2] under their readable names. */
object MainActivityFlags {
    /** The main activity was just created ([a_2.isMainActivityJustCreated]). */
    @JvmStatic
    var justCreated: Boolean
        get() = a_2.isMainActivityJustCreated
        set(value) {
            a_2.isMainActivityJustCreated = value
        }

    /** A provider-change broadcast came while it was ([a_2.hasPendingProviderChange]). */
    @JvmStatic
    var providerChangeHandled: Boolean
        get() = a_2.hasPendingProviderChange
        set(value) {
            a_2.hasPendingProviderChange = value
        }
}
