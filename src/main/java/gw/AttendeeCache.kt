package gw

/** Contact names already found for attendee addresses. */
class AttendeeCache {
    @JvmField
    val names: MutableMap<String, String> = HashMap()
}
