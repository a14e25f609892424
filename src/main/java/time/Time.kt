package time

/** A time of day in a time zone. */
interface Time {
    val hour: Int
    val minute: Int
    val second: Int
    val timezone: String
}
