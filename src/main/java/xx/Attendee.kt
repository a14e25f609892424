package xx

/** A person invited to an event, as the attendee list shows them. */
class Attendee(@JvmField var address: String?, @JvmField var displayName: String?, @JvmField var role: String?) {
    @JvmField
    var isEditable = false
}
