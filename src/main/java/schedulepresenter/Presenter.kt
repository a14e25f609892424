package schedulepresenter

/** Presenter of the attendees' schedule screen; holds its components. */
class Presenter {
    @JvmField
    var components: Any? = null
}
