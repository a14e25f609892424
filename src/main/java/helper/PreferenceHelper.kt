/*
 * Passes the tag and message unchanged to z.PreferenceHelper.log.
 */
package helper

object PreferenceHelper {
    @JvmStatic
    fun log(tag: String, message: String) {
        z.PreferenceHelper.log(tag, message)
    }
}
