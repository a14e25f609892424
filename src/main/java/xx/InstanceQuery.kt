package xx

import android.os.Bundle

/**
 * A question about the occurrences between [startMillis] and [endMillis]: each of [filters] keeps
 * some of them, and the answer is what every filter keeps.
 */
class InstanceQuery(val startMillis: Long, val endMillis: Long, val filters: List<InstanceFilter>)

/** One condition of an [InstanceQuery]: its [type] and the values in [args]. */
class InstanceFilter(val type: String, val args: Bundle)
