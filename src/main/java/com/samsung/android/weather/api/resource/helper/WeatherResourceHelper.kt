/*
 * Resolves weather icon drawables inside the weather app's package and reads their vector path
 * data. Each icon lookup maps an index through one of the name tables, then asks that package's
 * Resources for the drawable id by name. The path helpers load the same drawable's XML, turn each
 * path and clip-path element into an android.graphics.Path, and can merge them into one Path. When
 * a caller omits the resources argument, it defaults to getWeatherResource, which is fetched again
 * on each such call.
 */
package com.samsung.android.weather.api.resource.helper

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Path
import android.util.Log

import androidx.annotation.DrawableRes

import com.samsung.android.weather.api.resource.LOG_TAG
import com.samsung.android.weather.api.resource.getWeatherPackageName

import org.xmlpull.v1.XmlPullParser

import vectorpath.VectorPathParser

/**
 * Throws ArrayIndexOutOfBoundsException when icon is outside the chosen table. getIdentifier
 * returns 0 when no drawable has that name, and that 0 is returned to the caller without a check.
 */
@SuppressLint("DiscouragedApi")
internal fun Context.getIconResourceId(
    icon: Int,
    oneUiVersion: Int,
    nightMode: Boolean,
    resources: Resources = getWeatherResource()
): Int {
    val packageName = getWeatherPackageName(this)
    val iconName = GetIconTable(this, oneUiVersion, nightMode)[icon]
    return resources.getIdentifier(iconName, "drawable", packageName)
}

@SuppressLint("DiscouragedApi")
internal fun Context.getSolidIconResourceId(
    icon: Int,
    oneUiVersion: Int,
    resources: Resources = getWeatherResource()
): Int {
    val packageName = getWeatherPackageName(this)
    val iconName = GetSolidIconTable(this, oneUiVersion)[icon]
    return resources.getIdentifier(iconName, "drawable", packageName)
}

@SuppressLint("DiscouragedApi")
internal fun Context.getMonoIconResourceId(
    icon: Int,
    oneUiVersion: Int,
    resources: Resources = getWeatherResource()
): Int {
    val packageName = getWeatherPackageName(this)
    val iconName = GetMonoIconTable(this, oneUiVersion)[icon]
    return resources.getIdentifier(iconName, "drawable", packageName)
}

/**
 * Loads another package's Resources through PackageManager and throws NameNotFoundException if
 * that package is not installed.
 */
internal fun Context.getWeatherResource(): Resources {
    val packageName = getWeatherPackageName(this)
    return packageManager.getResourcesForApplication(packageName)
}

/**
 * @param resources 아래 메소드에서 사용한다.
 * - Resources.getXml
 */
@SuppressLint("ResourceType")
internal fun Context.pathsFromVectorResource(
    @DrawableRes drawableId: Int,
    resources: Resources = getWeatherResource()
): List<Path> {
    val list = buildList {
        // Opens the compiled XML of the drawable. This call sits outside the try, so a missing or
        // non-XML id throws straight to the caller instead of being logged.
        val xmlParser = resources.getXml(drawableId)
        try {
            var eventType = xmlParser.eventType
            // Visits each parser event once. Only start tags named path or clip-path add entries,
            // in document order, including those nested inside groups.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    when (val name = xmlParser.name) {
                        "path", "clip-path" -> {
                            // Reads the android-namespaced pathData first. The run block returns
                            // Unit even when the value is empty, so the unnamespaced attribute is
                            // read only when the namespaced one is absent. Empty strings add
                            // nothing.
                            xmlParser.getAttributeValue(ANDROID_URI, "pathData")?.run {
                                if (isNotEmpty()) add(VectorPathParser.parsePathData(this))
                            } ?: xmlParser.getAttributeValue(null, "pathData")?.let {
                                if (it.isNotEmpty()) add(VectorPathParser.parsePathData(it))
                            }
                        }
                    }
                }
                eventType = xmlParser.next()
            }
        } catch (e: Exception) {
            Log.e(LOG_TAG, "parse fail : ${e.localizedMessage}")
        } finally {
            // Closes the XmlResourceParser whether parsing succeeded or not.
            xmlParser.close()
        }
    }

    return list
}

/**
 * Appends each parsed path into one Path in document order. If nothing was parsed, the result is
 * an empty Path, not null.
 */
internal fun Context.combinedPathFromVector(@DrawableRes drawableId: Int, resources: Resources = getWeatherResource()): Path =
    Path().apply {
        pathsFromVectorResource(drawableId, resources).forEach { path ->
            addPath(path)
        }
    }

/**
 * Namespace URI for android: attributes such as android:pathData.
 */
private const val ANDROID_URI = "http://schemas.android.com/apk/res/android"
