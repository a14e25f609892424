/*
 * Read-only model of a wallet ticket, with card colors, a partner name and a title, filled by
 * Gson.
 */
package com.samsung.android.libcalendar.platform.data.wallet;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class Ticket implements Serializable {
    @Expose
    @SerializedName("cardColor")
    private WalletColor mCardColor;
    @Expose
    @SerializedName("cardFontColor")
    private WalletColor mFontColor;
    /**
     * Only partnerName has a default; the title and both colors are null when absent from the
     * JSON.
     */
    @Expose
    @SerializedName("partnerName")
    private String mPartnerName = "";
    @Expose
    @SerializedName("title")
    private String mTitle;

    public WalletColor getCardColor() {
        return this.mCardColor;
    }

    public WalletColor getFontColor() {
        return this.mFontColor;
    }

    public String getPartnerName() {
        return this.mPartnerName;
    }

    public String getTitle() {
        return this.mTitle;
    }
}
