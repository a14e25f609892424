package logtext

/** Starts a log line with its tag prefix. */
object LogTextBuilder {
    @JvmStatic
    fun start(tag: String?, message: String?): StringBuilder = StringBuilder().append(tag).append(message)

    /** Appends the first flag, the label of the second, the second flag and the label of the next value. */
    @JvmStatic
    fun appendFlags(builder: StringBuilder, first: Boolean, secondLabel: String?, second: Boolean, nextLabel: String?): StringBuilder =
        builder.append(first).append(secondLabel).append(second).append(nextLabel)
}
