package event

import android.content.Intent

/** A result or request the detail screen's presenter handles (DetailPresenter.dispatch). */
class IntentUpdateEvent(@JvmField val intent: Intent)
