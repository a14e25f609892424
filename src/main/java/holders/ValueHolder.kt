package holders

/**
 * Holds up to three values of a screen's controller; [kind] tells what they are. 19: a screen
 * controller (first the repository, second the fragment holder, third the view once shown);
 * 14: a fragment holder (first the FragmentManager, second the fragment).
 */
class ValueHolder(@JvmField val kind: Int) {
    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    @JvmField
    var third: Any? = null

    constructor(first: Any?, kind: Int) : this(kind) {
        this.first = first
    }
}
