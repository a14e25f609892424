package q90

/** String comparisons as the widget receivers call them. */
object q_2 {
    /** Whether [a] and [b] are equal (both null counts as equal), ignoring case when [ignoreCase]. */
    @JvmStatic
    fun g0(a: String?, b: String?, ignoreCase: Boolean): Boolean = a.equals(b, ignoreCase)
}
