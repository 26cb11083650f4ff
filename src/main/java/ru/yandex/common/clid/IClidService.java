/*
 * Declares a binder interface with one call, getClidItems, which returns a list of ClidItem. Stub
 * is the service side: for transaction code 1 it checks the interface token, runs getClidItems and
 * writes the list. Proxy is the client side: it writes the same token and code, then reads the
 * reply. asInterface chooses between them, returning the local object when the binder lives in the
 * same process, so no parceling happens there.
 */
package ru.yandex.common.clid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface IClidService extends IInterface {
    List<ClidItem> getClidItems() throws RemoteException;

    abstract class Stub extends Binder implements IClidService {
        /**
         * Both sides write or check this token, so Stub and Proxy must use the same string.
         */
        private static final String DESCRIPTOR = "ru.yandex.common.clid.IClidService";

        public Stub() {
            // Registering under the descriptor is what lets queryLocalInterface find this object
            // in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IClidService getDefaultImpl() {
            return Proxy.defaultImpl;
        }

        public static IClidService asInterface(IBinder iBinder) {
            // A null binder yields null rather than a proxy.
            if (iBinder == null) {
                return null;
            }

            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IClidService)) {
                return new Proxy(iBinder);
            }

            return (IClidService) queryLocalInterface;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // This code is answered by writing the descriptor, with no interface check.
            if (code == 1598968902) {
                reply.writeString(DESCRIPTOR);
                return true;
            }

            // Codes other than 1 go to the default Binder handling.
            if (code != 1) {
                return super.onTransact(code, data, reply, flags);
            }

            // Throws SecurityException if the caller's token differs from DESCRIPTOR.
            data.enforceInterface(DESCRIPTOR);
            List<ClidItem> clidItems = getClidItems();
            // The no-exception header must come before the list, because Proxy calls readException
            // before reading it.
            reply.writeNoException();
            reply.writeTypedList(clidItems);
            return true;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        static class Proxy implements IClidService {
            /**
             * Used only when transact returns false; when it is null, the reply is read as it is.
             */
            public static IClidService defaultImpl;
            private IBinder remote;

            Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public List<ClidItem> getClidItems() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // transact returns false when the remote side did not handle the code; a set
                    // default implementation then answers instead.
                    if (!this.remote.transact(1, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getClidItems();
                    }
                    reply.readException();
                    return reply.createTypedArrayList(ClidItem.CREATOR);
                } finally {
                    // Recycling in finally returns both parcels to the pool even when
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
