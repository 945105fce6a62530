// Stand-in for the POS terminal's device service interface AidlNFCCard (com.huiyi.ypos.usdk.aidl),
// written from the app's callers in the shape AIDL gives a local binder (no remote proxy).
package com.huiyi.ypos.usdk.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface AidlNFCCard extends IInterface {

    abstract class Stub extends Binder implements AidlNFCCard {
        private static final String DESCRIPTOR = "com.huiyi.ypos.usdk.aidl.AidlNFCCard";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static AidlNFCCard asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof AidlNFCCard ? (AidlNFCCard) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    String getSwipeCardNo(int timeout) throws RemoteException;

    String getNFCCardNo(int timeout) throws RemoteException;

    String getICCardNo(int timeout) throws RemoteException;
}
