package androidx.appcompat.app

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.samsung.android.app.calendar.activity.DetailActivity
import event.RefreshEvent

/**
 * The app's update receiver of a screen (kept by the build under this minified name). Kind 1 is
 * the detail screen: calendar data changes reload the event; the voice assistant's edit and
 * delete requests open the editor or delete the event.
 */
class l0_2(@JvmField val owner: Any, @JvmField val kind: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (kind != 1) return
        val presenter = (owner as DetailActivity).detailPresenter ?: return
        when (intent.action) {
            "com.samsung.android.calendar.EDIT_EVENT_FROM_BIXBY" -> presenter.edit()
            "com.samsung.android.calendar.DELETE_EVENT_FROM_BIXBY" -> presenter.delete(intent.getBooleanExtra("delete_all", false))
            else -> if (presenter.item != null) presenter.dispatch(RefreshEvent())
        }
    }
}
