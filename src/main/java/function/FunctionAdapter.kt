package function

import java.util.function.Function

/** A Kotlin function handed to Java's future chains (`thenApply`); [kind] names the caller's use of it. */
class FunctionAdapter<T, R>(private val block: (T) -> R, @JvmField val kind: Int) : Function<T, R> {
    override fun apply(t: T): R = block(t)
}
