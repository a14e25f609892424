/*
 * Packs an item's fields into one Bundle when it is constructed. getData returns that same Bundle
 * instance, not a copy, so changes a caller makes to it are seen by every later reader. Empty
 * titles are left out, so readers must supply their own defaults.
 */
package com.samsung.android.app.calendar.data.dailyitem;

import android.os.Bundle;
import android.text.TextUtils;

import com.samsung.android.app.calendar.data.Event;

public class ItemImpl implements Item {

    private final Bundle mData = new Bundle();

    ItemImpl(ItemType type, Integer criterionJulianDay, String title, String subTitle, Event event, Integer textColor, Boolean isFirstItem) {
        mData.putInt("KEY_TYPE", type.getValue());
        // TextUtils.isEmpty treats null and "" alike, so neither title key is stored for them;
        // ItemJsonConverter then reads a missing key as "".
        if (!TextUtils.isEmpty(title)) {
            mData.putString("KEY_MAIN_TITLE", title);
        }
        if (!TextUtils.isEmpty(subTitle)) {
            mData.putString("KEY_SUB_TITLE", subTitle);
        }
        mData.putBoolean("KEY_IS_FIRST_ITEM", isFirstItem);
        mData.putInt("KEY_TEXT_COLOR", textColor);
        // The event is stored even when it is null, and the converter checks for null before
        // casting it back to Event.
        mData.putSerializable("KEY_EVENT_INFO", event);
        mData.putInt("KEY_CRITERION_JULIAN_DAY", criterionJulianDay);
    }

    @Override
    public Bundle getData() {
        return mData;
    }

    @Override
    public String toString() {
        Bundle data = getData();
        // Falls back to "EMPTY" when no title key was stored.
        return "Item - Title[" + data.getString("KEY_MAIN_TITLE", "EMPTY") + "] Type[" + data.getInt("KEY_TYPE");
    }
}
