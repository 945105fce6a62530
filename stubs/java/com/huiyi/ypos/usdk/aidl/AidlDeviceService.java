// Stand-in for the POS terminal's device service interface AidlDeviceService (com.huiyi.ypos.usdk.aidl),
// written from the app's callers in the shape AIDL gives a local binder (no remote proxy).
package com.huiyi.ypos.usdk.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface AidlDeviceService extends IInterface {

    abstract class Stub extends Binder implements AidlDeviceService {
        private static final String DESCRIPTOR = "com.huiyi.ypos.usdk.aidl.AidlDeviceService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static AidlDeviceService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof AidlDeviceService ? (AidlDeviceService) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    IBinder getPrinter() throws RemoteException;

    IBinder getNFCCard() throws RemoteException;
}
