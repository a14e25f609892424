package timezonecontract

import holders.ValueHolder
import java.util.function.Consumer
import timezone.TimeZoneRepository

/**
 * Kind 0: the picker's view is ready; the screen controller [root] (first the repository) keeps it
 * as its view and the view shows the repository's cities.
 */
class TimeZoneCallback(private val root: ValueHolder, private val kind: Int) : Consumer<Any?> {
    override fun accept(value: Any?) {
        require(kind == 0) { "kind $kind" }
        val view = value as? TimeZoneView ?: return
        root.third = view
        view.show(root.first as TimeZoneRepository)
    }
}
