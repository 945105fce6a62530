/*
 * Runs a numeric keypad for entering a payment amount in yuan and hands that amount, converted to
 * fen, to PayContainerActivity. Digit, point and clear keys edit the integer part (zs) and up to
 * two decimal digits (xs), and onClick vibrates and redraws the display as "integer.two-decimals"
 * after every press. The pay button reads the shown text back, rejects "0.00", and starts the
 * payment screen. onStop calls resetInput, so the keypad shows 0.00 when the screen comes back;
 * resetInput touches vNum, so it only works after initView has run.
 */
package com.evvifen.skw.stall.controller.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldano.framwork.android.lt.util.MyToast;
import com.evvifen.skw.stall.R;
import com.evvifen.skw.stall.controller.BaseFragment;
import com.evvifen.skw.stall.util.Util;

public class PayFragment extends BaseFragment {
    private static final String TAG = "PayFragment";

    private TextView vNum, vBtn1, vBtn2, vBtn3, vBtn4, vBtn5, vBtn6, vBtn7, vBtn8,
            vBtn9, vBtn0, vBtnPoint, vBtnDel;
    private LinearLayout vPay;

    /**
     * Last rendered amount text, e.g. "12.50"; the pay button overwrites it with the display's
     * text.
     */
    private String totalFee = "";
    /**
     * Integer digits typed so far; empty means none were typed.
     */
    private String zs = "";
    /**
     * Decimal digits typed after the point key, never more than two.
     */
    private String xs = "";
    /**
     * xs padded to exactly two characters for display.
     */
    private String showxs = "";
    /**
     * zs, or "0" when zs is empty; the key handlers read it to cap length and to replace a lone
     * zero.
     */
    private String showzs = "";
    /**
     * Maximum number of integer digits, which makes 99999.99 the largest amount that can be typed.
     */
    private int length = 5;
    /**
     * Becomes true once the point key is pressed, after which digit keys go to xs instead of zs.
     */
    private Boolean isxs = false;

