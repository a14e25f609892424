package requests

/**
 * One piece of work of a backup-and-restore request (the events of the calendar, their index ...):
 * [execute] does it, [progressValue] is what it adds to the [target]'s progress, [priority] its rank
 * among the request's items (0 first).
 */
abstract class RequestItem(val priority: Int, val target: RequestTarget) {
    abstract fun execute(): ResultCode

    abstract fun progressValue(): Int
}
