package ib

import android.content.Context
import app.csc.CscParser

/** Whether the device carries a carrier configuration file (customer.xml) to apply. */
object CscChecker {
    @JvmStatic
    fun isAvailable(context: Context): Boolean = CscParser.getInstance().document != null
}
