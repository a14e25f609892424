package widgetutil

import java.util.Collections

/** Tasks whose check box was tapped and whose change is still being written. */
object TaskCheckState {
    @JvmField
    val processingIds: MutableSet<Long> = Collections.synchronizedSet(HashSet())

    @JvmStatic
    fun isProcessing(taskId: Long): Boolean = processingIds.contains(taskId)
}
