package presenter

import fragment.DetailFragment
import java.util.function.Consumer
import repository.EventRepository

/**
 * Hands a loaded item to the presenter. Kind 10 (a calendar event) and 16 (an item of the data
 * loader) both show it in the detail mode.
 */
class PresenterConsumer(@JvmField val presenter: DetailPresenter, @JvmField val kind: Int) : Consumer<Any?> {
    override fun accept(value: Any?) {
        if (value is EventRepository.EventItem) presenter.onItemLoaded(value, DetailFragment.MODE_VIEW)
    }
}
