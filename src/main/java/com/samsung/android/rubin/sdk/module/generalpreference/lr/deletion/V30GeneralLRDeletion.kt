/*
 * Removes the stored label data for one model by sending a "delete" call, with the model name in
 * the extras, to the content provider at GeneralLRContract.CONTENT_URI. The integer the provider
 * returns is turned into an ApiResult by GeneralPreferenceResultCode. A Context must be registered
 * in RunestoneSdkSL before delete runs, or the ctx provider throws NotRegisteredException.
 */
package com.samsung.android.rubin.sdk.module.generalpreference.lr.deletion

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.samsung.android.rubin.sdk.common.RequireRunestone
import com.samsung.android.rubin.sdk.common.RunestoneLogger
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.getContentResolver
import com.samsung.android.rubin.sdk.module.generalpreference.GeneralPreferenceResultCode
import contract.GeneralLRContract

@RequireRunestone(version = "3.0")
class V30GeneralLRDeletion(
    private val model: String
) : GeneralLRDeletion {
    // Providers resolving registered modules from the service locator on each call
    private val ctx: () -> Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            // A missing entry makes the cast of null to Context fail; that and any other failure
            // is rethrown as NotRegisteredException carrying the original message when there is
            // one.
            try {
                RunestoneSdkSL.moduleMap[Context::class.java] as Context
            } catch (e: Exception) {
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }
    private val logger: () -> RunestoneLogger by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                RunestoneSdkSL.moduleMap[RunestoneLogger::class.java] as RunestoneLogger
            } catch (e: Exception) {
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }

    override val uris: List<Uri> = listOf(GeneralLRContract.CONTENT_URI)

    override fun delete(): ApiResult<Unit, GeneralPreferenceResultCode> {
        val argument = Bundle().apply {
            putString("extra_model", model)
        }

        // Only a null reply from call falls back to 9; a reply lacking extra_result yields 0,
        // because Bundle.getInt defaults to 0.
        val result = ctx.getContentResolver()
            .call(
                GeneralLRContract.CONTENT_URI,
                "delete",
                null,
                argument
            )?.getInt("extra_result") ?: 9

        return GeneralPreferenceResultCode.toApiResult(result)
    }
}
