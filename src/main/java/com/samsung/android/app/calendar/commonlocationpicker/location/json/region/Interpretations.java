package com.samsung.android.app.calendar.commonlocationpicker.location.json.region;

import androidx.annotation.Keep;

/** The "interpretations" object of a geocode answer; no part of it is read. */
@Keep
public class Interpretations {
}