    public static PayFragment getInstance(){
        PayFragment fragment = new PayFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pay, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vTopbar.setTitle(getString(R.string.app_name)).setLeftHidden(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing here means a new visit to the screen never starts with the previous amount.
        resetInput();
    }

    /** 重置输入内容 **/
    private void resetInput(){
        showzs = "";
        showxs = "";
        xs = "";
        zs = "";
        totalFee = "";
        isxs = false;// 是否输入小数
        // The pay button treats this exact text as "nothing entered".
        vNum.setText("0.00");
    }

    @Override
    protected void initView(View view) {
        vNum = (TextView) view.findViewById(R.id.pay_num);
        vBtn1 = (TextView) view.findViewById(R.id.btn1);
        vBtn2 = (TextView) view.findViewById(R.id.btn2);
        vBtn3 = (TextView) view.findViewById(R.id.btn3);
        vBtn4 = (TextView) view.findViewById(R.id.btn4);
        vBtn5 = (TextView) view.findViewById(R.id.btn5);
        vBtn6 = (TextView) view.findViewById(R.id.btn6);
        vBtn7 = (TextView) view.findViewById(R.id.btn7);
        vBtn8 = (TextView) view.findViewById(R.id.btn8);
        vBtn9 = (TextView) view.findViewById(R.id.btn9);
        vBtn0 = (TextView) view.findViewById(R.id.btn0);
        vBtnPoint = (TextView) view.findViewById(R.id.btnPoint);
        vBtnDel = (TextView) view.findViewById(R.id.btnDel);
        vPay = (LinearLayout) view.findViewById(R.id.pay);
    }

    @Override
    protected void setListener() {
        super.setListener();
        vBtn1.setOnClickListener(this);
        vBtn2.setOnClickListener(this);
        vBtn3.setOnClickListener(this);
        vBtn4.setOnClickListener(this);
        vBtn5.setOnClickListener(this);
        vBtn6.setOnClickListener(this);
        vBtn7.setOnClickListener(this);
        vBtn8.setOnClickListener(this);
        vBtn9.setOnClickListener(this);
        vBtn0.setOnClickListener(this);
        vBtnPoint.setOnClickListener(this);
        vBtnDel.setOnClickListener(this);
        vPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The displayed text is used rather than zs and xs, so its format must stay "x.xx"
                // for both the "0.00" check and the yuan-to-fen conversion.
                totalFee = vNum.getText().toString();
                if(totalFee.equals("0.00")){
                    MyToast.showToast(context, "请输入收款金额！");
                }else{
                    Bundle bundle = new Bundle();
                    // Converted with Util.yuan2fen and passed on as a long under the key
                    // BUNDLE_TOTAL_FEE.
                    bundle.putLong(PayContainerActivity.BUNDLE_TOTAL_FEE, Util.yuan2fen(totalFee));
                    Intent intent = new Intent(context, PayContainerActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    public void onClick(View v) {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        long[] pattern = {40, 40}; // 震动模式 OFF/ON/OFF/ON... 关闭/打开/关闭/打开...
        // The pattern is 40 ms off then 40 ms on, and -1 plays it once without repeating.
        vibrator.vibrate(pattern, -1);
        switch (v.getId()) {
            case R.id.btn1:
                // Each digit key uses the same rule: in decimal mode it appends while fewer than
                // two decimals exist, otherwise it appends to the integer part while the shown
                // integer has fewer than five digits.
                if (isxs && xs.length() < 2) {
                    xs = xs + "1";
                } else if (!isxs && showzs.length() < length) {
                    // When the shown integer is just "0", the digit replaces it instead of
                    // appending, so "0" then "1" gives "1" rather than "01".
                    zs = showzs.equals("0") ? "1" : zs + "1";
                }
                break;
            case R.id.btn2:
                if (isxs && xs.length() < 2) {
                    xs = xs + "2";
                } else if (!isxs && showzs.length() < length) {
                    zs = showzs.equals("0") ? "2" : zs + "2";
                }
                break;
            case R.id.btn3:
                if (isxs && xs.length() < 2) {
                    xs = xs + "3";
                } else if (!isxs && showzs.length() < length) {
                    zs = showzs.equals("0") ? "3" : zs + "3";
                }
                break;
            case R.id.btn4:
                if (isxs && xs.length() < 2) {
                    xs = xs + "4";
                } else if (!isxs && showzs.length() < length) {
                    zs = showzs.equals("0") ? "4" : zs + "4";
                }
                break;
            case R.id.btn5:
                if (isxs && xs.length() < 2) {
                    xs = xs + "5";
                } else if (!isxs && showzs.length() < length) {
                    zs = showzs.equals("0") ? "5" : (zs + "5");
                }
                break;
            case R.id.btn6:
                if (isxs && xs.length() < 2) {
                    xs = xs + "6";
                } else if (!isxs && showzs.length() < length) {
                    zs = showzs.equals("0") ? "6" : (zs + "6");
                }
                break;
            case R.id.btn7:
                if (isxs && xs.length() < 2) {
                    xs = xs + "7";
                } else if (!isxs && showzs.length() < length) {
                    zs = showzs.equals("0") ? "7" : (zs + "7");
                }
                break;
            case R.id.btn8:
                if (isxs && xs.length() < 2) {
                    xs = xs + "8";
                } else if (!isxs && showzs.length() < length) {
                    zs = showzs.equals("0") ? "8" : (zs + "8");
                }
                break;
            case R.id.btn9:
                if (isxs && xs.length() < 2) {
                    xs = xs + "9";
                } else if (!isxs && showzs.length() < length) {
                    zs = showzs.equals("0") ? "9" : (zs + "9");
                }
                break;
            case R.id.btnPoint:
                // Pressing the point again changes nothing, and only the delete key leaves decimal
                // mode.
                isxs = true;
                break;
            case R.id.btn0:
                // Zero is refused when xs is exactly "0", so ".0" then 0 stays "0.00"; after
                // another digit it is allowed, e.g. 5 then 0 gives ".50".
                if (isxs && xs.length() < 2 && !xs.equals("0")) {
                    xs = xs + "0";
                } else if (!isxs && showzs.length() < length && !showzs.equals("0")) {
                    zs = zs + "0";
                }
                break;
            case R.id.btnDel:
                // Delete clears the whole amount rather than only the last digit.
                xs = "";
                zs = "";
                isxs = false;
                break;

            default:
                break;
        }
        // Example: zs "12" and xs "5" render as "12.50", and empty zs and xs render as "0.00".
        if (zs.equals("")) {
            showzs = "0";
        } else {
            showzs = zs;
        }
        if (xs.equals("")) {
            showxs = "00";
        } else if (xs.length() == 1) {
            showxs = xs + "0";
        } else {
            showxs = xs;
        }

        totalFee = showzs + "." + showxs;
        vNum.setText(totalFee);
    }
}
