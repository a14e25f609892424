// Stand-in for the maker's smart-home account SDK (token and device list of the signed-in
// smart-home account). It answers as a device without the smart-home app: no account is signed in,
// so there is no token and no connected device.
package auth

import android.content.Context

object SmartThingsAccount {
    @JvmStatic
    fun getToken(context: Context?): String? = null

    @JvmStatic
    fun getDeviceNames(context: Context, token: String?): List<String> = emptyList()
}
