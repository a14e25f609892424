/*
 * Converts between an item's Bundle and a flat JSONObject, using the same key names that ItemImpl
 * writes. Of the event, only its color and self-attendee status make the round trip.
 * fromItemToJson writes them as top-level keys, and fromJsonToBundle sets them on an Event taken
 * from Event.getInstance() before it builds a new item through ItemBuilder. The criterion Julian
 * day is never written to JSON, so a rebuilt item gets the builder's default of 0.
 */
package com.samsung.android.app.calendar.data.dailyitem;

import android.os.Bundle;

import com.samsung.android.app.calendar.data.Event;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemJsonConverter {
    public static final String KEY_SELF_ATTENDEE_STATUS = "KEY_SELF_ATTENDEE_STATUS";
    public static final String KEY_EVENT_COLOR = "KEY_EVENT_COLOR";

    public static JSONObject fromItemToJson(Item item) {
        Bundle bundle = item.getData();
        JSONObject jsonObject = new JSONObject();
        try {
            // Each of the five base keys is written unconditionally, with defaults used for any
            // keys missing from the Bundle, so the JSON always holds all five.
            jsonObject.put("KEY_TYPE", bundle.getInt("KEY_TYPE", ItemType.ITEM_TYPE_UNDEFINED.getValue()));
            jsonObject.put("KEY_MAIN_TITLE", bundle.getString("KEY_MAIN_TITLE", ""));
            jsonObject.put("KEY_SUB_TITLE", bundle.getString("KEY_SUB_TITLE", ""));
            jsonObject.put("KEY_TEXT_COLOR", bundle.getInt("KEY_TEXT_COLOR", 0));
            jsonObject.put("KEY_IS_FIRST_ITEM", bundle.getBoolean("KEY_IS_FIRST_ITEM"));

            Serializable serializable = bundle.getSerializable("KEY_EVENT_INFO");
            // When the item has no event, both event keys are left out, and the reverse conversion
            // then keeps the fields of the Event from Event.getInstance().
            if (serializable != null) {
                Event event = (Event) serializable;
                jsonObject.put(KEY_EVENT_COLOR, event.color);
                jsonObject.put(KEY_SELF_ATTENDEE_STATUS, event.selfAttendeeStatus);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static Item fromJsonToBundle(JSONObject jsonObject) {
        Item item;
        try {
            // An integer that matches no constant maps to ITEM_TYPE_UNDEFINED instead of failing.
            ItemType itemType = ItemType.fromValue((Integer) jsonObject.get("KEY_TYPE"));
            Event event = Event.getInstance();
            if (jsonObject.has(KEY_EVENT_COLOR)) {
                event.color = ((Integer) jsonObject.get(KEY_EVENT_COLOR));
            }
            if (jsonObject.has(KEY_SELF_ATTENDEE_STATUS)) {
                event.selfAttendeeStatus = ((Integer) jsonObject.get(KEY_SELF_ATTENDEE_STATUS));
            }

            // Title and subtitle values of "" are dropped again by ItemImpl, so a title that was
            // missing before the round trip is still missing after it.
            item = new ItemBuilder(itemType)
                    .setTitle((String) jsonObject.get("KEY_MAIN_TITLE"))
                    .setSubTitle((String) jsonObject.get("KEY_SUB_TITLE"))
                    .setTextColor((Integer) jsonObject.get("KEY_TEXT_COLOR"))
                    .setIsFirstItem(jsonObject.getBoolean("KEY_IS_FIRST_ITEM"))
                    .setEvent(event)
                    .create();
        } catch (JSONException e) {
            e.printStackTrace();
            // If any required key is absent, get throws JSONException and the method returns null,
            // so callers must check the result for null.
            item = null;
        }
        return item;
    }
}
