// Stand-in for the POS terminal's device service interface AidlPrinterListener (com.huiyi.ypos.usdk.aidl),
// written from the app's callers in the shape AIDL gives a local binder (no remote proxy).
package com.huiyi.ypos.usdk.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface AidlPrinterListener extends IInterface {

    abstract class Stub extends Binder implements AidlPrinterListener {
        private static final String DESCRIPTOR = "com.huiyi.ypos.usdk.aidl.AidlPrinterListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static AidlPrinterListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof AidlPrinterListener ? (AidlPrinterListener) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    void onStart() throws RemoteException;

    void onFinish() throws RemoteException;

    void onError(int error, String msg) throws RemoteException;
}
