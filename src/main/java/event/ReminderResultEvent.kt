package event

import android.os.Bundle

/** A result or request the detail screen's presenter handles (DetailPresenter.dispatch). */
class ReminderResultEvent(@JvmField val bundle: Bundle)
