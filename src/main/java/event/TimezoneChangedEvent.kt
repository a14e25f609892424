package event

/** A result or request the detail screen's presenter handles (DetailPresenter.dispatch). */
class TimezoneChangedEvent(@JvmField val timezone: String)
