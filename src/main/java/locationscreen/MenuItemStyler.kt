package locationscreen

import android.view.Menu
import android.view.MenuItem

import java.util.function.IntConsumer

/** Shows each app-bar item as a text button (its title, no icon) when there is room. */
class MenuItemStyler(private val menu: Menu) : IntConsumer {
    override fun accept(index: Int) {
        menu.getItem(index).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM or MenuItem.SHOW_AS_ACTION_WITH_TEXT)
    }
}
