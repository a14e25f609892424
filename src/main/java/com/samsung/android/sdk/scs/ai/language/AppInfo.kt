package com.samsung.android.sdk.scs.ai.language

/** Who calls the language service: the app's id and its key for the service, and the request type. */
class AppInfo @JvmOverloads constructor(
    @JvmField val appId: String,
    @JvmField val apiKey: String,
    @JvmField val requestType: String = "ONDEVICE"
)

/** A generated text and the service's safety verdict on it. */
class Result(@JvmField val content: String?, @JvmField val safety: String?)

/** A request the service refused: the SDK's code, the service's code and its message. */
class ResultErrorException(val resultCode: Int, val errorCode: Int, message: String?) :
    Exception(message ?: "error $errorCode")
