/*
 * Read-only model of a wallet coupon, filled by Gson from JSON and read through getters. @Expose
 * marks every field for Gson setups that skip unmarked ones, and @SerializedName maps the JSON
 * keys to the m-prefixed names.
 */
package com.samsung.android.libcalendar.platform.data.wallet;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class Coupon implements Serializable {
    /**
     * Field initializers supply defaults when a key is absent from the JSON: empty strings, 0 for
     * the dates and a fresh UseStatus. An explicit JSON null can still replace them.
     */
    @Expose
    @SerializedName("brandImageUrl")
    private String mBrandImageUrl = "";
    @Expose
    @SerializedName("brandName")
    private String mBrandName = "";
    @Expose
    @SerializedName("cardColor")
    private WalletColor mColor;
    /**
     * Stored boxed, so a caller that unboxes it can meet null if the JSON held null.
     */
    @Expose
    @SerializedName("expirationDate")
    private Long mExpirationDate = 0L;
    @Expose
    @SerializedName("cardFontColor")
    private WalletColor mFontColor;
    @Expose
    @SerializedName("issueDate")
    private Long mIssueDate = 0L;
    @Expose
    @SerializedName("productImageUrl")
    private String mProductImageUrl = "";
    /**
     * The title and both colors have no default, so they are null when their key is missing.
     */
    @Expose
    @SerializedName("title")
    private String mTitle;
    @Expose
    @SerializedName("useStatus")
    private UseStatus mUseStatus = new UseStatus();

    public String getBrandImageUrl() {
        return this.mBrandImageUrl;
    }

    public String getBrandName() {
        return this.mBrandName;
    }

    /**
     * Backed by mColor, which is read from the "cardColor" key.
     */
    public WalletColor getCardColor() {
        return this.mColor;
    }

    public Long getExpirationDate() {
        return this.mExpirationDate;
    }

    public WalletColor getFontColor() {
        return this.mFontColor;
    }

    public Long getIssueDate() {
        return this.mIssueDate;
    }

    public String getProductImageUrl() {
        return this.mProductImageUrl;
    }

    public String getTitle() {
        return this.mTitle;
    }

    public UseStatus getUseStatus() {
        return this.mUseStatus;
    }
}
