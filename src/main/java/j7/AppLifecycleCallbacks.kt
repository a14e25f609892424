package j7

import android.content.ComponentCallbacks2

/** Callbacks of the app process: configuration changes and memory pressure (onLowMemory, onTrimMemory). */
interface AppLifecycleCallbacks : ComponentCallbacks2
