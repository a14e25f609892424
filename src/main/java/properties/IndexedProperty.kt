/*
 * Adapts android.util.Property to a fixed set of targets chosen by index, so an animator can drive
 * a value through plain getter and setter calls; get and set dispatch on the same index.
 */
package properties

import android.util.Property
import com.samsung.android.libcalendar.libnotificataion.dismiss.CircleWaveView

/** An animatable property picked by its index. 7: the circle size of a `CircleWaveView`. */
class IndexedProperty(type: Class<Float>, name: String, private val index: Int) : Property<Any, Float>(type, name) {
    /**
     * Any index other than 7 throws, in set as well as get.
     */
    override fun get(target: Any): Float = when (index) {
        7 -> (target as CircleWaveView).getCircleSize()
        else -> throw IllegalArgumentException("unknown property $index")
    }

    override fun set(target: Any, value: Float) {
        when (index) {
            7 -> (target as CircleWaveView).setCircleSize(value)
            else -> throw IllegalArgumentException("unknown property $index")
        }
    }
}
