package date

/** A calendar date; month and day are as the maker of the value numbered them. */
interface Date {
    val year: Int
    val month: Int
    val day: Int
}
