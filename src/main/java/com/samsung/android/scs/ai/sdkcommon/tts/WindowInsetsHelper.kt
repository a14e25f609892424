package com.samsung.android.scs.ai.sdkcommon.tts

import android.view.WindowInsets

/** The app's window-inset reader ([kind] 6: the image crop screen's spacers). */
class WindowInsetsHelper(private val kind: Int) {
    /** The height the display cutout takes at the top. */
    fun cutoutTop(insets: WindowInsets): Int = insets.getInsets(WindowInsets.Type.displayCutout()).top

    /** The height the navigation bar takes at the bottom. */
    fun navigationBottom(insets: WindowInsets): Int = insets.getInsets(WindowInsets.Type.navigationBars()).bottom
}
