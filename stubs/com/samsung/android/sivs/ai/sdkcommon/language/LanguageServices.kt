// Stand-ins for the maker's language AI service interfaces (maker-only SDK common part, not served):
// the client-side proxies of the smart capture, smart cover and smart reply services. Each request
// goes to the bound service's binder as one transaction: the interface token, the auth header map,
// the input text, the observer's binder (and for a prompted cover, the extra prompt map).
package com.samsung.android.sivs.ai.sdkcommon.language

import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.RemoteException
import com.samsung.android.sdk.scs.ai.language.service.LlmServiceObserver
import com.samsung.android.sdk.scs.ai.language.service.LlmServiceObserver2

/**
 * The three proxies hold no logic of their own: each request method passes its own descriptor and
 * a code to LanguageTransactions.send, which needs the proxy's remote to be set first or it throws
 * RemoteException. A call waits in transact for the service, rethrows through readException any
 * exception the service wrote into the reply, and recycles both parcels even when it fails.
 */
interface ISmartCaptureService : IInterface

interface ISmartCoverService : IInterface

interface ISmartReplyService : IInterface

object LanguageTransactions {
    const val REQUEST = 1
    const val REQUEST_WITH_PROMPT = 2

    @Throws(RemoteException::class)
    fun send(remote: IBinder?, descriptor: String, code: Int, header: Map<String, String>?, text: String?,
             observer: IBinder, prompt: Map<String, String>? = null) {
        val binder = remote ?: throw RemoteException("service is not connected")
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        try {
            data.writeInterfaceToken(descriptor)
            data.writeMap(header)
            data.writeString(text)
            data.writeStrongBinder(observer)
            if (code == REQUEST_WITH_PROMPT) data.writeMap(prompt)
            binder.transact(code, data, reply, 0)
            reply.readException()
        } finally {
            reply.recycle()
            data.recycle()
        }
    }
}

class SmartCaptureServiceProxy : ISmartCaptureService {
    @JvmField
    var remote: IBinder? = null

    override fun asBinder(): IBinder? = remote

    @Throws(RemoteException::class)
    fun requestSmartCapture(header: Map<String, String>?, text: String?, observer: LlmServiceObserver) =
        LanguageTransactions.send(remote, DESCRIPTOR, LanguageTransactions.REQUEST, header, text, observer)

    companion object {
        const val DESCRIPTOR = "com.samsung.android.sivs.ai.sdkcommon.language.ISmartCaptureService"
    }
}

class SmartCoverServiceProxy : ISmartCoverService {
    @JvmField
    var remote: IBinder? = null

    override fun asBinder(): IBinder? = remote

    @Throws(RemoteException::class)
    fun requestSmartCover(header: Map<String, String>?, text: String?, observer: LlmServiceObserver) =
        LanguageTransactions.send(remote, DESCRIPTOR, LanguageTransactions.REQUEST, header, text, observer)

    @Throws(RemoteException::class)
    fun requestSmartCoverWithPrompt(header: Map<String, String>?, text: String?, observer: LlmServiceObserver2,
                                    prompt: Map<String, String>) =
        LanguageTransactions.send(remote, DESCRIPTOR, LanguageTransactions.REQUEST_WITH_PROMPT, header, text, observer, prompt)

    companion object {
        const val DESCRIPTOR = "com.samsung.android.sivs.ai.sdkcommon.language.ISmartCoverService"
    }
}

class SmartReplyServiceProxy : ISmartReplyService {
    @JvmField
    var remote: IBinder? = null

    override fun asBinder(): IBinder? = remote

    @Throws(RemoteException::class)
    fun requestSmartReply(header: Map<String, String>?, text: String?, observer: LlmServiceObserver) =
        LanguageTransactions.send(remote, DESCRIPTOR, LanguageTransactions.REQUEST, header, text, observer)

    companion object {
        const val DESCRIPTOR = "com.samsung.android.sivs.ai.sdkcommon.language.ISmartReplyService"
    }
}

object SmartCaptureServiceStub {
    @JvmField
    var transactionCode = LanguageTransactions.REQUEST
}

object SmartCoverServiceStub {
    @JvmField
    var transactionCode = LanguageTransactions.REQUEST
}
