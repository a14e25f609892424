package accessibility

/** Accessibility queries shared by the app's views. */
object AccessibilityUtils {
    /** Reads the screen-reader state of an AccessibilityManager (see AccessibilityHelper). */
    @JvmField
    val helper: Class<AccessibilityHelper> = AccessibilityHelper::class.java
}
