package reflection

import java.lang.reflect.Method

/**
 * Handles on the maker's graphics image filter, looked up by name, since only the maker's framework
 * has it: [target] is a new filter, and the methods set its blur radius and the size it covers, give
 * the render effect it makes and reset it. On a framework without the filter every handle is null.
 */
class ReflectionHandles {
    val target: Any? = runCatching {
        Class.forName(FILTER_CLASS).getConstructor().newInstance()
    }.getOrNull()
    val blurMethod: Method? = find("setBlurRadius", java.lang.Float.TYPE)
    val sizeMethod: Method? = find("setSize", Integer.TYPE, Integer.TYPE)
    val effectMethod: Method? = find("getRenderEffect")
    val resetMethod: Method? = find("reset")

    private fun find(name: String, vararg parameterTypes: Class<*>): Method? =
        target?.let { runCatching { it.javaClass.getMethod(name, *parameterTypes) }.getOrNull() }

    private companion object {
        const val FILTER_CLASS = "com.samsung.android.graphics.SemGfxImageFilter"
    }
}
