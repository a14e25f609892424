package tj

/** An activity that exposes its StateHelper to its fragments. */
interface StateHelperOwner {
    fun getStateHelper(): StateHelper
}
