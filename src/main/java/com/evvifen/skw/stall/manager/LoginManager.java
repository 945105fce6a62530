/*
 * Keeps the signed-in store credentials in memory and mirrors them into the SharedPreferences
 * returned by SPUtil.getSP, so a new instance can rebuild the session. Each instance decides its
 * login state lazily, on the first isLogin call, by loading every stored value; login and logout
 * then set that state directly. The credential getters call isLogin and reload from preferences
 * when their field is still null. The name and QR code getters return their fields as they are, so
 * those hold values only once load, login or setStoreQrCode has set them.
 */
package com.evvifen.skw.stall.manager;

import android.content.Context;

import com.meldano.framwork.android.lt.util.SPUtil;
import com.evvifen.skw.stall.model.bean.SyyLoginRetInfoBean;

public class LoginManager {
    /**
     * Tri-state cache: 0 means not yet checked, 1 logged in and -1 not logged in; only 0 triggers
     * a read from preferences.
     */
    private int loginStatus = 0;
    private Context context;

    private String qrCodeId;
    private String qrCodeUrl;
    private String complexQrCodeUrl;
    private String appid;
    private String mchId;
    private String storeAppid ;
    private String syyId;
    private String key;
    private String storeName;
    private String syyName;
    public LoginManager(Context context) {
        this.context = context;

    }

    public boolean isLogin() {
        if (loginStatus == 0) {
            load();
            // Login requires appid, mchId, storeAppid and syyId to be stored; key and the names
            // may be absent without changing the result.
            if (appid != null && mchId != null && storeAppid != null
                    && syyId != null ) {
                loginStatus = 1;
            } else {
                loginStatus = -1;
            }
        }
        return loginStatus == 1;
    }

    /**
     * Copies the server's login data plus syyId into the fields and the preferences. commit writes
     * synchronously, so a LoginManager created right after this call sees the session.
     */
    public void login(SyyLoginRetInfoBean syyLoginRetInfoBean,String syyId) {
        appid = syyLoginRetInfoBean.getAppid();
        mchId =  syyLoginRetInfoBean.getMch_id();
        storeAppid =    syyLoginRetInfoBean.getStore_appid();
        this.syyId = syyId;
        this.key =  syyLoginRetInfoBean.getKey();
        storeName =syyLoginRetInfoBean.getStore_name();
        syyName =syyLoginRetInfoBean.getSyy_name();
        SPUtil.getSP(context).edit()
                .putString(SP.APPID, appid)
                .putString(SP.MCH_ID, mchId)
                .putString(SP.STORE_APPID, storeAppid)
                .putString(SP.SYY_ID, syyId)
                .putString(SP.KEY, key)
                .putString(SP.STORE_NAME, storeName)
                .putString(SP.SYY_NAME, syyName)
                .commit();
        // Sets the state directly so isLogin skips load on this instance.
        loginStatus = 1;
    }

    /**
     * The QR values are saved separately from the credentials; login leaves them untouched and
     * only logout clears them.
     */
    public void setStoreQrCode(String qrCodeId,String qrCodeUrl,String complexQrCodeUrl){
        this.qrCodeId = qrCodeId;
        this.qrCodeUrl = qrCodeUrl;
        this.complexQrCodeUrl = complexQrCodeUrl;

        SPUtil.getSP(context).edit()
                .putString(SP.QR_CODE_ID, qrCodeId)
                .putString(SP.QR_CODE_URL, qrCodeUrl)
                .putString(SP.COMPLEX_QR_CODE_URL, complexQrCodeUrl)
                .commit();
    }

    public void logout() {
        reset();
        // Set to -1 rather than 0, so this instance reports logged out without rereading
        // preferences.
        loginStatus = -1;
    }

    private void load() {
        appid = SPUtil.getSP(context).getString(SP.APPID, null);
        mchId = SPUtil.getSP(context).getString(SP.MCH_ID, null);
        storeAppid = SPUtil.getSP(context).getString(SP.STORE_APPID, null);
        syyId = SPUtil.getSP(context).getString(SP.SYY_ID, null);
        key = SPUtil.getSP(context).getString(SP.KEY, null);
        // Missing names default to "" rather than null, unlike the credential keys, which must
        // stay null for the isLogin check to fail.
        storeName = SPUtil.getSP(context).getString(SP.STORE_NAME, "");

        syyName = SPUtil.getSP(context).getString(SP.SYY_NAME, "");

        qrCodeId = SPUtil.getSP(context).getString(SP.QR_CODE_ID, null);
        qrCodeUrl = SPUtil.getSP(context).getString(SP.QR_CODE_URL, null);
        complexQrCodeUrl = SPUtil.getSP(context).getString(SP.COMPLEX_QR_CODE_URL, null);
    }

    private void reset() {
        appid = null;
        mchId = null;
        storeAppid = null;
        syyId = null;
        key = null;
        storeName =null;
        syyName = null;
        qrCodeUrl = null;
        complexQrCodeUrl = null;
        qrCodeId = null;

        // Putting null into a SharedPreferences editor removes the entry, so a later load falls
        // back to the defaults.
        SPUtil.getSP(context).edit()
                .putString(SP.APPID, null)
                .putString(SP.MCH_ID, null)
                .putString(SP.STORE_APPID, null)
                .putString(SP.SYY_ID, null)
                .putString(SP.KEY, null)
                .putString(SP.STORE_NAME, null)
                .putString(SP.SYY_NAME, null)
                .putString(SP.QR_CODE_ID, null)
                .putString(SP.QR_CODE_URL, null)
                .putString(SP.COMPLEX_QR_CODE_URL, null)
                .commit();
    }

    /**
     * Preference key names; changing one leaves values already saved under the old name unread.
     */
    static final class SP {
        public static final String APPID = "appid";
        public static final String MCH_ID = "mch_id";
        public static final String STORE_APPID = "store_appid";
        public static final String SYY_ID = "syy_id";
        public static final String KEY = "key";
        public static final String STORE_NAME = "store_name";
        public static final String SYY_NAME = "syy_name";
        public static final String QR_CODE_ID = "qrCodeId";
        public static final String QR_CODE_URL = "qrCodeUrl";
        public static final String COMPLEX_QR_CODE_URL = "complexQrCodeUrl";
    }

    public String getAppid() {
        // When logged in but the field is null, reloads from preferences; when not logged in,
        // returns the field as it was loaded.
        if (isLogin() && appid == null) {
            load();
        }
        return appid;
    }

    public String getMchId() {
        if (isLogin() && mchId == null) {
            load();
        }
        return mchId;
    }

    public String getStoreAppid() {
        if (isLogin() && storeAppid == null) {
            load();
        }
        return storeAppid;
    }

    public String getSyyId() {
        if (isLogin() && syyId == null) {
            load();
        }
        return syyId;
    }

    public String getKey() {
        if (isLogin() && key == null) {
            load();
        }
        return key;
    }

    /**
     * Never loads: this holds null before any load or after logout, and "" when preferences had no
     * value at load time.
     */
    public String getStoreName() {
        return storeName;
    }

    public String getSyyName() {
        return syyName;
    }

    public String getQrCodeId() {
        return qrCodeId;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public String getComplexQrCodeUrl() {
        return complexQrCodeUrl;
    }
}
