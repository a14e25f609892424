// Stand-in for the URIs of the maker's context-awareness service (maker-only, not served) that its
// SDK's general-preference modules call.
package contract

import android.net.Uri

object GeneralLRContract {
    const val AUTHORITY = "com.samsung.android.rubin.generalpreference.lr"
    @JvmField
    val CONTENT_URI: Uri = Uri.parse("content://$AUTHORITY")
}

object InsertionUris {
    const val AUTHORITY = "com.samsung.android.rubin.generalpreference.preferredcontent"
    @JvmField
    val CONTENT_URI: Uri = Uri.parse("content://$AUTHORITY")
}
