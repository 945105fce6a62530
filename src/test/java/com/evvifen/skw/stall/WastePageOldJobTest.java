package com.evvifen.skw.stall;

import android.widget.ListView;

import com.evvifen.skw.stall.controller.MainActivity;
import com.evvifen.skw.stall.controller.waste.WastePageOldFragment;
import com.evvifen.skw.stall.http.RequestGenerator;
import com.meldano.framwork.android.lt.view.LoadMoreListView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static com.evvifen.skw.stall.RequestGeneratorJobTest.ALI_CODE;
import static com.evvifen.skw.stall.RequestGeneratorJobTest.WX_CODE;
import static com.evvifen.skw.stall.RequestGeneratorJobTest.ok;
import static com.evvifen.skw.stall.WasteJobTest.find;
import static com.evvifen.skw.stall.WasteJobTest.row;
import static com.evvifen.skw.stall.WasteJobTest.text;
import static org.junit.Assert.assertEquals;

/**
 * The legacy per-channel flow page. No screen opens it, so it is hosted in the main
 * screen's container, where the app puts its flow pages.
 */
public class WastePageOldJobTest extends AppTestBase {

    @Test
    public void channelTotalsAndLists() throws Exception {
        MainActivity main = start(MainActivity.class, login());
        String paid = ok((l, e) -> RequestGenerator.getWxMicroPayRequest("1000", WX_CODE, l, e));
        ok((l, e) -> RequestGenerator.getRefundRequest(1, paid, null, null, "300", STORE_PWD, l, e));
        ok((l, e) -> RequestGenerator.getWxMicroPayRequest("2000", WX_CODE, l, e));
        ok((l, e) -> RequestGenerator.getAliMicroPayRequest("500", ALI_CODE, l, e));

        WastePageOldFragment page = WastePageOldFragment.getInstance(1);
        main.getSupportFragmentManager().beginTransaction().add(R.id.main_container, page).commitNow();
        waitFor("today's WeChat totals", () -> text(main, R.id.wastePage_totalFee).equals("¥30.0"));
        assertEquals("已支付2笔", text(main, R.id.wastePage_tradeCount));
        // 全部 shows first, with the channel's three records; 收款 lists the payments, 退款 the refund.
        int[] tabs = {R.id.wastPage_orderAll, R.id.wastPage_orderPay, R.id.wastPage_orderRefund};
        String[] rows = {"[¥20.0 支付成功, ¥3.0 退款成功, ¥10.0 支付成功]", "[¥20.0 支付成功, ¥10.0 支付成功]", "[¥3.0 退款成功]"};
        for (int i = 0; i < tabs.length; i++) {
            click(main, tabs[i]);
            int last = page.getChildFragmentManager().getFragments().size() - 1;
            ListView list = find(page.getChildFragmentManager().getFragments().get(last).getView(), LoadMoreListView.class);
            waitFor("the tab's list", () -> list.isShown() && list.getCount() > 1);
            List<String> shown = new ArrayList<>();
            for (int position = 0; position < list.getCount() - 1; position++) {
                shown.add(row(list, position));
            }
            assertEquals(rows[i], shown.toString());
        }
    }
}
