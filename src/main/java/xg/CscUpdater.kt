package xg

import android.content.Context
import android.content.Intent
import app.csc.CscParser
import com.samsung.android.app.calendar.model.settings.receiver.CscReceiver
import csc.CscKeys
import qs.Logger

/**
 * Applies the carrier configuration (customer.xml) to the app's settings: the weekend and the
 * first day of the week, the same settings the carrier's CSC broadcast carries.
 */
class CscUpdater private constructor() {
    fun update(context: Context) {
        val parser = CscParser.getInstance()
        val values = Intent()
        CscParser.settingKeys.forEachIndexed { i, name ->
            val value = parser.getValue(name) ?: return@forEachIndexed
            // The start day is written as a day name; the setting keeps its index.
            values.putExtra(CscKeys.KEYS[i], if (i == 1) parser.getDayIndex(value) else value)
        }
        Logger.debug(TAG, "update ${values.extras?.keySet()}")
        CscReceiver.applyCscSettings(context, values)
    }

    companion object {
        private const val TAG = "CscUpdater"
        private val INSTANCE = CscUpdater()

        @JvmStatic
        fun getInstance(): CscUpdater = INSTANCE
    }
}
