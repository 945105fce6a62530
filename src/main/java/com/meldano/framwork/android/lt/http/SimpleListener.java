/*
 * Volley string listener that leaves onResponse, which receives the raw response body, to
 * subclasses.
 */
package com.meldano.framwork.android.lt.http;

import com.android.volley.Response;

public abstract class SimpleListener implements Response.Listener<String> {

    @Override
    public abstract void onResponse(String downJson);
}
