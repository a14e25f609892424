package fx

/** Told of the end date picked in the repeat picker's duration section. */
interface RepeatDurationListener {
    fun onUntilEndDateChanged(changeEvent: UntilEndDateChangedEvent)
}
