// Stand-in for the POS terminal's device service interface AidlPrinter (com.huiyi.ypos.usdk.aidl),
// written from the app's callers in the shape AIDL gives a local binder (no remote proxy).
package com.huiyi.ypos.usdk.aidl;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface AidlPrinter extends IInterface {

    abstract class Stub extends Binder implements AidlPrinter {
        private static final String DESCRIPTOR = "com.huiyi.ypos.usdk.aidl.AidlPrinter";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static AidlPrinter asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof AidlPrinter ? (AidlPrinter) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    boolean hasPaper() throws RemoteException;

    void print(String json, List<Bitmap> bitmaps, AidlPrinterListener listener) throws RemoteException;
}
