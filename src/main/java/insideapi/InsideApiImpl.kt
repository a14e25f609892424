package insideapi

import android.content.Context
import com.samsung.android.weather.api.NotAllowedAppException
import com.samsung.android.weather.api.internal.PackageName

/** Which apps may use the weather SDK's inside API: the maker's apps named in [PackageName]. */
object InsideApiImpl {
    private val allowed: Set<String> = PackageName::class.java.declaredFields
        .filter { it.type == String::class.java && java.lang.reflect.Modifier.isStatic(it.modifiers) }
        .mapNotNull { it.isAccessible = true; it.get(null) as? String }
        .filter { it.isNotEmpty() }
        .toSet()

    fun checkAccess(context: Context) {
        if (context.packageName !in allowed) {
            throw NotAllowedAppException("${context.packageName} is not allowed")
        }
    }
}
