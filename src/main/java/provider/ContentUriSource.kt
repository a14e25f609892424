package provider

import android.content.ContentResolver
import android.net.Uri

/** Where a source of the weather SDK reads its rows: the weather app's provider of [authority]. */
class ContentUriSource(val authority: String) {
    fun baseUriBuilder(): Uri.Builder = Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(authority)
}
