package com.samsung.android.app.calendar.commonlocationpicker

/** The map the picker shows: none chosen yet, Google's, or Kakao's (Korea). */
enum class MapType {
    NONE,
    GOOGLE_MAP,
    KAKAO_MAP,
}
