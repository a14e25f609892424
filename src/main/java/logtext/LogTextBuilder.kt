package logtext

/** Starts a log line with its tag prefix. */
object LogTextBuilder {
    @JvmStatic
    fun start(tag: String?, message: String?): StringBuilder = StringBuilder().append(tag).append(message)
}
