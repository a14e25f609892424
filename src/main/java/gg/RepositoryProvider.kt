package gg

import android.content.Context

/**
 * Gives the repository an invitation is read from: the calendar provider's events, or the
 * recycle bin's, whose invitations can be read but not answered.
 */
object RepositoryProvider {
    @JvmStatic
    fun getRepository(context: Context): InvitationRepository = InvitationRepository(context.applicationContext, false)

    @JvmStatic
    fun getRecycleRepository(context: Context): InvitationRepository = InvitationRepository(context.applicationContext, true)
}
