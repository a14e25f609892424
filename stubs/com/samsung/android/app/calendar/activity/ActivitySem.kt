// Stands in for the maker's framework addition Activity.semOverridePendingTransition(enter, exit),
// which the stock Android framework does not have; its stock counterpart is overridePendingTransition.
package com.samsung.android.app.calendar.activity

import android.app.Activity

@Suppress("DEPRECATION")
fun Activity.semOverridePendingTransition(enterAnim: Int, exitAnim: Int) {
    overridePendingTransition(enterAnim, exitAnim)
}
