package a8

import android.provider.CalendarContract.Attendees
import c10.ArgumentsProvider
import ck.InvitationDetailFragment
import dv.ObservableCreator
import gg.InvitationRepository
import s7.EmojiProvider
import java.util.concurrent.Callable
import java.util.function.Consumer

/**
 * Drives the invitation detail: loads the invitation named by the arguments from the repository
 * (factory) and shows it in the host's fragment; sends the user's answer back.
 */
class InvitationDetailTask {
    @JvmField
    var host: Any? = null
    @JvmField
    var args: Any? = null
    @JvmField
    var factory: Any? = null
    @JvmField
    var invitation: InvitationRepository.Invitation? = null
    /** True once the event has ended at load time: an ended invitation can no longer be answered. */
    @JvmField
    var ended = false

    private val repository get() = factory as InvitationRepository
    private val fragment get() = (host as EmojiProvider?)?.fragment as InvitationDetailFragment?

    fun load(now: Long) {
        val eventId = (args as ArgumentsProvider).eventId
        ObservableCreator.create(Callable { java.util.Optional.ofNullable(repository.load(eventId)) })
            .subscribe(Consumer { result ->
                invitation = result.orElse(null)
                val loaded = invitation
                ended = loaded != null && loaded.end in 1..now
                fragment?.bind(this)
            })
    }

    /** Answers are refused for a missing or ended invitation, or one the user is not invited to. */
    fun canRespond(): Boolean {
        val loaded = invitation ?: return false
        return !ended && !repository.readOnly && loaded.self != null
    }

    fun respond(status: Int) {
        val loaded = invitation
        if (loaded == null || !canRespond()) {
            fragment?.showResponseFailed()
            return
        }
        ObservableCreator.create(Callable { repository.respond(loaded, status) })
            .subscribe(Consumer { ok ->
                if (ok) load(System.currentTimeMillis()) else fragment?.showResponseFailed()
            })
    }

    companion object {
        const val ACCEPTED = Attendees.ATTENDEE_STATUS_ACCEPTED
        const val TENTATIVE = Attendees.ATTENDEE_STATUS_TENTATIVE
        const val DECLINED = Attendees.ATTENDEE_STATUS_DECLINED
    }
}
