package qp

import a8.InvitationDetailTask
import java.util.function.Consumer

/**
 * Hands a result to a task. Kind 0 starts loading the invitation with the given current time.
 */
class TaskConsumer(@JvmField val task: Any, @JvmField val kind: Int) : Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            0 -> (task as InvitationDetailTask).load(value as Long)
        }
    }
}
