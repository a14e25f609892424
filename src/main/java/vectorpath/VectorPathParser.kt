package vectorpath

import android.graphics.Path

import androidx.core.graphics.PathParser

/** Turns a vector drawable's pathData string into a Path. */
object VectorPathParser {
    @JvmStatic
    fun parsePathData(pathData: String): Path = PathParser.createPathFromPathData(pathData)
}
