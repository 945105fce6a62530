/*
 * Shows the amount and a QR code for a customer to scan, and prints the same code on a POS
 * printer. getInstance stores the amount in the arguments, onCreate reads it back and
 * onViewCreated displays it once initView has found the views. The hosting activity later calls
 * onGetCodeUrl, which encodes the URL into a bitmap, shows it and starts a background thread that
 * passes the same URL to printTicket.
 */
package com.evvifen.skw.stall.controller.pay;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvifen.android.zxing.lt.encoding.EncodingHandler;
import com.evvifen.skw.stall.R;
import com.evvifen.skw.stall.controller.BaseFragment;
import com.evvifen.skw.stall.model.posMachine.SposCell;
import com.evvifen.skw.stall.util.Util;
import com.google.zxing.WriterException;

import java.util.ArrayList;
import java.util.List;

public class NativePayFragment extends BaseFragment {
    private static final String TAG = NativePayFragment.class.getSimpleName();

    public static final String BUNDLE_TOTAL_FEE = "totalFee";
    public static final String BUNDLE_PAY_TYPE = "payType";

    private TextView vTotalFee;
    private TextView vPrompt;
    private ImageView vQrcodeImg;

    private String totalFee, codeUrl;

    public static NativePayFragment getInstance(String totalFee){
        NativePayFragment fragment = new NativePayFragment();
        Bundle args = new Bundle();
        args.putString(BUNDLE_TOTAL_FEE, totalFee);
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null){
            totalFee = args.getString(BUNDLE_TOTAL_FEE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_native_pay, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Relies on initView having assigned vTotalFee; the stored amount goes through
        // Util.fen2yuan before the currency sign is prepended.
        vTotalFee.setText("¥ " + Util.fen2yuan(totalFee));
        vPrompt.setText("请扫一扫完成支付");
    }

    @Override
    protected void initView(View root) {
        vTotalFee = (TextView)root.findViewById(R.id.nativePay_totalFee);
        vPrompt = (TextView)root.findViewById(R.id.nativePay_prompt);
        vQrcodeImg = (ImageView)root.findViewById(R.id.nativePay_qrcodeImg);
    }

    /**
     * Must run after the view exists, because vQrcodeImg is only set in initView. If encoding
     * throws WriterException the message is logged, the image stays as it was and nothing is
     * printed, since the print thread starts only after the bitmap is set.
     */
    public void onGetCodeUrl(final String codeUrl){
        this.codeUrl = codeUrl;

        int imgHeight = 300;
        try{
            Bitmap qrBitmap = EncodingHandler.createQRCode(codeUrl, imgHeight);
            vQrcodeImg.setImageBitmap(qrBitmap);

            // Printing runs on its own thread so the POS call does not hold up the caller, which
            // in the activity is the Volley response callback on the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    printTicket(codeUrl);
                }
            }).start();
        }catch(WriterException e){
            Log.i(TAG, "----e = " + e.getMessage());
        }
    }

    private void printTicket(String url){
        // Does nothing when the POS machine is not enabled; otherwise prints two cells in list
        // order: the code centred at 300 by 300 with offset 100, then a bold left-aligned dashed
        // separator padded with blank lines.
        if (posMachineManager.isPosEnable()){
            List<SposCell> list = new ArrayList<>();
            SposCell cell1 = new SposCell();
            cell1.setContentType("two-dimension").setPosition("center").setContent(url).setSize(0).
                    setWidth(300).setHeight(300).setOffset(100);
            list.add(cell1);

            SposCell cell2 = new SposCell();
            cell2.setContentType("txt").setContent("\n\n" +
                    "----------------------------\n\n").setSize(3).setBorder(0).
                    setBold(1).setPosition("left");
            list.add(cell2);

            posMachineManager.print(list, null, null);
        }
    }
}
