package launch

/** Launch values shared by the screens of one start. */
object StringUtils {
    /** The account a sync-adapter caller opened the detail for ("_sync_account"). */
    @JvmStatic
    var syncAccount: String? = null
}
