/*
 * Gson model for a titled list of accounts under "items". Each entry has a display name under
 * "title", an account name under "summary" and a selected flag. Its "extra" object holds a colour
 * int and a key.
 */
package com.samsung.android.libcalendar.platform.smartthings;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class SmartThingsGsonData {

    @SerializedName("items")
    public List<AccountData> mAccountList;

    @SerializedName("title")
    public String mTitle;

    @Keep
    public static class AccountData {
        @SerializedName("extra")
        public SmartThingsExtraData mExtraData;

        @SerializedName("summary")
        public String mAccountName;

        @SerializedName("title")
        public String mDisplayName;

        @SerializedName("selected")
        public boolean mSelected;

        /**
         * The order is display name, then account name. Colour and key go into a new
         * SmartThingsExtraData, not onto the entry.
         */
        public AccountData(String displayName, String accountName, int color, boolean selected, String key) {
            mDisplayName = displayName;
            mAccountName = accountName;
            mSelected = selected;
            mExtraData = new SmartThingsExtraData(color, key);
        }
    }

    @Keep
    public static class SmartThingsExtraData {
        @SerializedName("color")
        public int mColor;

        @SerializedName("key")
        public String mKey;

        public SmartThingsExtraData(int color, String key) {
            mColor = color;
            mKey = key;
        }
    }

    public SmartThingsGsonData(List<AccountData> accountList, String title) {
        mAccountList = accountList;
        mTitle = title;
    }
}
