package date

/** A date with a time of day in a time zone. */
interface DateTime {
    fun getYear(): Int
    fun getMonth(): Int
    fun getMonthDay(): Int
    fun getHour(): Int
    fun getMinute(): Int
    fun getSecond(): Int
    fun getTimezoneID(): String
}
