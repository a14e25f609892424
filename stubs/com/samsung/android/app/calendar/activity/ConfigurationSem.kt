// Stands in for the maker's framework addition Configuration.semIsPopOver() (pop-over window mode),
// which the stock Android framework does not have.
package com.samsung.android.app.calendar.activity

import android.content.res.Configuration

/** Pop-over windows exist only on the maker's framework; a stock framework never shows one. */
fun Configuration.semIsPopOver(): Boolean = false
