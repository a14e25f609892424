package dialogs

import detail.DialogCallback
import host.DialogHost
import loading.DataLoader
import popup.PopupFactory
import repository.EventRepository

/** The dialogs of the detail screen: what makes them, where they show and whom they tell. */
class DialogController {
    @JvmField var factory: PopupFactory? = null
    @JvmField var repository: EventRepository? = null
    @JvmField var loader: DataLoader? = null
    lateinit var host: DialogHost
    @JvmField var callback: DialogCallback? = null

    fun release() {
        host.dismissAll()
        factory = null
        repository = null
        loader = null
        callback = null
    }
}
