package com.samsung.android.libcalendar.common.bixby.json.datetime

import result.JsonResult

/** A voice-assistant answer that carries events with their dates and times, written as JSON. */
interface DateTimeBixbyJson : JsonResult
