/*
 * Maps an upper-cased country code and a oneUiVersion number to region flags and to a cp name.
 * Versions split at 70000, 80000 and 90500. The is...Provider checks test a given cpName against
 * those limits, and getActiveCp picks the name for a country and version.
 */
package com.samsung.android.weather.domain

import androidx.annotation.Keep

@Keep
object WeatherRegion {

    /**
     * Japan counts as global only from 80000 up, and any code other than Korea or China is global.
     * For example, ("us", 70000) gives true and ("JP", 70000) gives false.
     */
    fun isGlobal(countryCode: String, oneUiVersion: Int): Boolean {
        return if (isJapan(countryCode)) {
            oneUiVersion >= 80000
        } else {
            !isKorea(countryCode) && !isChina(countryCode)
        }
    }

    fun isKorea(countryCode: String): Boolean {
        return "KR".equals(countryCode.uppercase())
    }

    fun isChina(countryCode: String): Boolean {
        return "CN".equals(countryCode.uppercase())
    }

    fun isJapan(countryCode: String): Boolean {
        return "JP".equals(countryCode.uppercase())
    }

    fun getGeoPointScale(countryCode: String): Int {
        return if (isKorea(countryCode)) {
            4
        } else {
            3
        }
    }
    /**
     * cpName is matched case-sensitively, unlike countryCode. For example, ("TWC", "kr", 80000)
     * gives true.
     */
    fun isKoreaProvider(cpName: String, countryCode: String, oneUiVersion: Int): Boolean {
        return if (cpName.equals("KOR")) {
            oneUiVersion <= 70000
        } else {
            "TWC".equals(cpName) && oneUiVersion >= 80000 && isKorea(countryCode)
        }
    }

    fun isJapanProvider(cpName: String, countryCode: String, oneUiVersion: Int): Boolean {
        if (cpName.equals("JPN_V4") || cpName.equals("JPN")) {
            return oneUiVersion <= 70000
        } else if (cpName.equals("TWC")) {
            return oneUiVersion >= 80000 && isJapan(countryCode)
        }
        return false
    }

    /**
     * For TWC this is the exact opposite of isKoreaProvider, so from 80000 a Korean TWC is not
     * global.
     */
    fun isGlobalProvider(cpName: String, countryCode: String, oneUiVersion: Int): Boolean {
        return if ("TWC".equals(cpName)) {
            oneUiVersion < 80000 || !isKorea(countryCode)
        } else {
            false
        }
    }

    fun isChinaProvider(cpName: String): Boolean {
        return cpName.equals("HUA") || cpName.equals("BW")
    }

    /**
     * For example, ("CN", 90500) gives BW, ("CN", 80000) gives HUA and ("KR", 70000) gives KOR.
     */
    fun getActiveCp(countryCode: String, oneUiVersion: Int): String {
        if (oneUiVersion >= 90500) {
            return if (isChina(countryCode)) "BW" else "TWC"
        } else if (oneUiVersion >= 80000) {
            return if (isChina(countryCode)) "HUA" else "TWC"
        }
        return if (isKorea(countryCode)) {
            "KOR"
        } else if (isJapan(countryCode)) {
            "JPN_V4"
        } else {
            if (isChina(countryCode)) "HUA" else "TWC"
        }
    }
}
