/*
 * Holds app-wide static helpers and static state: a weekday-name lookup, loading of four slide
 * animations into shared fields, validation of an 18-character resident ID number, a digits-only
 * test, and the app's version name. checkIdcard relies on isNumeric for its digit check and writes
 * the shared sex field when a number passes. prepareAnim must run before the animation fields are
 * read, since they stay null until then. Each validation failure is reported to the user with a
 * short Toast as well as the false result.
 */
package com.evvifen.skw.stall.util.func;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.evvifen.skw.stall.R;

import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

public class Pubfunc {

    /**
     * Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one indexes the
     * list, which starts with Sunday; a Monday gives 2 - 1 = 1, the second name. The date is read
     * in the default time zone of Calendar.getInstance().
     */
    public static String getWeek(Date date) {
        String week = "星期日,星期一,星期二,星期三,星期四,星期五,星期六";
        String[] weeks = week.split(",");
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int index = c.get(Calendar.DAY_OF_WEEK) - 1;
        if (index < 0) {
            index = 0;
        }
        return weeks[index];
    }
    
    /**
     * Set only by checkIdcard on a valid number: "1" when the seventeenth character is an odd
     * digit, "2" when it is even; a failed check leaves the previous value.
     */
    public static String sex;//身份证性别

    /**
     * These static fields are shared by the whole process, so the last write is what every reader
     * sees.
     */
    public static String getdate;//保存选择的事件

    public static String get_data_id;//保存选择的ID

    public static String get_data_name;//保存选择的name

    public static String get_data_1;//保存选择的id1


    /**
     * 抽屉动画
     */
    public static Animation left_in, left_out, right_in, right_out;


    /**
     * 预加载抽屉动画
     *
     * @param context
     */
    public static void prepareAnim(Context context) {
        // Each call reloads all four from resources and replaces whatever the fields held before.
        left_in = AnimationUtils.loadAnimation(context,
                R.anim.left_in);
        left_out = AnimationUtils.loadAnimation(context,
                R.anim.left_out);
        right_in = AnimationUtils.loadAnimation(context,
                R.anim.right_in);
        right_out = AnimationUtils.loadAnimation(context,
                R.anim.right_out);
    }


    /**
     * 校验身份证号码
     *
     * @param idcard
     * @param context
     * @return
     */
    public static boolean checkIdcard(String idcard, Context context) {
        // Only 18 characters are accepted. The first 17 must be digits, with the birth year, month
        // and day at positions 6-9, 10-11 and 12-13; these are only range-checked against
        // 1900-2100, 1-12 and 1-31.
        if (idcard.length() == 18) {
            String id17 = idcard.substring(0, 17);
            if (isNumeric(id17)) {
                String year = id17.substring(6, 10);
                String month = id17.substring(10, 12);
                String day = id17.substring(12, 14);
                if (Integer.parseInt(year) <= 2100 && Integer.parseInt(year) >= 1900) {
                    if (Integer.parseInt(month) <= 12 && Integer.parseInt(month) != 0) {
                        if (Integer.parseInt(day) <= 31 && Integer.parseInt(day) != 0) {
                            String[] VarifyCode =
                                    ("1,0,x,9,8,7,6,5,4,3,2").split(",");
                            String[] Wi = "7,9,10,5,8,4,2,1,6,3,7,9,10,5,8,4,2"
                                    .split(",");
                            int sum = 0;
                            // Weighted sum of the 17 digits; sum % 11 picks the expected check
                            // character from VarifyCode, so a remainder of 0 gives "1" and a
                            // remainder of 2 gives "x".
                            for (int i = 0; i < 17; i++) {
                                int num1 = Integer.parseInt(String.valueOf(id17.charAt
                                        (i)));
                                int num2 = Integer.parseInt(Wi[i]);
                                sum += num1 * num2;
                            }
                            String last_num = VarifyCode[sum % 11];
                            String newid = id17 + last_num;
                            // The check character x is compared ignoring case, so x and X both pass.
                            if (idcard.length() == 18 && !newid.equalsIgnoreCase(idcard)) {
                                Toast.makeText(context, "身份证无效，请重新输入！", Toast.LENGTH_SHORT).show();
                                return false;
                            }
                            // charAt(16) is a char, but the codes of '0' to '9' have the same
                            // parity as their digits, so this tests whether the seventeenth digit
                            // is even.
                            if (idcard.charAt(16) % 2 == 0) {
                                Pubfunc.sex = "2";//女
                            } else {
                                Pubfunc.sex = "1";
                            }
                            return true;
                        }
                    }
                }
            }
            // Reached when the digit check or any of the date range checks fails.
            Toast.makeText(context, "请输入正确的身份证号码！", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            Toast.makeText(context, "请输入正确的身份证号码！", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * 判定字符串是否是全数字
     *
     * @param str
     * @return
     */
    public static boolean isNumeric(String str) {
        // The empty string is rejected explicitly because the pattern [0-9]* would match it.
        if (str.equals("")) return false;
        return Pattern.compile("[0-9]*").matcher(str).matches();
    }


    /**
     * 获取当前应用版本号
     */
    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            // A null or empty versionName becomes "". The same empty result comes back when the
            // lookup throws, because versionName then keeps its initial value.
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }


}
