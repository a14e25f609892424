package timezonecontract

import timezone.TimeZoneRepository

/** The picker's list, shown from a repository. */
interface TimeZoneView {
    fun show(repository: TimeZoneRepository)
}
