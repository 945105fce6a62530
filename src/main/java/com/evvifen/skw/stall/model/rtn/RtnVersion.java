/*
 * Reply of the version check: latest version text, download link and force flag; is_force is an
 * int, so it reads 0 when never filled.
 */
package com.evvifen.skw.stall.model.rtn;

import com.meldano.framwork.android.lt.model.rtn.RtnBase;

/**
 * 版本检查返回的实体
 */
public class RtnVersion extends RtnBase {

    private String version;    // 最新版本号
    private String url;        // 安装包下载地址
    private int is_force;      // 是否强制更新 1-是 0-否

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public int getIs_force() {
        return is_force;
    }
}
