package com.meldano.framwork.android.lt.model.req;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeSet;

/**
 * Base of the requests. Every non-null field of the subclass (and its superclasses) is sent under
 * its declared name; with a key, "sign" is added (or replaced) as computed by getSign.
 */
public class ReqBase {

    public String convertToJson(String key) {
        return toJsonObject(key).toString();
    }

    public String convertToParamString(String key) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, JsonElement> e : toJsonObject(key).entrySet()) {
                if (sb.length() > 0) sb.append('&');
                sb.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue().getAsString(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        return sb.toString();
    }

    private JsonObject toJsonObject(String key) {
        JsonObject json = new Gson().toJsonTree(this).getAsJsonObject();
        if (key != null) {
            String sign = getSign(json, key);
            json.remove("sign");
            json.addProperty("sign", sign);
        }
        return json;
    }

    /**
     * Upper-case hex MD5 (UTF-8) of "k1=v1&k2=v2&...&key=KEY" over the non-empty fields other than
     * sign, sorted by name.
     */
    public static String getSign(JsonObject json, String key) {
        StringBuilder sb = new StringBuilder();
        for (String name : new TreeSet<>(json.keySet())) {
            String value = json.get(name).getAsString();
            if (!name.equals("sign") && !value.isEmpty()) {
                sb.append(name).append('=').append(value).append('&');
            }
        }
        sb.append("key=").append(key);
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
            return String.format("%032X", new BigInteger(1, md5));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
