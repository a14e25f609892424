/*
 * Builds objects from a Parcel for one of two types, chosen by the number given to the
 * constructor. createFromParcel and newArray switch on that number in the same way. An unknown
 * number is not rejected when the creator is made; it fails with IllegalStateException on the
 * first call to either method.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.samsung.android.app.cleancalendar.presenter.eas.EasFileData;
import com.samsung.android.intellivoiceservice.translation.LanguageDirection;

/**
 * Parcel creator shared by several parcelables; the number given picks the type it reads
 * (15: LanguageDirection, read with its parcel constructor; 25: EasFileData, read in the order its
 * writeToParcel writes).
 */
@SuppressWarnings("unchecked")
public final class ParcelCreator<T> implements Parcelable.Creator<T> {
    private final int type;

    public ParcelCreator(int type) {
        this.type = type;
    }

    @Override
    public T createFromParcel(Parcel source) {
        switch (type) {
            case 15:
                // The unchecked cast only holds when T is LanguageDirection; a creator declared
                // with another T fails later at the caller with ClassCastException.
                return (T) new LanguageDirection(source);
            case 25:
                return (T) readEasFileData(source);
            default:
                throw new IllegalStateException("No parcelable type " + type);
        }
    }

    @Override
    public T[] newArray(int size) {
        switch (type) {
            case 15:
                return (T[]) new LanguageDirection[size];
            case 25:
                return (T[]) new EasFileData[size];
            default:
                throw new IllegalStateException("No parcelable type " + type);
        }
    }

    /**
     * Parcel values are read by position, not by name, so reading one field out of turn shifts
     * every later value; the order here must stay in step with the writer.
     */
    private static EasFileData readEasFileData(Parcel source) {
        EasFileData data = new EasFileData();
        data.itemKey = source.readLong();
        data.statusCode = source.readInt();
        data.modifiedTime = source.readLong();
        data.fileName = source.readString();
        data.fileSize = source.readLong();
        data.filePath = source.readString();
        data.mimeType = source.readString();
        data.checksum = source.readString();
        data.dataCount = source.readInt();
        data.remark = source.readString();
        return data;
    }
}
