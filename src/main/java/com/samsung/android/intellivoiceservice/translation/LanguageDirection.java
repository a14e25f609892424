/*
 * Holds a source and target language pair that can be sent through a Parcel. The two strings are
 * written and read in the same order, source first and then target. Equality and hashing both use
 * these two fields, and either one may be null.
 */
package com.samsung.android.intellivoiceservice.translation;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import parcel.ParcelCreator;

public class LanguageDirection implements Parcelable {
    /**
     * The platform uses this CREATOR to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<LanguageDirection> CREATOR = new ParcelCreator(15);
    public String sourceLanguage;
    public String targetLanguage;

    /**
     * Reads the fields in the same order writeToParcel writes them. Swapping either order would
     * swap the two languages.
     */
    public LanguageDirection(Parcel parcel) {
        this.sourceLanguage = parcel.readString();
        this.targetLanguage = parcel.readString();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        LanguageDirection languageDirection = (LanguageDirection) obj;
        // Objects.equals treats two nulls as equal, so two pairs with the same null fields are
        // equal.
        return Objects.equals(this.sourceLanguage, languageDirection.sourceLanguage) && Objects.equals(this.targetLanguage, languageDirection.targetLanguage);
    }

    @Override
    public final int hashCode() {
        // Hashes the same two fields that equals compares, so equal pairs always have equal hash
        // codes.
        return Objects.hash(new Object[]{this.sourceLanguage, this.targetLanguage});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.sourceLanguage);
        parcel.writeString(this.targetLanguage);
    }
}
