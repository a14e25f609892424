/*
 * Answers platform queries by calling a content provider through callProvider and reading the
 * returned Bundle. It also loads strings and drawables from the resources of the
 * ST_PLATFORM_PKG_NAME package. The metadata methods return null instead of throwing when a
 * provider reply is missing or a resource lookup fails.
 */
package com.samsung.android.sdk.stkit.datasource

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import com.samsung.android.sdk.stkit.entity.vo.Routine
import com.samsung.android.sdk.stkit.util.callProvider
import com.samsung.android.sdk.stkit.util.getStFwVersionCode
import com.samsung.android.sdk.stkit.util.isStAppInstalled
import com.samsung.android.sdk.stkit.util.isStFwInstalled

internal class GenericDataSource(private val context: Context) {
    fun isKitSupported(): Boolean {
            // Without both installs, the provider is never queried and the result is false.
            if (context.isStAppInstalled() && context.isStFwInstalled()) {
                context.callProvider("st_platform_visibility", null, null)?.let {
                    // Only a visibility of 0 counts as supported. Since Bundle.getInt defaults to
                    // 0, a reply lacking the key also passes. A null reply gives false.
                    if (it.getInt("visibility") == 0) {
                        return true
                    }
                }
            }
            return false
        }

    fun getDeviceMetaInfo(deviceType: String, quantity: Int): Pair<String, Drawable>? {
        val actualVersion = context.getStFwVersionCode()
        // Versions at or above 120000000 read descriptionResId2 and use getQuantityString. For
        // 119999999 the code reads descriptionResId through getString, and quantity is ignored.
        val isQuantityStringSupported = actualVersion >= 120000000L
        var result: Pair<String, Drawable>? = null
        val response =
            context.callProvider("get_description_for_device_type", deviceType, null)
        val descriptionResId =
            response?.getInt(
                if (isQuantityStringSupported) "descriptionResId2" else "descriptionResId"
            ) ?: 0
        val iconId = response?.getInt("iconResId") ?: 0
        // Both ids must be positive; a missing key reads as 0, so no resources are loaded and null
        // is returned.
        if (descriptionResId > 0 && iconId > 0) {
            // A missing package or resource is logged, and result stays null.
            runCatching {
                val resources =
                    context.packageManager.getResourcesForApplication(ST_PLATFORM_PKG_NAME)
                val description: String = if (isQuantityStringSupported) {
                    resources.getQuantityString(descriptionResId, quantity)
                } else {
                    resources.getString(descriptionResId)
                }
                result = Pair(description, resources.getDrawable(iconId, context.theme))
            }.onFailure {
                Log.w("SmartThingsKit", it)
            }
        }
        return result
    }

    fun getRoutineMetaInfo(routine: Routine): Pair<String, Drawable>? {
        val response = context.callProvider("get_routine_meta", routine.iconResName, null)
        if (response != null) {
            // iconId is not checked; a missing key yields 0, and a failed lookup is caught below
            // and returns null.
            val iconId = response.getInt("iconResId")
            runCatching {
                val resources =
                    context.packageManager.getResourcesForApplication(ST_PLATFORM_PKG_NAME)
                // Pairs the routine id, not a description, with the icon.
                return Pair(routine.id, resources.getDrawable(iconId, context.theme))
            }.onFailure {
                return null
            }
        }
        return null
    }

    fun getUserInfo(): Bundle {
        // A null provider reply becomes an empty Bundle, so callers never receive null.
        return context.callProvider("get_user_info", null, null) ?: Bundle()
    }

    fun getDescriptionText(deviceType: String, quantity: Int): String? {
        // Also loads the icon, so this returns null whenever the icon id or drawable is missing.
        return getDeviceMetaInfo(deviceType, quantity)?.first
    }

    fun isFeatureSupported(feature: Int): Boolean {
        // The feature number is sent as a string argument; a null reply or an absent key gives
        // false.
        return context.callProvider("is_supported_feature", feature.toString(), null)?.getBoolean(
            "is_supported_feature"
        ) ?: false
    }

    companion object {
        const val ST_PLATFORM_PKG_NAME = "com.samsung.android.service.stplatform"
    }
}
