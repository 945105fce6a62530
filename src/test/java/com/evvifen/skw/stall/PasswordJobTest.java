package com.evvifen.skw.stall;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.evvifen.skw.stall.controller.MainActivity;
import com.evvifen.skw.stall.controller.more.PwdModifyActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Changing the password from 更多 -> 修改密码, and its field checks. */
public class PasswordJobTest extends AppTestBase {

    private static PwdModifyActivity open() throws Exception {
        MainActivity main = start(MainActivity.class, login());
        click(main, R.id.main_tabMore);
        click(main, R.id.ll_xgmm);
        Intent it = shadowOf(main).getNextStartedActivity();
        assertEquals(PwdModifyActivity.class.getName(), it.getComponent().getClassName());
        return start(PwdModifyActivity.class, it);
    }

    /** Types the old, new and repeated password, presses submit and returns the toast. */
    private static String change(Activity screen, String pwd, String newPwd, String confirm) throws Exception {
        ShadowToast.reset();
        ((EditText) screen.findViewById(R.id.pwdModify_pwd)).setText(pwd);
        ((EditText) screen.findViewById(R.id.pwdModify_newPwd)).setText(newPwd);
        ((EditText) screen.findViewById(R.id.pwdModify_newPwdConfirm)).setText(confirm);
        click(screen, R.id.pwdModify_submit);
        return waitForToast();
    }

    @Test
    public void changePasswordTakesTheNewOne() throws Exception {
        PwdModifyActivity screen = open();
        assertEquals("密码修改成功！", change(screen, SYY_PWD, "abc12345", "abc12345"));
        // the gateway now holds the new one as the old password (and the class's login works again)
        assertEquals("密码修改成功！", change(screen, "abc12345", SYY_PWD, SYY_PWD));
    }

    @Test
    public void rulePasswordFieldChecksAndWrongOldPassword() throws Exception {
        PwdModifyActivity screen = open();
        // a wrong old password throughout, so a check that lets one through changes nothing
        assertEquals("两次输入的密码不一致，请重新输入", change(screen, "000000", "abc12345", "abc12346"));
        assertEquals("请输入6-16位密码！", change(screen, "000000", "12345", "12345"));
        assertEquals("请输入6-16位密码！", change(screen, "000000", "12345678901234567", "12345678901234567"));
        assertEquals("收银员原密码错误", change(screen, "000000", "1234567890123456", "1234567890123456"));
    }
}
