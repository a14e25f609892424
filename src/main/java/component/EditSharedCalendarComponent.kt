package component

/** The parts of the shared calendar settings screen: its loader, router, view and screen. */
class EditSharedCalendarComponent {
    @JvmField
    var loader: Any? = null
    @JvmField
    var router: Any? = null
    @JvmField
    var view: Any? = null
    @JvmField
    var activitySupplier: Any? = null
    /** The calendar row as the provider holds it (name, colour), read by the loader. */
    @JvmField
    var stored: sharedcalendar.SharedCalendarLoader.Stored? = null
}
