package uj

import android.widget.TextView
import java.util.function.Consumer
import xx.Attendee

/** Shows an attendee under their contact name (kind 1) when the contacts know the address. */
class ContactDisplayAction(@JvmField val kind: Int, @JvmField val attendee: Attendee, @JvmField val name: TextView) :
    Consumer<Map<String, String>> {
    override fun accept(names: Map<String, String>) {
        val contactName = attendee.address?.lowercase()?.let { names[it] } ?: return
        attendee.displayName = contactName
        name.text = contactName
    }
}
