/*
 * Binds over AIDL to the device service in the com.huiyi.ypos.usdk package and uses it to print.
 * Binding starts in the constructor and completes asynchronously, so aidlDeviceService stays null
 * until onServiceConnected runs and is cleared again on disconnect. isPosEnable, the printer
 * getter and the NFC getter all depend on that field. print goes through getAidlPrinter, checks
 * for paper, serializes the cells to JSON and passes them with the bitmaps to the remote printer.
 */
package com.evvifen.skw.stall.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.meldano.framwork.android.lt.util.MyToast;
import com.evvifen.skw.stall.model.posMachine.SposCell;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.huiyi.ypos.usdk.aidl.AidlDeviceService;
import com.huiyi.ypos.usdk.aidl.AidlNFCCard;
import com.huiyi.ypos.usdk.aidl.AidlPrinter;
import com.huiyi.ypos.usdk.aidl.AidlPrinterListener;

import java.util.ArrayList;
import java.util.List;

public class PosMachineManager {
    //aidl ----------------
    private AidlDeviceService aidlDeviceService;
    private AidlPrinter aidlPrinter;
    private AidlNFCCard aidlNFCCard;

    private Context context;
    /**
     * Created on the constructing thread, which must have a Looper; print uses it to show its
     * toast on that thread.
     */
    private Handler uiHandler;

    private static final String TAG = PosMachineManager.class.getSimpleName();

    public PosMachineManager(Context context){
        this.context = context;
        connectBinderPoolService();
        uiHandler=new Handler();
    }

    /**
     * Returns the state before reconnecting: when the service is null, a new bind starts but this
     * call still returns false.
     */
    public boolean isPosEnable(){
        boolean posEnable = aidlDeviceService != null;
        if(!posEnable){
            connectBinderPoolService();
        }
        return posEnable;
    }
    /**
     * Field initializers run before the constructor body, so conn already exists when the
     * constructor binds.
     */
    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(TAG,"===onServiceDisconnected===");
            aidlDeviceService = null;
        }
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            aidlDeviceService = AidlDeviceService.Stub.asInterface(service);
        }
    };
    private synchronized void connectBinderPoolService() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.huiyi.ypos.usdk", "com.huiyi.ypos.usdk.MyService"));
        // Binding through the application context ties the connection to the app rather than to
        // one activity; BIND_AUTO_CREATE starts the service if it is not running.
        context.getApplicationContext().bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    /**
     * Fetches a new printer binder whenever the service is bound; otherwise returns the last one
     * obtained, or null if there has been none.
     */
    public AidlPrinter getAidlPrinter()  throws RemoteException  {
        if(aidlDeviceService != null){
            aidlPrinter = AidlPrinter.Stub.asInterface(aidlDeviceService.getPrinter());
        }
        return aidlPrinter;
    }

    public AidlNFCCard getAidlNFCCard() throws RemoteException   {
        if(aidlDeviceService != null){
            aidlNFCCard = AidlNFCCard.Stub.asInterface(aidlDeviceService.getNFCCard());
        }
        return aidlNFCCard;
    }

    /**
    * @方法描述：打印
    */
    public void print(List<SposCell> cells, List<Bitmap> bitmaps, AidlPrinterListener.Stub callback){
        try {
            aidlPrinter = getAidlPrinter();
            if(aidlPrinter != null ){
                boolean hasPaper = aidlPrinter.hasPaper();
                if(hasPaper){
                    // A null cells list ends printing without any message, and only after the
                    // paper check has passed.
                    if(cells == null) return;
                    //打印
                    GsonBuilder gsonBuilder = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_DASHES);
                    String json = gsonBuilder.create().toJson(cells,new TypeToken<ArrayList<SposCell>>() {}.getType());
                    // If the caller supplies no callback, one is supplied that only logs start,
                    // finish and errors, so the remote call always gets a listener.
                    if(callback==null){
                        callback = new AidlPrinterListener.Stub() {
                            @Override
                            public void onError(int error, String msg) throws RemoteException {
                                Log.i(TAG,"----print onError s="+msg);
                            }

                            @Override
                            public void onFinish() throws RemoteException {
                                Log.i(TAG,"----print onFinish");
                            }

                            @Override
                            public void onStart() throws RemoteException {
                                Log.i(TAG,"----print onStart");
                            }
                        };
                    }

                    // A null bitmap list becomes an empty list before the remote call.
                    if (bitmaps == null){
                        bitmaps = new ArrayList<>();
                    }

                    aidlPrinter.print (json, bitmaps, callback);
                }else{
                    // Posted to uiHandler so the toast shows on the thread that created this
                    // manager.
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            MyToast.showToast(context,"打印状态不正常,请检查是否缺打印纸或没盖紧盖子");
                        }
                    });
                }
            }

        } catch (RemoteException e) {
            // Remote and other failures are only printed as stack traces; they do not reach the
            // caller or the callback.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
