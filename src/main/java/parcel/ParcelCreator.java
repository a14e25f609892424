package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.samsung.android.intellivoiceservice.translation.LanguageDirection;

/**
 * Parcel creator shared by several parcelables; the number given picks the type it reads
 * (15: LanguageDirection, read with its parcel constructor).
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
                return (T) new LanguageDirection(source);
            default:
                throw new IllegalStateException("No parcelable type " + type);
        }
    }

    @Override
    public T[] newArray(int size) {
        switch (type) {
            case 15:
                return (T[]) new LanguageDirection[size];
            default:
                throw new IllegalStateException("No parcelable type " + type);
        }
    }
}
