/*
 * Drives the card reader test screen, opened from the login screen's top-bar button, against the
 * bound POS service. Before each read it sets the card number the service will report, then checks
 * the text the screen shows for swipe, NFC, IC and a failed read.
 */
package com.evvifen.skw.stall;

import android.os.Looper;
import android.widget.TextView;

import com.evvifen.skw.stall.controller.login.LoginActivity;
import com.evvifen.skw.stall.controller.test.TestActivity;
import com.huiyi.ypos.usdk.MyService;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The card reader test from the login screen's 测试 button: swipe, NFC and IC card numbers. */
public class CardReaderJobTest extends AppTestBase {

    @Test
    public void cardReaderTestShowsTheCardNumber() throws Exception {
        // Bound first so that any bind the screens make reaches the POS service.
        bindTerminal();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView testButton = login.findViewById(com.meldano.framwork.android.lt.R.id.topbar_right);
        assertEquals("测试", testButton.getText().toString());
        testButton.performClick();
        TestActivity test = start(TestActivity.class, waitForStarted(login));
        // Lets the new screen finish the work posted to the main looper before its buttons are
        // pressed.
        shadowOf(Looper.getMainLooper()).idle();
        TextView show = test.findViewById(R.id.test_show);

        // The value stays in place until it is reassigned, so the NFC read on the following click
        // reports the same number.
        MyService.cardNo = "6222020200112233445";
        click(test, R.id.test_swipe);
        assertEquals("swipe卡: 6222020200112233445", show.getText().toString());
        click(test, R.id.test_nfc);
        assertEquals("nfc卡: 6222020200112233445", show.getText().toString());
        MyService.cardNo = "6217000010001234";
        click(test, R.id.test_ic);
        assertEquals("ic卡: 6217000010001234", show.getText().toString());
        // No card read: the failure text.
        MyService.cardNo = null;
        click(test, R.id.test_swipe);
        assertEquals("swipe卡: 识别失败", show.getText().toString());
    }
}
