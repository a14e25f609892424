/*
 * Carries a timezone id and a city name through a Parcel. writeToParcel writes the two strings,
 * and CREATOR reads them back in the same order into an instance built by the private constructor.
 */
package com.android.calendar.timezone;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A parcelable timezone list item holding a timezone id and a city name.
 */
public class TimezoneCityListItem implements Parcelable {
    private String timezoneId;
    private String cityName;

    public static final Parcelable.Creator<TimezoneCityListItem> CREATOR =
            new Parcelable.Creator<TimezoneCityListItem>() {
        // Fields must be read in exactly the order writeToParcel wrote them, id then city.
        // Swapping either side would silently exchange the two values.
        public TimezoneCityListItem readItem(Parcel in) {
            TimezoneCityListItem item = new TimezoneCityListItem();
            item.timezoneId = in.readString();
            item.cityName = in.readString();
            return item;
        }
        public TimezoneCityListItem createFromParcel(Parcel in) {
            return readItem(in);
        }
        public TimezoneCityListItem[] newItemArray(int size) {
            return new TimezoneCityListItem[size];
        }
        public TimezoneCityListItem[] newArray(int size) {
            return newItemArray(size);
        }
    };

    private TimezoneCityListItem() {
        this(null, null);
    }

    public TimezoneCityListItem(final String timezoneId, final String cityName) {
        this.timezoneId = timezoneId;
        this.cityName = cityName;
    }

    public String getTimezoneId() {
        return timezoneId;
    }

    public String getCityName() {
        return cityName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(timezoneId);
        out.writeString(cityName);
    }
}
