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
        private static final String DESCRIPTOR = "ru.yandex.common.clid.IClidService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IClidService getDefaultImpl() {
            return Proxy.defaultImpl;
        }

        public static IClidService asInterface(IBinder iBinder) {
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
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            if (i == 1598968902) {
                parcel2.writeString(DESCRIPTOR);
                return true;
            }

            if (i != 1) {
                return super.onTransact(i, parcel, parcel2, i2);
            }

            parcel.enforceInterface(DESCRIPTOR);
            List<ClidItem> clidItems = getClidItems();
            parcel2.writeNoException();
            parcel2.writeTypedList(clidItems);
            return true;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        static class Proxy implements IClidService {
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
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (!this.remote.transact(1, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getClidItems();
                    }
                    obtain2.readException();
                    return obtain2.createTypedArrayList(ClidItem.CREATOR);
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
