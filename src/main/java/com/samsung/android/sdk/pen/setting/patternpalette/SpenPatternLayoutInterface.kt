package com.samsung.android.sdk.pen.setting.patternpalette

import androidx.annotation.DrawableRes

/**
 * The pattern layout interface.
 * <p>
 * This class describes the function needed to handle the pattern layout.
 */
internal interface SpenPatternLayoutInterface {
    /**
     * Selects the pattern with the given drawable resource id.
     * @param      patternResId    The defined pattern layout id
     * @param      needAnimation   true:animation attended or false:animation unattended.
     */
    fun setPattern(@DrawableRes patternResId: Int, needAnimation: Boolean): Boolean

    /**
     * Selects the pattern with the given drawable resource name.
     * @param patternResName customized pattern name for the layout
     * @param needAnimation true:animation attended or false:animation unattended.
     */
    fun setPattern(patternResName: String, needAnimation: Boolean): Boolean

    /**
     * Set the pattern list
     * @param patternRes pattern name for the layout
     * @param sizeList size for [patternRes]
     * @return false: Failed to set or true: Succeeded.
     */
    fun setPatternList(patternRes: List<String>, sizeList: List<Float>?): Boolean

    /**
     * Selects the pattern that has the given size.
     * @param patternSize size of the pattern to select
     * @param needAnimation true:animation attended or false:animation unattended.
     */
    fun setPatternSize(patternSize: Float, needAnimation: Boolean): Boolean

    /**
     * Close the pattern layout
     */
    fun close()

    /**
     * Set the pattern change listener
     * @param listener The listener for receive pattern change
     */
    fun setOnPatternChangedListener(listener: OnPatternChangeListener?)

    /**
     * With a single method, Kotlin callers may pass a lambda. It receives the name, drawable id
     * and size of the newly chosen pattern. The size is 0f when none was given for that pattern.
     */
    fun interface OnPatternChangeListener {
        fun onPatternChanged(resName: String, @DrawableRes resId: Int, size: Float)
    }
}
