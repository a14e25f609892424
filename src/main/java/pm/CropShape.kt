package pm

/** The crop screen's area shape, as the countdown settings name it. */
typealias CropShape = widgetui.CropShape
