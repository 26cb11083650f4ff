/*
 * Binder contract by which one app asks another to handle an intent or to return the clids it
 * holds. Stub is the receiving side: it reads the call code and arguments from the incoming Parcel
 * and calls the implementation. Proxy is the calling side and writes the same data in the same
 * order. asInterface hands back the local object when caller and service share a process, so no
 * parcelling happens then.
 */
package ru.yandex.common.clid;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface IClidServiceV2 extends IInterface {
    void handleIntent(Intent intent) throws RemoteException;

    List<ClidItem> getClids() throws RemoteException;

    abstract class Stub extends Binder implements IClidServiceV2 {
        /**
         * Both sides write and check this token, so a call written for another interface fails in
         * enforceInterface.
         */
        private static final String DESCRIPTOR = "ru.yandex.common.clid.IClidServiceV2";

        static final int TRANSACTION_handleIntent = IBinder.FIRST_CALL_TRANSACTION;
        /**
         * Codes run consecutively from FIRST_CALL_TRANSACTION; any other number falls through to
         * the default branch.
         */
        static final int TRANSACTION_getClids = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IClidServiceV2 asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }

            // Succeeds only for a Stub in this process, since its constructor registered it under
            // DESCRIPTOR with attachInterface.
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface instanceof IClidServiceV2) {
                return (IClidServiceV2) queryLocalInterface;
            }

            return new Proxy(iBinder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_handleIntent: {
                    data.enforceInterface(DESCRIPTOR);
                    // A leading int flags whether an Intent follows; 0 means the implementation
                    // receives null.
                    Intent intent = data.readInt() != 0 ? Intent.CREATOR.createFromParcel(data) : null;
                    handleIntent(intent);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getClids: {
                    data.enforceInterface(DESCRIPTOR);
                    List<ClidItem> clids = getClids();
                    reply.writeNoException();
                    // Writes a count and then each item, which Proxy.getClids reads back with
                    // ClidItem.CREATOR; a null list is written as count -1 and comes back as null.
                    reply.writeTypedList(clids);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        static class Proxy implements IClidServiceV2 {
            private final IBinder remote;

            Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void handleIntent(Intent intent) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (intent != null) {
                        data.writeInt(1);
                        intent.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(TRANSACTION_handleIntent, data, reply, 0);
                    // Rethrows here any exception the remote implementation wrote into the reply
                    // in place of writeNoException.
                    reply.readException();
                } finally {
                    // Parcels come from a pool and are returned in finally, even when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public List<ClidItem> getClids() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getClids, data, reply, 0);
                    reply.readException();
                    return reply.createTypedArrayList(ClidItem.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
