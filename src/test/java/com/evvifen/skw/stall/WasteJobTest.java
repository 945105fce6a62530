package com.evvifen.skw.stall;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.evvifen.skw.stall.controller.MainActivity;
import com.evvifen.skw.stall.controller.common.OrderDetailActivity;
import com.evvifen.skw.stall.controller.common.RefundDetailActivity;
import com.evvifen.skw.stall.http.RequestGenerator;
import com.meldano.framwork.android.lt.util.TimeUtil;
import com.meldano.framwork.android.lt.view.LoadMoreListView;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.concurrent.Callable;

import static com.evvifen.skw.stall.RequestGeneratorJobTest.ALI_CODE;
import static com.evvifen.skw.stall.RequestGeneratorJobTest.WX_CODE;
import static com.evvifen.skw.stall.RequestGeneratorJobTest.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The day's flow on the main screen's 流水 tab. */
public class WasteJobTest extends AppTestBase {

    @Test
    public void dayFlowShowsTotalsListsAndRecords() throws Exception {
        Intent intent = login();
        String wx = null;
        for (int i = 1; i <= 20; i++) {
            String fee = i + "00";
            wx = ok((l, e) -> RequestGenerator.getWxMicroPayRequest(fee, WX_CODE, l, e));
        }
        String paid = wx;
        ok((l, e) -> RequestGenerator.getRefundRequest(1, paid, null, null, "50", STORE_PWD, l, e));
        ok((l, e) -> RequestGenerator.getAliMicroPayRequest("1234", ALI_CODE, l, e));

        MainActivity main = start(MainActivity.class, intent);
        click(main, R.id.main_tabWaste);
        Fragment waste = main.getSupportFragmentManager().getFragments().get(1);
        ListView wxList = find(waste.getChildFragmentManager().getFragments().get(0).getView(), LoadMoreListView.class);
        ListView aliList = find(waste.getChildFragmentManager().getFragments().get(1).getView(), LoadMoreListView.class);
        waitFor("today's totals and lists", () -> text(main, R.id.waste_totalFee_wx).equals("¥ 210.00")
                && wxList.getCount() == 21 && aliList.getCount() == 2);
        assertEquals(TimeUtil.getFormatTime(System.currentTimeMillis(), "yyyy/MM/dd"), text(main, R.id.waste_date));
        assertEquals("¥ 222.34 21 20 ¥ 12.34 1", text(main, R.id.waste_totalFee_total) + " "
                + text(main, R.id.waste_tradeCount_total) + " " + text(main, R.id.waste_tradeCount_wx) + " "
                + text(main, R.id.waste_totalFee_ali) + " " + text(main, R.id.waste_tradeCount_ali));
        assertEquals("¥0.5 退款成功", row(wxList, 0));
        assertEquals("¥20.0 支付成功", row(wxList, 1));
        assertEquals("¥12.34 支付成功", row(aliList, 0));

        // Scrolling to the end of the WeChat list loads the 21st record.
        scrollToEnd(wxList);
        waitFor("the next page", () -> wxList.getCount() == 22);
        assertEquals("¥1.0 支付成功", row(wxList, 20));

        // A tap opens the refund's or the payment's details, which query the gateway again.
        wxList.performItemClick(null, 0, 0);
        RefundDetailActivity refund = start(RefundDetailActivity.class, waitForStarted(main));
        waitFor("the refund's status", () -> text(refund, R.id.refundDetail_refundStatus).equals("退款成功"));
        assertEquals(paid, text(refund, R.id.refundDetail_outTradeNo));
        wxList.performItemClick(null, 1, 1);
        OrderDetailActivity order = start(OrderDetailActivity.class, waitForStarted(main));
        waitFor("the order's status", () -> text(order, R.id.orderDetail_tradeStatus).equals("交易成功"));
        assertEquals(paid, text(order, R.id.orderDetail_outTradeNo));

        // A long press copies the trade number.
        View second = wxList.getAdapter().getView(1, null, wxList);
        assertTrue(wxList.getOnItemLongClickListener().onItemLongClick(wxList, second, 1, 1));
        ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(paid, clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("订单号已复制", ShadowToast.getTextOfLatestToast());

        // Yesterday (date picker) has no records; 今天 brings today's back.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        pick(main, R.id.waste_dateSelect, day);
        waitFor("yesterday's flow", () -> text(main, R.id.waste_totalFee_total).equals("¥ 0.00")
                && wxList.getCount() == 1 && aliList.getCount() == 1);
        assertEquals(TimeUtil.getFormatTime(day.getTimeInMillis(), "yyyy/MM/dd"), text(main, R.id.waste_date));
        click(main, R.id.waste_today);
        waitFor("today's flow again", () -> text(main, R.id.waste_totalFee_total).equals("¥ 222.34")
                && wxList.getCount() == 21);

        // A load-more with the network down asks for a retry; scrolling to the end again retries.
        Callable<HttpServer> online = offline();
        scrollToEnd(wxList);
        TextView footer = wxList.findViewById(com.meldano.framwork.android.lt.R.id.text);
        waitFor("the retry text", () -> footer.getText().toString().equals("网络异常，加载重试"));
        online.call();
        scrollToEnd(wxList);
        waitFor("the next page after the retry", () -> wxList.getCount() == 22);

        // A window too short for any row (split screen): the page opens with no row laid out.
        RuntimeEnvironment.setQualifiers("h160dp");
        MainActivity small = start(MainActivity.class, intent);
        click(small, R.id.main_tabWaste);
        Fragment shortWaste = small.getSupportFragmentManager().getFragments().get(1);
        ListView shortList = find(shortWaste.getChildFragmentManager().getFragments().get(0).getView(), LoadMoreListView.class);
        waitFor("the short window's list", () -> shortList.getCount() == 21);
        assertEquals(0, shortList.getChildCount());
    }

    /** Scrolls the list to its last row and lets it come to rest, which asks for the next page. */
    static void scrollToEnd(ListView list) {
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        ((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** The amount and status a list row shows. */
    static String row(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.wasteListItem_totalFee)).getText() + " "
                + ((TextView) row.findViewById(R.id.wasteListItem_status)).getText();
    }

    /** Opens the screen's date picker, sets the day and confirms. */
    static void pick(Activity activity, int button, Calendar day) {
        click(activity, button);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        find(picker.getWindow().getDecorView(), DatePicker.class)
                .updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
