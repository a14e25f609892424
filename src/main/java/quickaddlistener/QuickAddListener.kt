package quickaddlistener

import android.app.Activity
import android.net.Uri
import android.widget.Toast
import com.samsung.android.calendar.R
import java.util.function.Consumer

/** Hears what the cover quick add saved ([kind] 1): an event closes the screen with a note; nothing saved leaves it open. */
class QuickAddListener(private val activity: Activity, @JvmField val kind: Int) : Consumer<Uri?> {
    override fun accept(uri: Uri?) {
        if (uri == null) return
        Toast.makeText(activity, R.string.quick_add_cover_saved, Toast.LENGTH_SHORT).show()
        activity.finish()
    }
}
