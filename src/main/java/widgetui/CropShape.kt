package widgetui

/** The shape of the area the image crop screen cuts out: the widget's shape. */
enum class CropShape {
    RECTANGLE,
    SQUARE,
    OVAL
}
