package navigation

/** The fragment manager a screen shows its fragments with. Kind 3 is the attendees' schedule. */
class FragmentNavigator(@JvmField val fragmentManager: Any, @JvmField val kind: Int)
