/*
 * Describes a travel card (card and font colours, route, terminal, title, transport code and type,
 * seat and a departure-time flag) as filled by Gson from JSON and kept Serializable. The colour,
 * Path and Terminal fields have no default, so their getters return null when the JSON lacks those
 * keys. The string fields start empty.
 */
package com.samsung.android.libcalendar.platform.data.wallet.travel;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.samsung.android.libcalendar.platform.data.wallet.WalletColor;

import java.io.Serializable;

@Keep
public class Travel implements Serializable {
    @Expose
    @SerializedName("cardColor")
    private WalletColor mCardColor;

    @Expose
    @SerializedName("cardFontColor")
    private WalletColor mFontColor;

    /**
     * A boxed Boolean, so it stays null when the key is missing; unboxing the result of
     * hasDepartureTime() without a null check would throw.
     */
    @Expose
    @SerializedName("hasDepartureTime")
    private Boolean mHasDepartureTime;

    @Expose
    @SerializedName("path")
    private Path mPath;

    @Expose
    @SerializedName("terminal")
    private Terminal mTerminal;

    @Expose
    @SerializedName("title")
    private String mTitle = "";

    @Expose
    @SerializedName("transportation")
    private String mTransportationCode = "";

    @Expose
    @SerializedName("transportationType")
    private String mTransportationType = "";

    @Expose
    @SerializedName("seat")
    private String mSeat = "";

    public WalletColor getCardColor() {
        return mCardColor;
    }

    public WalletColor getFontColor() {
        return mFontColor;
    }

    public Path getPath() {
        return mPath;
    }

    public String getSeat() {
        return mSeat;
    }

    public Terminal getTerminal() {
        return mTerminal;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getTransportationCode() {
        return mTransportationCode;
    }

    /**
     * Maps the stored text onto a fixed set of four values, so callers can rely on the result. For
     * example "ferries" and the empty default both come back as "others".
     */
    public String getTransportationType() {
        String str = mTransportationType;
        // Any type other than the known ones is reported as "others"
        switch (str) {
            case "trains":
                return "trains";
            case "airlines":
                return "airlines";
            case "buses":
                return "buses";
            default:
                return "others";
        }
    }

    public Boolean hasDepartureTime() {
        return mHasDepartureTime;
    }
}
