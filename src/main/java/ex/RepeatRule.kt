package ex

import java.io.Serializable
import java.util.Calendar

/**
 * How long a repeat goes on: durationType 0 for ever, 1 for count occurrences, 2 until untilDate
 * (its last second); interval is the step between occurrences in the repeat type's unit.
 */
class RepeatRule() : Serializable {
    @JvmField var durationType = 0
    @JvmField var count = 0
    @JvmField var interval = 1
    @JvmField var untilDate: Calendar = Calendar.getInstance()

    constructor(other: RepeatRule) : this() {
        durationType = other.durationType
        count = other.count
        interval = other.interval
        untilDate = other.untilDate.clone() as Calendar
    }
}
