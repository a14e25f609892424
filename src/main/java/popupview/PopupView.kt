package popupview

import java.util.function.Consumer

/** A cover-screen alert popup: the user's answers come out of [events]; [refresh] shows the alert again. */
interface PopupView {
    fun events(): Events

    fun refresh()

    /** The answers given on the popup ([SNOOZE], [DISMISS], [DETAIL]), handed to each subscriber. */
    class Events {
        private val observers = ArrayList<Consumer<in String>>()

        fun subscribe(observer: Consumer<in String>) {
            observers.add(observer)
        }

        fun emit(event: String) {
            observers.toList().forEach { it.accept(event) }
        }
    }

    companion object {
        const val SNOOZE = "snooze"
        const val DISMISS = "dismiss"
        const val DETAIL = "detail"
    }
}
