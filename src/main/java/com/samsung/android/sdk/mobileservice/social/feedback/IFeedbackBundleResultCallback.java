/*
 * Defines a Binder callback through which the remote side reports a feedback request's outcome: a
 * Bundle on success, or a long error code and message on failure. Stub.asInterface turns an
 * IBinder into this interface. It returns the local object within the same process, or wraps the
 * binder in a Proxy otherwise. Proxy writes the interface token and arguments into a Parcel and
 * sends them under a transaction code. On the receiving side, Stub.onTransact checks the token,
 * reads the arguments in the same order and calls the subclass's onSuccess or onFailure. _Parcel
 * encodes the possibly null Bundle behind a 1 or 0 marker.
 */
package com.samsung.android.sdk.mobileservice.social.feedback;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IFeedbackBundleResultCallback extends IInterface {
   String DESCRIPTOR = "com.samsung.android.sdk.mobileservice.social.feedback.IFeedbackBundleResultCallback";

   void onFailure(
           long errorCode,
           String errorMessage
   ) throws RemoteException;

   void onSuccess(Bundle bundle) throws RemoteException;

   /**
    * No-op implementation: both callbacks ignore their arguments and asBinder returns null, so it
    * has no Binder to hand across processes.
    */
   public static class Default implements IFeedbackBundleResultCallback {
      @Override
      public IBinder asBinder() {
         return null;
      }

      @Override
      public void onFailure(
              long errorCode,
              String errorMessage
      ) throws RemoteException {
      }

      @Override
      public void onSuccess(Bundle bundle) throws RemoteException {
      }
   }

   public abstract static class Stub extends Binder implements IFeedbackBundleResultCallback {
      /**
       * These codes must match the ones Proxy passes to transact and the cases in onTransact:
       * onSuccess is 1 and onFailure is 2.
       */
      static final int TRANSACTION_onFailure = 2;
      static final int TRANSACTION_onSuccess = 1;

      public Stub() {
         this.attachInterface(this, "com.samsung.android.sdk.mobileservice.social.feedback.IFeedbackBundleResultCallback");
      }

      public static IFeedbackBundleResultCallback asInterface(IBinder binder) {
         if (binder == null) {
            return null;
         } else {
            IInterface iInterface = binder.queryLocalInterface("com.samsung.android.sdk.mobileservice.social.feedback.IFeedbackBundleResultCallback");
            // A local object registered under the descriptor is returned as is, so same-process
            // calls skip Parcel marshalling; any other binder is wrapped in a Proxy.
            return (IFeedbackBundleResultCallback)(iInterface != null && iInterface instanceof IFeedbackBundleResultCallback ? (IFeedbackBundleResultCallback)iInterface : new Proxy(binder));
         }
      }

      @Override
      public IBinder asBinder() {
         return this;
      }

      @Override
      public boolean onTransact(
              int code,
              Parcel data,
              Parcel reply,
              int flags
      ) throws RemoteException {
         // Only codes in the user call range 1 to 16777215 (FIRST_CALL_TRANSACTION to
         // LAST_CALL_TRANSACTION) carry an interface token; enforceInterface throws
         // SecurityException when the token does not match this descriptor.
         if (code >= 1 && code <= 16777215) {
            data.enforceInterface("com.samsung.android.sdk.mobileservice.social.feedback.IFeedbackBundleResultCallback");
         }

         // 1598968902 is IBinder.INTERFACE_TRANSACTION, answered with the descriptor so a caller
         // can ask which interface this Binder implements.
         if (code == 1598968902) {
            reply.writeString("com.samsung.android.sdk.mobileservice.social.feedback.IFeedbackBundleResultCallback");
            return true;
         } else {
            switch (code) {
               case 1:
                  this.onSuccess((Bundle)_Parcel.readBundle(data));
                  reply.writeNoException();
                  return true;
               case 2:
                  // Reads the arguments in the order Proxy.onFailure writes them: the long code
                  // first, then the message.
                  this.onFailure(data.readLong(), data.readString());
                  reply.writeNoException();
                  return true;
               default:
                  return super.onTransact(code, data, reply, flags);
            }
         }
      }

      public static class Proxy implements IFeedbackBundleResultCallback {
         private IBinder mRemote;

         public Proxy(IBinder remote) {
            this.mRemote = remote;
         }

         @Override
         public IBinder asBinder() {
            return this.mRemote;
         }

         public String getInterfaceDescriptor() {
            return "com.samsung.android.sdk.mobileservice.social.feedback.IFeedbackBundleResultCallback";
         }

         @Override
         public void onFailure(
                 long errorCode,
                 String errorMessage
         ) throws RemoteException {
            // Parcels come from a pool and are recycled in finally, even when transact or
            // readException throws.
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.samsung.android.sdk.mobileservice.social.feedback.IFeedbackBundleResultCallback");
               data.writeLong(errorCode);
               data.writeString(errorMessage);
               // Flag 0 makes this a blocking two-way call; readException then rethrows any
               // exception the receiving side wrote into the reply.
               this.mRemote.transact(2, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         @Override
         public void onSuccess(Bundle bundle) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.samsung.android.sdk.mobileservice.social.feedback.IFeedbackBundleResultCallback");
               _Parcel.writeBundle(data, bundle);
               this.mRemote.transact(1, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }
      }
   }

   static class _Parcel {
      private static <T extends Parcelable> void writeTypedObject(
              Parcel parcel,
              T value,
              int parcelableFlags
      ) {
         if (value != null) {
            parcel.writeInt(1);
            value.writeToParcel(parcel, parcelableFlags);
         } else {
            parcel.writeInt(0);
         }

      }

      private static <T> T readTypedObject(
              Parcel parcel,
              Parcelable.Creator<T> c
      ) {
         // A 0 marker yields null without reading further, mirroring writeTypedObject, so a null
         // Bundle round-trips as null.
         return parcel.readInt() != 0 ? c.createFromParcel(parcel) : null;
      }

      public static Object readBundle(Parcel source) {
         return readTypedObject(source, Bundle.CREATOR);
      }

      public static void writeBundle(
              Parcel dest,
              Bundle value
      ) {
         writeTypedObject(dest, value, 0);
      }
   }
}
