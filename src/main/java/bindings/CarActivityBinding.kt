package bindings

/** The views of the car trigger screen (car_act) that it works with. */
class CarActivityBinding(
    @JvmField val root: Any,
    @JvmField val arriveButton: Any,
    @JvmField val bottomButtonLayout: Any,
    @JvmField val btContainer: Any,
    @JvmField val toolbar: Any,
    @JvmField val departButton: Any,
    @JvmField val collapsingAppBar: Any
)
