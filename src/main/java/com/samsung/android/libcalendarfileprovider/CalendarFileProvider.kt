/*
 * Extends FileProvider only to catch a NullPointerException thrown from attachInfo. The exception
 * is logged instead of propagating out of provider setup.
 */
package com.samsung.android.libcalendarfileprovider

import android.content.Context
import android.content.pm.ProviderInfo
import androidx.core.content.FileProvider
import qs.Logger

class CalendarFileProvider : FileProvider() {

    override fun attachInfo(context: Context, info: ProviderInfo) {
        try {
            super.attachInfo(context, info)
        }
        catch (e : NullPointerException){
            Logger.logException("CalendarFileProvider",  "FileProvider exception", e)
        }
    }
}
