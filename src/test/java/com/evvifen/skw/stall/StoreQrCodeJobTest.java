package com.evvifen.skw.stall;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.RadioButton;

import com.android.volley.toolbox.NetworkImageView;
import com.evvifen.skw.stall.controller.MainActivity;
import com.evvifen.skw.stall.controller.more.StoreQrCodeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The store QR code from 更多, fetched once and cached, style toggle, saved to the gallery. */
public class StoreQrCodeJobTest extends AppTestBase {

    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** Opens the main screen's 更多 tab, taps the item and returns the screen it starts. */
    static Intent openFromMore(Intent main, int item) throws Exception {
        MainActivity activity = start(MainActivity.class, main);
        ((RadioButton) activity.findViewById(R.id.main_tabMore)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        click(activity, item);
        return waitForStarted(activity);
    }

    private static String url(StoreQrCodeActivity qr) {
        return ReflectionHelpers.getField(qr.findViewById(R.id.storeQrCode_qrCode), "mUrl");
    }

    @Test
    public void storeQrCodeIsFetchedOnceTogglesAndSaves() throws Exception {
        Intent intent = openFromMore(login(), R.id.ll_storeQrCode);
        final StoreQrCodeActivity qr = start(StoreQrCodeActivity.class, intent);
        final NetworkImageView image = qr.findViewById(R.id.storeQrCode_qrCode);
        // The image loader hands its answers over 100 ms later (a delayed post): move the clock.
        Callable<Boolean> shown = () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap() != null;
        };
        waitFor("the QR image", shown);
        String simple = url(qr);
        assertTrue(simple, simple.startsWith(gateway.baseUrl() + "qrcode/") && !simple.endsWith("_band.png"));

        click(qr, R.id.storeQrCode_switch);
        assertEquals(simple.replace(".png", "_band.png"), url(qr));
        waitFor("the QR image with the band", shown);
        click(qr, R.id.storeQrCode_switch);
        assertEquals(simple, url(qr));
        waitFor("the simple QR image", shown);

        // Saving asks for the storage permission; a denial ends in the fail method, a grant saves.
        click(qr, R.id.storeQrCode_savePic);
        assertArrayEquals(STORAGE, shadowOf(qr).getLastRequestedPermission().requestedPermissions);
        qr.onRequestPermissionsResult(100, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("保存失败,请在设置中打开访问存储空间权限", waitForToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        qr.onRequestPermissionsResult(100, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("门店固定二维码已保存到图库", waitForToast());

        // A second visit shows the cached code in onCreate, before any answer could arrive.
        assertEquals(simple, url(Robolectric.buildActivity(StoreQrCodeActivity.class, intent).create().get()));
    }
}
