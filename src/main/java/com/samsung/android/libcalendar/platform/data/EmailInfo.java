/*
 * Immutable pair of an address string and an int type, parcelled as the string followed by the
 * int.
 */
package com.samsung.android.libcalendar.platform.data;

import android.os.Parcel;
import android.os.Parcelable;

public class EmailInfo implements Parcelable {
    public static final Creator<EmailInfo> CREATOR = new Creator<EmailInfo>() {
        public EmailInfo createFromParcel(Parcel parcel) {
            return new EmailInfo(parcel);
        }

        public EmailInfo[] newArray(int i) {
            return new EmailInfo[i];
        }
    };
    public final String address;
    public final int type;

    public int describeContents() {
        return 0;
    }

    public EmailInfo(String str, int i) {
        this.address = str;
        this.type = i;
    }

    public String toString() {
        // Object's default toString, the class name and hash, is appended directly after the type
        // with no separator.
        return "Email : " + this.address + " emailType : " + this.type + super.toString();
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.address);
        parcel.writeInt(this.type);
    }

    /**
     * Private, so only CREATOR rebuilds instances from a parcel, reading the address and then the
     * type.
     */
    private EmailInfo(Parcel parcel) {
        this.address = parcel.readString();
        this.type = parcel.readInt();
    }
}
