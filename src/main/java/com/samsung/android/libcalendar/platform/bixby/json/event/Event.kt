package com.samsung.android.libcalendar.platform.bixby.json.event

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import date.DateTime

/** One calendar event as the voice assistant receives it. */
@Keep
class Event(
    @SerializedName("id")
    private val id: Long,
    @SerializedName("title")
    private val title: String?,
    @SerializedName("location")
    private val location: String?,
    @SerializedName("allday")
    private val allDay: Boolean,
    @SerializedName("start")
    private val start: DateTime,
    @SerializedName("end")
    private val end: DateTime,
    @SerializedName("attendee")
    private val attendees: List<Attendee>,
)
