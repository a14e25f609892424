package resultlauncher

/** A launcher of a screen whose result comes back to the caller. */
typealias ResultLauncher = androidx.activity.result.ActivityResultLauncher<android.content.Intent>
