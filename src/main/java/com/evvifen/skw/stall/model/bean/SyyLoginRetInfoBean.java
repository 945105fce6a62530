/*
 * Holds the merchant and store details returned at login: a merchant id and name, two app ids, a
 * store name, a platform name and the merchant key. All seven values are strings, set through the
 * constructor or the setters, and none are validated. It is Parcelable so the whole set can be
 * handed between Android components. writeToParcel and the Parcel constructor process the fields
 * in the same order.
 */
package com.evvifen.skw.stall.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meldano.framwork.android.lt.model.bean.BaseBean;

public class SyyLoginRetInfoBean extends BaseBean {
    /**
     * mch_id and appid belong to the merchant, while store_appid belongs to the store. The bean
     * keeps these ids side by side and does not check them against each other.
     */
    private String mch_id;                  // 申请商户的id，商户号
    private String appid;                   // 申请商户的appid
    private String store_appid;             // 店铺的appid
    private String mch_name;                // 商户名
    private String store_name;              // 店铺名
    private String syy_name;                // 网银平台名
    private String key;                     // 商户密钥

    /**
     * Copies the seven arguments by position. They are all strings, so the compiler cannot catch
     * arguments passed in the wrong order.
     */
    public SyyLoginRetInfoBean(String mch_id, String appid, String store_appid, String mch_name, String store_name, String syy_name, String key) {
        this.mch_id = mch_id;
        this.appid = appid;
        this.store_appid = store_appid;
        this.mch_name = mch_name;
        this.store_name = store_name;
        this.syy_name = syy_name;
        this.key = key;
    }

    public String getMch_id() {
        return mch_id;
    }

    public void setMch_id(String mch_id) {
        this.mch_id = mch_id;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getStore_appid() {
        return store_appid;
    }

    public void setStore_appid(String store_appid) {
        this.store_appid = store_appid;
    }

    public String getMch_name() {
        return mch_name;
    }

    public void setMch_name(String mch_name) {
        this.mch_name = mch_name;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getSyy_name() {
        return syy_name;
    }

    public void setSyy_name(String syy_name) {
        this.syy_name = syy_name;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public String toString() {
        return "SyyLoginRetInfoBean{" +
                "mch_id='" + mch_id + '\'' +
                ", appid='" + appid + '\'' +
                ", store_appid='" + store_appid + '\'' +
                ", mch_name='" + mch_name + '\'' +
                ", store_name='" + store_name + '\'' +
                ", syy_name='" + syy_name + '\'' +
                ", key='" + key + '\'' +
                "} " + super.toString();
    }

    /**
     * Writes the seven strings in declaration order, ending with key. The constructor below must
     * read them in that same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mch_id);
        dest.writeString(this.appid);
        dest.writeString(this.store_appid);
        dest.writeString(this.mch_name);
        dest.writeString(this.store_name);
        dest.writeString(this.syy_name);
        dest.writeString(this.key);
    }

    /**
     * Empty constructor, for building an instance and then filling it with setters.
     */
    public SyyLoginRetInfoBean() {
    }

    /**
     * Restores each field in the order writeToParcel wrote it. A field written as null reads back
     * as null.
     */
    protected SyyLoginRetInfoBean(Parcel in) {
        this.mch_id = in.readString();
        this.appid = in.readString();
        this.store_appid = in.readString();
        this.mch_name = in.readString();
        this.store_name = in.readString();
        this.syy_name = in.readString();
        this.key = in.readString();
    }

    /**
     * The Creator that Android uses to rebuild this bean, or an array of it, from a parcel.
     */
    public static final Parcelable.Creator<SyyLoginRetInfoBean> CREATOR = new Parcelable.Creator<SyyLoginRetInfoBean>() {
        @Override
        public SyyLoginRetInfoBean createFromParcel(Parcel source) {
            return new SyyLoginRetInfoBean(source);
        }

        @Override
        public SyyLoginRetInfoBean[] newArray(int size) {
            return new SyyLoginRetInfoBean[size];
        }
    };

    /**
     * Returns 0, since no file descriptors are carried.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
