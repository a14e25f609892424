/*
 * Holds a private action builder, parameter-detail map and action name, all starting null.
 */
package com.samsung.android.app.sdk.deepsky.donation

import donationbuilder.ActionBuilder

class ActionDonation {
    private var builder: ActionBuilder? = null
    private var paramDetailMap: Map<String, String>? = null

    private var actionName: String? = null
}
