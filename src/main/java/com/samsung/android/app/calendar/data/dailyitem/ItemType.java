/*
 * Enumerates the kinds of daily item and pairs each with the integer stored under KEY_TYPE in an
 * item's Bundle and JSON. getValue gives out that integer, and fromValue maps an integer back to
 * its constant.
 */
package com.samsung.android.app.calendar.data.dailyitem;

public enum ItemType {
    ITEM_TYPE_UNDEFINED(-1),
    ITEM_TYPE_MENU_BUTTON(0),
    ITEM_TYPE_SPACE(1),
    ITEM_TYPE_DATE_HEADER(2),
    ITEM_TYPE_NO_EVENT(3),
    ITEM_TYPE_INSTANCE(4),
    ITEM_TYPE_SHOW_ON_PHONE(5);

    private final int mValue;

    ItemType(int value) {
        mValue = value;
    }

    public static ItemType fromValue(int intValue) {
        if (intValue == ITEM_TYPE_MENU_BUTTON.getValue()) {
            return ITEM_TYPE_MENU_BUTTON;
        } else if (intValue == ITEM_TYPE_SPACE.getValue()) {
            return ITEM_TYPE_SPACE;
        } else if (intValue == ITEM_TYPE_DATE_HEADER.getValue()) {
            return ITEM_TYPE_DATE_HEADER;
        } else if (intValue == ITEM_TYPE_NO_EVENT.getValue()) {
            return ITEM_TYPE_NO_EVENT;
        } else if (intValue == ITEM_TYPE_INSTANCE.getValue()) {
            return ITEM_TYPE_INSTANCE;
        } else if (intValue == ITEM_TYPE_SHOW_ON_PHONE.getValue()) {
            return ITEM_TYPE_SHOW_ON_PHONE;
        }
        // Any value not matched above, including -1 itself, yields ITEM_TYPE_UNDEFINED.
        return ITEM_TYPE_UNDEFINED;
    }

    /**
     * Compares this constant's integer with a raw int, for example ITEM_TYPE_SPACE.equals(1) is
     * true. This overloads Object.equals rather than overriding it.
     */
    public boolean equals(int value) {
        return mValue == value;
    }

    public int getValue() {
        return mValue;
    }
}
