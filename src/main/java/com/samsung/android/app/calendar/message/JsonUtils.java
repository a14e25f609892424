/*
 * Converts message objects to JSON text and back. Serializing goes through a configured
 * JsonBuilder chain, and each typed parser builds a fresh EmptyTileBuilder to produce one concrete
 * Message subclass.
 */
package com.samsung.android.app.calendar.message;

import json.EmptyTileBuilder;
import json.JsonBuilder;

public class JsonUtils {
    public static String toJson(Message message) {
        // A null message gives an empty string instead of JSON, so callers always get a non-null
        // result.
        if (message == null) {
            return "";
        } else {
            return new JsonBuilder()
                    .configure()
                    .configureNulls()
                    .configureFields()
                    .toJson(message);
        }
    }

    /**
     * Builds a new builder on every call, so no parser state carries over between calls.
     */
    public static SettingMessage fromJsonToSettingMessage(String jsonString) {
        return new EmptyTileBuilder().fromJson(jsonString, SettingMessage.class);
    }

    public static EventMessage fromJsonToEventMessage(String jsonString) {
        return new EmptyTileBuilder().fromJson(jsonString, EventMessage.class);
    }

    public static HolidayMessage fromJsonToHolidayMessage(String jsonString) {
        return new EmptyTileBuilder().fromJson(jsonString, HolidayMessage.class);
    }

    public static AlarmMessage fromJsonToAlarmMessage(String jsonString) {
        return new EmptyTileBuilder().fromJson(jsonString, AlarmMessage.class);
    }

    public static CalendarPackageMessage fromJsonToPackageMessage(String jsonString) {
        return new EmptyTileBuilder().fromJson(jsonString, CalendarPackageMessage.class);
    }
}
