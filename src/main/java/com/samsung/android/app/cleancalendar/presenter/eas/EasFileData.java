/*
 * Parcelable holder for one EAS file record; writeToParcel flattens its ten fields in a fixed
 * order that the reading side must mirror.
 */
package com.samsung.android.app.cleancalendar.presenter.eas;

import parcel.ParcelCreator;

import android.os.Parcel;
import android.os.Parcelable;

public class EasFileData implements Parcelable {
    public static final Parcelable.Creator<EasFileData> CREATOR = new ParcelCreator(25);
    public String checksum;
    public String fileName;
    public String filePath;
    public String mimeType;
    public String remark;
    public long fileSize = 0;
    public int statusCode = 0;
    public long itemKey = 0;
    public long modifiedTime = 0;
    public int dataCount = 0;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        // Only the key, status and count are printed, leaving out names, paths and checksum;
        // itemKey 7, statusCode 0 and dataCount 3 give "[I]:7, [S]:0, [D]:3, ".
        StringBuilder builder = new StringBuilder("[I]:").append(this.itemKey).append(", [S]:").append(this.statusCode).append(", [D]:");
        return builder.append(this.dataCount).append(", ").toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Any reader must take the values back in exactly this order: long, int, long, string,
        // long, string, string, string, int, string. writeString accepts the null defaults of the
        // string fields.
        parcel.writeLong(this.itemKey);
        parcel.writeInt(this.statusCode);
        parcel.writeLong(this.modifiedTime);
        parcel.writeString(this.fileName);
        parcel.writeLong(this.fileSize);
        parcel.writeString(this.filePath);
        parcel.writeString(this.mimeType);
        parcel.writeString(this.checksum);
        parcel.writeInt(this.dataCount);
        parcel.writeString(this.remark);
    }
}
