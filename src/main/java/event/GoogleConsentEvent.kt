package event

import android.os.Bundle

/** A result or request the detail screen's presenter handles (DetailPresenter.dispatch). */
class GoogleConsentEvent(@JvmField val bundle: Bundle?)
