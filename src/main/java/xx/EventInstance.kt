package xx

/** One occurrence of an event, as the Instances table gives it, with its place ([index], from 1) in the list read. */
class EventInstance {
    var eventId: Long = 0
    var startDay: Int = 0
    var begin: Long = 0
    var endDay: Int = 0
    var end: Long = 0
    var allDay: Boolean = false
    var index: Long = 0
}
