// Stand-in for the POS terminal's device service (com.huiyi.ypos.usdk/.MyService, another app's
// service on the device), written from the app's callers.
package com.huiyi.ypos.usdk;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.huiyi.ypos.usdk.aidl.AidlDeviceService;
import com.huiyi.ypos.usdk.aidl.AidlNFCCard;
import com.huiyi.ypos.usdk.aidl.AidlPrinter;
import com.huiyi.ypos.usdk.aidl.AidlPrinterListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Not in the app's manifest. A Robolectric run binds it by mapping the component to its binder:
 * shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.huiyi.ypos.usdk",
 * "com.huiyi.ypos.usdk.MyService"), new MyService().onBind(null)). The static settings below are
 * the run's to set and reset.
 */
public class MyService extends Service {
    private static final String TAG = "MyService";

    /** What the printer answers to hasPaper. */
    public static boolean hasPaper = true;
    /** What every card reader returns. */
    public static String cardNo;
    /** Every job the printer was handed, in order. */
    public static final List<Job> jobs = new ArrayList<>();

    public static class Job {
        public final String json;
        public final int bitmapCount;

        Job(String json, int bitmapCount) {
            this.json = json;
            this.bitmapCount = bitmapCount;
        }
    }

    private final AidlPrinter.Stub printer = new AidlPrinter.Stub() {
        @Override
        public boolean hasPaper() {
            return hasPaper;
        }

        @Override
        public void print(String json, List<Bitmap> bitmaps, AidlPrinterListener listener) throws RemoteException {
            if (!hasPaper) {
                listener.onError(1, "no paper");
                return;
            }
            int count = bitmaps == null ? 0 : bitmaps.size();
            Log.i(TAG, "print " + json + " bitmaps=" + count);
            jobs.add(new Job(json, count));
            listener.onStart();
            listener.onFinish();
        }
    };

    private final AidlNFCCard.Stub card = new AidlNFCCard.Stub() {
        @Override
        public String getSwipeCardNo(int timeout) {
            return cardNo;
        }

        @Override
        public String getNFCCardNo(int timeout) {
            return cardNo;
        }

        @Override
        public String getICCardNo(int timeout) {
            return cardNo;
        }
    };

    private final AidlDeviceService.Stub device = new AidlDeviceService.Stub() {
        @Override
        public IBinder getPrinter() {
            return printer;
        }

        @Override
        public IBinder getNFCCard() {
            return card;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return device;
    }
}
