package s90

import kotlinx.coroutines.Job

object JobFactory {
    /** A job whose failure or cancel ends the work started under it. */
    @JvmStatic
    fun newJob(): Job = Job()
}
