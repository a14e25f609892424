package pickerevents

/** A search text handed to the picker (e.g. from the system's search). */
class SearchQueryEvent(@JvmField val query: String)
