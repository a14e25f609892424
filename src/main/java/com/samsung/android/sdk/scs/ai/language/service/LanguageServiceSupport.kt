package com.samsung.android.sdk.scs.ai.language.service

import android.content.Context
import android.os.Binder
import android.os.Bundle
import android.os.Parcel
import com.samsung.android.sdk.scs.ai.language.AppInfo

/** The headers that identify the calling app to the language service. */
class AuthHeader(private val appInfo: AppInfo) {
    fun generateHeaderMap(context: Context): Map<String, String> = linkedMapOf(
        "x-app-id" to appInfo.appId,
        "x-api-key" to appInfo.apiKey,
        "x-package-name" to context.packageName,
        "x-request-type" to appInfo.requestType
    )
}

/** The service's answers to one request (transactions 1 next, 2 complete, 3 error), on a binder it calls back. */
abstract class LlmServiceObserver : Binder() {
    abstract fun onNext(result: String)

    abstract fun onComplete()

    abstract fun onError(bundle: Bundle?)

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        when (code) {
            1 -> onNext(data.readString() ?: "")
            2 -> onComplete()
            3 -> onError(data.readBundle(javaClass.classLoader))
            else -> return super.onTransact(code, data, reply, flags)
        }
        reply?.writeNoException()
        return true
    }
}

/** As [LlmServiceObserver], for services that answer with a list of bundles. */
abstract class LlmServiceObserver2 : Binder() {
    abstract fun onNext(bundle: List<Bundle>)

    abstract fun onComplete()

    abstract fun onError(bundle: Bundle?)

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        when (code) {
            1 -> onNext(data.createTypedArrayList(Bundle.CREATOR) ?: emptyList())
            2 -> onComplete()
            3 -> onError(data.readBundle(javaClass.classLoader))
            else -> return super.onTransact(code, data, reply, flags)
        }
        reply?.writeNoException()
        return true
    }
}
