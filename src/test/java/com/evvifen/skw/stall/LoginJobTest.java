package com.evvifen.skw.stall;

import android.content.Intent;

import com.evvifen.skw.stall.controller.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Job 2: a cashier logs in and the main screen opens. */
public class LoginJobTest extends AppTestBase {

    @Test
    public void loginOpensMainScreen() throws Exception {
        Intent main = login();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }
}
