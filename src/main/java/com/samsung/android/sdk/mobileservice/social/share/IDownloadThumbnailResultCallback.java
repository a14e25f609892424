/*
 * Defines a binder callback that reports an outcome, either a Bundle through onSuccess or an error
 * code and message through onFailure. The receiving side extends Stub, whose onTransact unpacks
 * each incoming parcel and dispatches to one of the two methods. The calling side holds a Proxy,
 * which packs the arguments into a parcel and sends it to the remote binder with transact.
 * asInterface picks between the local object and a new Proxy. _Parcel writes a nullable Bundle
 * with an int presence flag that both directions rely on.
 */
package com.samsung.android.sdk.mobileservice.social.share;

import android.os.IBinder;

/**
 * Callback class to get downloaded content.
 */
public interface IDownloadThumbnailResultCallback extends android.os.IInterface
{
  /**
   * Written as the interface token by Proxy and checked by enforceInterface in onTransact;
   * queryLocalInterface in asInterface also matches on it, so both ends must use the same string.
   */
  public static final java.lang.String DESCRIPTOR = "com.samsung.android.sdk.mobileservice.social.share.IDownloadThumbnailResultCallback";
  /** Default implementation for IDownloadThumbnailResultCallback. */
  public static class Default implements IDownloadThumbnailResultCallback
  {
    @Override public void onSuccess(android.os.Bundle result) throws android.os.RemoteException
    {
    }
    @Override public void onFailure(long errorCode, java.lang.String errorMessage) throws android.os.RemoteException
    {
    }
    /**
     * Default has no underlying binder, so asBinder returns null and its callbacks do nothing.
     */
    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements IDownloadThumbnailResultCallback
  {
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.samsung.android.sdk.mobileservice.social.share.IDownloadThumbnailResultCallback interface,
     * generating a proxy if needed.
     */
    public static IDownloadThumbnailResultCallback asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      // A non-null result means the binder lives in this process, so the object is returned as is
      // and calls skip parceling; otherwise a Proxy sends each call across the binder.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof IDownloadThumbnailResultCallback))) {
        return ((IDownloadThumbnailResultCallback)iin);
      }
      return new Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    /**
     * Proxy sends these codes and onTransact switches on them, so both must keep onSuccess at
     * FIRST_CALL_TRANSACTION and onFailure at the next value.
     */
    static final int TRANSACTION_onSuccess = (IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_onFailure = (IBinder.FIRST_CALL_TRANSACTION + 1);
    
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      // The token is checked only for codes from 1 through 0xffffff. INTERFACE_TRANSACTION is a
      // system code outside that range, so it is answered without reading a token.
      if (code >= 1 && code <= 0xffffff) {
        data.enforceInterface(descriptor);
      }

      switch (code) {
        case INTERFACE_TRANSACTION: {
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_onSuccess: {
          // This reads the presence flag first, so a null Bundle sent by Proxy arrives here as
          // null.
          android.os.Bundle result = (android.os.Bundle) _Parcel.readBundle(data);
          this.onSuccess(result);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onFailure: {
          // The fields are read in the order Proxy.onFailure writes them, the long and then the
          // string; changing either order misreads the parcel.
          long errorCode = data.readLong();
          java.lang.String errorMessage = data.readString();
          this.onFailure(errorCode, errorMessage);
          reply.writeNoException();
          return true;
        }
        default: {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    public static class Proxy implements IDownloadThumbnailResultCallback
    {
      private android.os.IBinder mRemote;
      public Proxy(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      @Override public android.os.IBinder asBinder()
      {
        return mRemote;
      }
      public String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }
      @Override public void onSuccess(android.os.Bundle result) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _Parcel.writeBundle(_data, result);
          // Flags 0 make this a two-way call, so it blocks until the remote onTransact has run and
          // written its reply.
          mRemote.transact(Stub.TRANSACTION_onSuccess, _data, _reply, 0);
          // If the remote side wrote an exception into the reply, this rethrows it here. After
          // writeNoException it returns normally.
          _reply.readException();
        }
        finally {
          // Both parcels go back to the pool even when transact or readException throws.
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onFailure(long errorCode, java.lang.String errorMessage) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(errorCode);
          _data.writeString(errorMessage);
          mRemote.transact(Stub.TRANSACTION_onFailure, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
    }
  }
  static class _Parcel {
    static private <T> T readTypedObject(
        android.os.Parcel parcel,
        android.os.Parcelable.Creator<T> c) {
      // A leading 0 means the value was null and nothing else was written. For example,
      // writeBundle(parcel, null) writes only 0, and readBundle on that parcel returns null
      // without calling the creator.
      if (parcel.readInt() != 0) {
          return c.createFromParcel(parcel);
      } else {
          return null;
      }
    }
    static private <T extends android.os.Parcelable> void writeTypedObject(
        android.os.Parcel parcel, T value, int parcelableFlags) {
      if (value != null) {
        parcel.writeInt(1);
        value.writeToParcel(parcel, parcelableFlags);
      } else {
        parcel.writeInt(0);
      }
    }
    public static void writeBundle(android.os.Parcel parcel, android.os.Bundle value) {
      writeTypedObject(parcel, value, 0);
    }
    public static Object readBundle(android.os.Parcel parcel) {
      return readTypedObject(parcel, android.os.Bundle.CREATOR);
    }
  }
  /**
   * Runs on the receiving side when the transaction arrives; result may be null.
   */
  public void onSuccess(android.os.Bundle result) throws android.os.RemoteException;
  public void onFailure(long errorCode, java.lang.String errorMessage) throws android.os.RemoteException;
}
