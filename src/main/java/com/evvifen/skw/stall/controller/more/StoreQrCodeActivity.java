/*
 * Shows a store's fixed QR code in one of two styles, lets the user toggle between them, and saves
 * the image currently on screen to the device gallery. On create, a stored id in loginManager
 * decides the path: if it is there, the stored URLs are shown at once; if not, they are fetched
 * from the server, saved back into loginManager and then shown. The style field is shared by the
 * toggle, the display method and the save handler, so the saved file name matches whichever style
 * is visible. Saving first asks for storage permission, and PermissionGen routes the answer to the
 * success or fail method annotated with request code 100.
 */
package com.evvifen.skw.stall.controller.more;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.meldano.framwork.android.lt.http.RequestQueueSingleton;
import com.meldano.framwork.android.lt.http.SimpleErrorListener;
import com.meldano.framwork.android.lt.http.SimpleListener;
import com.meldano.framwork.android.lt.http.SimpleRequest;
import com.meldano.framwork.android.lt.util.MyToast;
import com.evvifen.skw.stall.R;
import com.evvifen.skw.stall.controller.BaseActivity;
import com.evvifen.skw.stall.http.RequestGenerator;
import com.evvifen.skw.stall.model.rtn.RtnStoreQrCode;
import com.google.gson.Gson;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * 门店固定二维码
 * </br>1) 显示简单二维码或带广告位的二维码,可切换
 * </br>2) 保存二维码图片到相册
 * </br>3) 将获取的二维码数据缓存到本地
 */
public class StoreQrCodeActivity extends BaseActivity {

    /**
     * 二维码图片
     */
    private NetworkImageView vQrCode;
    /**
     * 切换按钮
     */
    private View vSwitch;
    /**
     * 保存图片
     */
    private TextView vSavePic;
    /**
     * 分享
     */
    private TextView vShare;

    /**
     * 当前二维码样式
     */
    private QrCodeStyle curQrCodeStyle = QrCodeStyle.SIMPLE;
    /**
     * 二维码id
     */
    private String qrCodeId;
    /**
     * 简单的二维码url
     */
    private String qrCodeUrl;
    /**
     * 带广告位的二维码Url
     */
    private String complexQrCodeUrl;

    /**
     * 图片样式
     */
    enum QrCodeStyle {
        SIMPLE,                        // 简单的二维码
        COMPLEX,                       // 广告二维码
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_qr_code);

        vTopbar.setTitle("固定二维码");

        // Only the stored id decides whether this is a cache hit. A non-null id means both URLs
        // are read from loginManager with no network call, even if one of them was never stored.
        qrCodeId = loginManager.getQrCodeId();
        if (qrCodeId != null) {
            qrCodeUrl = loginManager.getQrCodeUrl();               // 简单的二维码链接
            complexQrCodeUrl = loginManager.getComplexQrCodeUrl(); // 带广告位的二维码链接
            showQrCode();
        } else {
            // The loading indicator shown here is hidden in both the response and the error
            // listener of doStoreQrCode.
            showLoading();
            doStoreQrCode();
        }
    }

    @Override
    protected void initView() {
        vQrCode = (NetworkImageView) findViewById(R.id.storeQrCode_qrCode);
        vSwitch = findViewById(R.id.storeQrCode_switch);
        vSavePic = (TextView) findViewById(R.id.storeQrCode_savePic);
        vShare = (TextView) findViewById(R.id.storeQrCode_share);
    }

    @Override
    protected void setListener() {
        super.setListener();
        vSwitch.setOnClickListener(this);
        vSavePic.setOnClickListener(this);
        vShare.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.storeQrCode_switch: {
                // Each click flips the style, for example SIMPLE to COMPLEX, then back to SIMPLE
                // on the next click. showQrCode then loads the URL for the new style.
                curQrCodeStyle = (curQrCodeStyle == QrCodeStyle.SIMPLE ? QrCodeStyle.COMPLEX : QrCodeStyle.SIMPLE);
                showQrCode();
                break;
            }
            // Request code 100 must match the @PermissionSuccess and @PermissionFail annotations
            // below, or the permission result reaches neither handler.
            case R.id.storeQrCode_savePic: {
                // 保存二维码图
                PermissionGen.needPermission(activity,
                        100,
                        new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        }
                );
                break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the system permission result to PermissionGen, which calls the method on this
        // activity annotated with the matching request code and outcome.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 100)
    public void onRequestSaveQrCodeSuccess() {
        // 使用图片加载后显示的图片
        showLoading();
        // 先获取二维码Bitmap图
        Drawable drawable = vQrCode.getDrawable();
        // The bitmap is taken from what the NetworkImageView is drawing right now. If the image
        // has not loaded yet, or the drawable is not a BitmapDrawable, it is null and the user is
        // asked to wait.
        Bitmap qrCodeBitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
        if (qrCodeBitmap != null) {
            String title = "门店固定二维码";
            String fileName;
            if (curQrCodeStyle == QrCodeStyle.SIMPLE) {
                fileName = "store_qrcode.png";
            } else {
                fileName = "store_qrcode_with_logo.png";
            }
            // insertImage takes the image title and then the description, so fileName is stored as
            // the title and the Chinese title as the description. It returns the new content URI
            // as a string, or null when storing fails, and that return value picks the toast
            // below.
            String url = MediaStore.Images.Media.insertImage(getContentResolver(), qrCodeBitmap, fileName, title);
            hiddenLoading();
            if (url == null) {
                MyToast.showToast(context, "门店固定二维码保存失败，请重试");
            } else {
                MyToast.showToast(context, "门店固定二维码已保存到图库");
            }
        } else {
            hiddenLoading();
            MyToast.showToast(context, "请在二维码加载完成后保存");
        }
    }

    @PermissionFail(requestCode = 100)
    public void onRequestSaveQrCodeFail() {
        MyToast.showToast(context, "保存失败,请在设置中打开访问存储空间权限");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 显示二维码
     */
    private void showQrCode() {
        String url = curQrCodeStyle == QrCodeStyle.SIMPLE ? qrCodeUrl : complexQrCodeUrl;
        // The URL is chosen by curQrCodeStyle and loaded through the image loader of the shared
        // request queue singleton.
        vQrCode.setImageUrl(url, RequestQueueSingleton.getInstance(context).getImageLoader());
    }

    /**
     * 固定二维码
     */
    private void doStoreQrCode() {
        SimpleRequest request = RequestGenerator.getStoreQrCodeRequest(new SimpleListener() {
            @Override
            public void onResponse(String response) {
                RtnStoreQrCode rtnStoreQrCode = new Gson().fromJson(response, RtnStoreQrCode.class);
                hiddenLoading();
                int result = rtnStoreQrCode.getResult();
                String errMsg = rtnStoreQrCode.getErrmsg();
                // Result 0 is success; any other code is passed with the server message to
                // handleRequestCode from BaseActivity.
                if (result == 0) {
                    qrCodeId = rtnStoreQrCode.getQrcode_id();
                    qrCodeUrl = rtnStoreQrCode.getQrcode_url();
                    complexQrCodeUrl = rtnStoreQrCode.getComplex_qrcode_url();
                    // Stores the id and both URLs so the next onCreate finds a non-null id and
                    // skips this request.
                    loginManager.setStoreQrCode(qrCodeId, qrCodeUrl, complexQrCodeUrl);
                    showQrCode();
                } else {
                    handleRequestCode(result, errMsg);
                }
            }
        }, new SimpleErrorListener(context) {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                hiddenLoading();
            }
        });
        requestQueue.add(request);
    }


}
