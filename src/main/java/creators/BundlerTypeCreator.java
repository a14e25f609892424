package creators;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.enterprise.connectedapps.internal.BundlerType;

/**
 * Parcel creator shared by several parcelables; the number given picks the type it reads
 * (10: BundlerType, read with its parcel constructor).
 */
@SuppressWarnings("unchecked")
public final class BundlerTypeCreator<T> implements Parcelable.Creator<T> {
    private final int type;

    public BundlerTypeCreator(int type) {
        this.type = type;
    }

    @Override
    public T createFromParcel(Parcel source) {
        switch (type) {
            case 10:
                return (T) new BundlerType(source);
            default:
                throw new IllegalStateException("No parcelable type " + type);
        }
    }

    @Override
    public T[] newArray(int size) {
        switch (type) {
            case 10:
                return (T[]) new BundlerType[size];
            default:
                throw new IllegalStateException("No parcelable type " + type);
        }
    }
}
