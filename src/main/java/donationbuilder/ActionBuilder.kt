package donationbuilder

/** Builds the donation of an action the user took: its name and the parameters it ran with. */
class ActionBuilder(private val actionName: String) {
    private val params = LinkedHashMap<String, String>()

    fun setParam(name: String, value: String): ActionBuilder = apply { params[name] = value }

    fun build(): Pair<String, Map<String, String>> = actionName to params.toMap()
}
