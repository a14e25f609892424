package ix

import androidx.appcompat.app.AppCompatActivity

/** Base of the calendar library's screens; isLoggingEnabled set means its usage events are not sent. */
open class BaseActivity : AppCompatActivity() {
    @JvmField var isLoggingEnabled = false
}
