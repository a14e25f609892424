package yw

/** Told when the circle dismiss view is dismissed (dragged out past its threshold, or clicked in click mode, or Enter). */
fun interface DismissListener {
    fun onDismiss()
}
