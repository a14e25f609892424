package event

import android.content.Intent

/** A result or request the detail screen's presenter handles (DetailPresenter.dispatch). */
class IntentResultEvent(@JvmField val intent: Intent)
