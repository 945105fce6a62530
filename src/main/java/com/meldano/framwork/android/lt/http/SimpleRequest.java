/*
 * Volley request that sends a ReqBase either as query parameters for GET or as a JSON body for
 * POST, and delivers the response body as a string to a SimpleListener. getBody encodes the body
 * when Volley sends the request, and parseNetworkResponse decodes the reply with the charset from
 * the response headers. Headers default to a JSON Content-Type and setHeaders can replace them as
 * a whole.
 */
package com.meldano.framwork.android.lt.http;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.meldano.framwork.android.lt.model.req.ReqBase;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class  SimpleRequest extends Request<String> {
    private static final String TAG = "SimpleRequest";

    private final Response.Listener<String> mListener;

    private int mMethod;
    private String mUrl;
    private ReqBase mReqBase;
    private String mKey;
    private Map<String, String> mHeaders;

    public SimpleRequest(int method, String url, ReqBase reqBase,
                         String key,SimpleListener success, SimpleErrorListener error) {
        // coverUrl must be static because it runs inside the super call, before any field of this
        // object is assigned.
        super(method, coverUrl(url, method, reqBase, key), error);

        this.mMethod = method;
        this.mReqBase = reqBase;
        this.mListener = success;
        this.mKey = key;
        this.mUrl = url;

        // 10000 ms timeout with one retry and backoff multiplier 1.0, so the retry's timeout
        // becomes 10000 + 10000 × 1.0 = 20000 ms.
        setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));

        //默认设置 Content-Type
        mHeaders = new HashMap<>();
        mHeaders.put("Content-Type", "application/json;charset=utf-8");
    }

    private static String coverUrl(String url, int method, ReqBase reqBase,String key) {
        // With no ReqBase the url is used as given, whatever the method.
        if(reqBase==null)
            return url;
        // Every method other than GET is logged as post.
        Log.i(TAG, "----http ----url = " + url + " ----method = " + ((method == Request.Method.GET) ? "get" : "post"));

        if (method == Request.Method.GET && reqBase != null) {
            // The same key is passed to convertToJson for POST bodies.
            String paramString = reqBase.convertToParamString(key);
            Log.i(TAG, "----http ----paramString = " + paramString);

            url = url + "?" + paramString;
        }
        return url;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        if(mReqBase==null)
            return super.getBody();

        // Only POST sends the JSON; other methods with a ReqBase use Volley's default body, and
        // GET has already put the data in the URL.
        if (mMethod == Request.Method.POST && mReqBase != null) {
            String paramJson = mReqBase.convertToJson(mKey);
            Log.i(TAG, "----http ----paramJson = " + paramJson);

            try {
                // If the encoding is not supported the exception is printed and Volley's default
                // body is sent instead.
                return paramJson.getBytes(getParamsEncoding());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return super.getBody();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // mHeaders is null only after setHeaders(null), which falls back to Volley's headers.
        if(mHeaders!=null)
            return mHeaders;

        return super.getHeaders();
    }

    /**
     * Replaces the whole map, so the default Content-Type entry is lost unless the new map
     * includes it.
     */
    public void setHeaders(Map<String, String> headers){
        this.mHeaders = headers;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // parseCharset falls back to Volley's default charset when the response's Content-Type
            // names none.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            Log.i(TAG, "----http ----downJson = " + parsed);
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
        // The cache entry is built from the response headers, so Volley's cache follows the
        // server's cache headers.
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        mListener.onResponse(response);
    }

    @Override
    public String getBodyContentType() {
        // Reports a fixed JSON body type, separate from whatever the headers map holds.
        return "application/json;charset=utf-8";
    }
}
