/*
 * Collects an item's type, title, subtitle, text color, event, first-item flag and criterion
 * Julian day through chained setters, each of which returns this same builder. create() then
 * passes every collected value to the package-private ItemImpl constructor. A builder can be
 * reused, and each create() call makes a new item from its current values.
 */
package com.samsung.android.app.calendar.data.dailyitem;

import com.samsung.android.app.calendar.data.Event;

public class ItemBuilder {
    private final ItemType mType;
    private Event mEvent;
    private Boolean mIsFirstItem;
    private String mTitle;
    private String mSubTitle;
    private int mTextColor;
    /**
     * This stays 0 when setJulianDay is never called, and mTextColor works the same way when
     * setTextColor is never called.
     */
    private int mCriterionJulianDay;

    public ItemBuilder(ItemType type) {
        // Starting at false means an item built without setIsFirstItem still carries a defined
        // flag.
        mIsFirstItem = false;

        mType = type;
    }

    public Item create() {
        return new ItemImpl(mType, mCriterionJulianDay, mTitle, mSubTitle, mEvent, mTextColor, mIsFirstItem);
    }

    public ItemBuilder setEvent(Event event) {
        mEvent = event;
        return this;
    }

    public ItemBuilder setIsFirstItem(Boolean isFirstItem) {
        mIsFirstItem = isFirstItem;
        return this;
    }

    public ItemBuilder setJulianDay(Integer julianDay) {
        mCriterionJulianDay = julianDay;
        return this;
    }

    public ItemBuilder setSubTitle(String subTitle) {
        mSubTitle = subTitle;
        return this;
    }

    public ItemBuilder setTextColor(int textColor) {
        mTextColor = textColor;
        return this;
    }

    public ItemBuilder setTitle(String title) {
        mTitle = title;
        return this;
    }
}
