/*
 * Read-only model of a hotel key card from wallet data, filled by Gson and read through getters.
 * Its fields carry no m prefix, but @SerializedName still ties each one to its JSON key.
 */
package com.samsung.android.libcalendar.platform.data.wallet;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class HotelKey implements Serializable {
    /**
     * Every string field except title starts empty, so those getters return an empty string rather
     * than null when the key is absent.
     */
    @Expose
    @SerializedName("cardArtUrl")
    private String cardArtUrl = "";
    /**
     * Both colors are null when the JSON omits them, and the dark or light value then cannot be
     * read through them.
     */
    @Expose
    @SerializedName("cardColor")
    private WalletColor cardColor;
    @Expose
    @SerializedName("cardFontColor")
    private WalletColor cardFontColor;
    @Expose
    @SerializedName("membershipType")
    private String membershipType = "";
    @Expose
    @SerializedName("reservationNumber")
    private String reservationNumber = "";
    @Expose
    @SerializedName("roomNumber")
    private String roomNumber = "";
    @Expose
    @SerializedName("subTitle")
    private String subTitle = "";
    @Expose
    @SerializedName("title")
    private String title;

    public String getCardArtUrl() {
        return this.cardArtUrl;
    }

    public WalletColor getCardColor() {
        return this.cardColor;
    }

    public WalletColor getCardFontColor() {
        return this.cardFontColor;
    }

    public String getMembershipType() {
        return this.membershipType;
    }

    public String getReservationNumber() {
        return this.reservationNumber;
    }

    public String getRoomNumber() {
        return this.roomNumber;
    }

    public String getSubTitle() {
        return this.subTitle;
    }

    public String getTitle() {
        return this.title;
    }
}
