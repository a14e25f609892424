// Stands in for the maker's framework additions Configuration.semIsPopOver() (pop-over window mode)
// and Configuration.semDisplayDeviceType, which the stock Android framework does not have.
package com.samsung.android.app.calendar.activity

import android.content.res.Configuration

/** Pop-over windows exist only on the maker's framework; a stock framework never shows one. */
fun Configuration.semIsPopOver(): Boolean = false

/**
 * The maker's framework field Configuration.semDisplayDeviceType (0 main display, 5 cover display);
 * a stock framework has only the main display.
 */
val Configuration.semDisplayDeviceType: Int
    get() = 0
