package mvp

/** Model, view and navigator of one screen. Kind 21 is the attendees' schedule screen. */
class MvpComponents(@JvmField val kind: Int) {
    @JvmField
    var model: Any? = null
    @JvmField
    var view: Any? = null
    @JvmField
    var navigator: Any? = null
}
