/*
 * Reports whether this app and the package from getWeatherPackageName share a signature, via
 * PackageManager.checkSignatures.
 */
package com.samsung.android.weather.api.resource.security

import android.content.Context
import android.content.pm.PackageManager
import com.samsung.android.weather.api.resource.getWeatherPackageName

internal object VerifySignature {
    operator fun invoke(context: Context): Boolean {
        // Any other result, such as an unknown package, yields false.
        return context.packageManager.checkSignatures(
            getWeatherPackageName(context),
            context.packageName
        ) == PackageManager.SIGNATURE_MATCH
    }
}
