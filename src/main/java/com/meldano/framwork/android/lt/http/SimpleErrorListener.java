/*
 * Volley error listener that logs the error message and shows the same toast for every failure,
 * whatever its type, using the context given at construction.
 */
package com.meldano.framwork.android.lt.http;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meldano.framwork.android.lt.util.MyToast;

public class SimpleErrorListener implements Response.ErrorListener {
    private static final String TAG = "SimpleErrorListener";

    private Context mContext;

    public SimpleErrorListener(Context context){
        this.mContext = context;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.i(TAG, "----onErrorResponse:msg = " + error.getMessage());
        MyToast.showToast(mContext, "网络异常,请重试");
    }
}
