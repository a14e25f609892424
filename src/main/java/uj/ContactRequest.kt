package uj

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.provider.ContactsContract.CommonDataKinds.Email
import java.util.concurrent.Callable

/**
 * Reads, off the main thread, the contacts' names by e-mail address (kind 1), for naming the
 * attendees. Empty without the contacts permission.
 */
class ContactRequest(@JvmField val source: Context?, @JvmField val kind: Int) : Callable<Map<String, String>> {
    override fun call(): Map<String, String> {
        val context = source ?: return emptyMap()
        if (context.checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) return emptyMap()
        val names = HashMap<String, String>()
        context.contentResolver.query(Email.CONTENT_URI, arrayOf(Email.ADDRESS, Email.DISPLAY_NAME), null, null, null)?.use { c ->
            while (c.moveToNext()) {
                val address = c.getString(0) ?: continue
                val name = c.getString(1) ?: continue
                names[address.lowercase()] = name
            }
        }
        return names
    }
}
