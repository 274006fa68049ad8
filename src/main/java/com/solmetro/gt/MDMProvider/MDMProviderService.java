/*
 * Binder contract written in AIDL style: the agent extends Stub, and a client turns the bound
 * IBinder into this interface with Stub.asInterface. In the same process calls go straight to the
 * local object; across processes Proxy writes the interface token and the arguments into a Parcel
 * and transacts, and onTransact on the service side reads them back in the same order and writes
 * the reply. Both sides must agree on DESCRIPTOR, the transaction codes and the argument order.
 */
package com.solmetro.gt.MDMProvider;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the MDM agent's service (com.solmetro.gt.MDMProvider.MDMProvider): the
 * signed MDM status for a nonce (bundle keys nonce, status, signature, errorreason), and the
 * enrollment key the container app hands to the agent.
 */
public interface MDMProviderService extends IInterface {
    String DESCRIPTOR = "com.solmetro.gt.MDMProvider.MDMProviderService";

    Bundle getStatusUpdate(byte[] nonce) throws RemoteException;

    void setEnrollmentKey(String url, String enrollmentKey, String email) throws RemoteException;

    abstract class Stub extends Binder implements MDMProviderService {
        /**
         * Codes count up from FIRST_CALL_TRANSACTION; renumbering them on one side sends calls to
         * the wrong method on the other.
         */
        static final int TRANSACTION_getStatusUpdate = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_setEnrollmentKey = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface finds it within
            // the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static MDMProviderService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // Within one process the binder is the Stub itself, so it is returned directly and no
            // parceling happens.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof MDMProviderService) {
                return (MDMProviderService) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_getStatusUpdate: {
                    // Throws SecurityException when the token the caller wrote is not DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    // Arguments are read in the order Proxy wrote them.
                    Bundle result = getStatusUpdate(data.createByteArray());
                    // The no-exception header goes before the result so that the proxy's
                    // readException finds it first.
                    reply.writeNoException();
                    reply.writeBundle(result);
                    return true;
                }
                case TRANSACTION_setEnrollmentKey: {
                    data.enforceInterface(DESCRIPTOR);
                    setEnrollmentKey(data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Unknown codes go to Binder, which also answers the framework's own
                    // transactions.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static final class Proxy implements MDMProviderService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public Bundle getStatusUpdate(byte[] nonce) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeByteArray(nonce);
                    remote.transact(TRANSACTION_getStatusUpdate, data, reply, 0);
                    reply.readException();
                    // Uses this class's loader to rebuild the bundle from the reply.
                    return reply.readBundle(getClass().getClassLoader());
                } finally {
                    // The parcels are recycled even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setEnrollmentKey(String url, String enrollmentKey, String email) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(url);
                    data.writeString(enrollmentKey);
                    data.writeString(email);
                    remote.transact(TRANSACTION_setEnrollmentKey, data, reply, 0);
                    // Rethrows on this side any exception the service wrote into the reply.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
