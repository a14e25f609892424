/*
 * Dispatches on kind. For 0 it makes the router's fragment the component's view and gives the
 * fragment's listener a saver that writes through the loader. For 1 it reads the stored calendar
 * through ObservableCreator and shows it. Both paths take the loader from the component and leave
 * their result in component.stored.
 */
package sharedcallback

import com.samsung.android.libcalendar.common.data.GroupCalendarData
import component.EditSharedCalendarComponent
import dv.ObservableCreator
import editshared.EditSharedCalendarRouter
import editsharedui.EditSharedCalendarFragment
import editsharedui.RouterListener
import java.util.concurrent.Callable
import java.util.function.BiConsumer
import java.util.function.Consumer
import sharedcalendar.SharedCalendarLoader

/**
 * The shared calendar settings screen's answers: 0 the router is ready (its fragment becomes the
 * view and its Save writes through the loader), 1 the group is shown with the calendar's stored
 * name and colour.
 */
class SharedCalendarCallback(@JvmField val component: EditSharedCalendarComponent, @JvmField val kind: Int) : Consumer<Any?> {
    override fun accept(value: Any?) {
        when (kind) {
            0 -> {
                // A value or fragment of any other type ends the call with nothing changed.
                val router = value as? EditSharedCalendarRouter ?: return
                val fragment = router.fragment as? EditSharedCalendarFragment ?: return
                component.view = fragment
                (fragment.listener as RouterListener?)?.saver = BiConsumer { name, color -> save(router, fragment, name, color) }
            }
            1 -> {
                val group = value as? GroupCalendarData ?: return
                val loader = component.loader as? SharedCalendarLoader ?: return
                // With no stored row yet, the group's own name and colour are shown, under id 0.
                ObservableCreator.create(Callable { loader.load() ?: SharedCalendarLoader.Stored(0, group.name, group.color) })
                    .subscribe { stored ->
                        component.stored = stored
                        (component.view as? EditSharedCalendarFragment)?.show(stored.name, stored.color)
                    }
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }

    private fun save(router: EditSharedCalendarRouter, fragment: EditSharedCalendarFragment, name: String, color: Int) {
        val loader = component.loader as? SharedCalendarLoader ?: return
        val group = router.groupCalendarData as? GroupCalendarData ?: return
        // A failed save becomes a stored value with id -1, so the subscriber can tell it apart
        // from a real row.
        ObservableCreator.create(Callable { loader.save(group, name, color) ?: SharedCalendarLoader.Stored(-1, null, 0) })
            .subscribe { stored ->
                if (stored.id < 0) {
                    // Only ids below zero count as a failed save.
                    fragment.showError()
                } else {
                    // The component keeps the new name and colour only after the write succeeded.
                    component.stored = stored
                    fragment.onSaved()
                }
            }
    }
}
