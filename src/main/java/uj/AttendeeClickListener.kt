package uj

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract
import android.view.View
import xx.Attendee

/** A tap on an attendee shows their contact, or offers to add one for the address. */
class AttendeeClickListener(@JvmField val owner: View, @JvmField val attendee: Attendee) : View.OnClickListener {
    override fun onClick(v: View) {
        val address = attendee.address ?: return
        val intent = Intent(ContactsContract.Intents.SHOW_OR_CREATE_CONTACT, Uri.fromParts("mailto", address, null))
        try {
            v.context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e40.ToastUtils.show(v.context, com.samsung.android.calendar.R.string.unable_to_perform_this_action)
        }
    }
}
