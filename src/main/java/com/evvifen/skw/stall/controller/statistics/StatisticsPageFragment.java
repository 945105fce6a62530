/*
 * Shows one pay type's daily report as an expandable list nested inside a parent statistics
 * fragment. Rows arrive through fillDatas, which works before or after the view exists: the list
 * is kept in a field and given to the adapter when onViewCreated builds it, or rebound at once if
 * the adapter already exists. Tapping a row flips its expanded flag, and the rebind then shows or
 * hides that day's per-trade-type breakdown. Scrolling turns the parent's pull-to-refresh on only
 * while the list sits at its very top.
 */
package com.evvifen.skw.stall.controller.statistics;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meldano.framwork.android.lt.adapter.CommonAdapter;
import com.meldano.framwork.android.lt.adapter.ViewHolder;
import com.meldano.framwork.android.lt.util.TimeUtil;
import com.evvifen.skw.stall.R;
import com.evvifen.skw.stall.controller.BaseFragment;
import com.evvifen.skw.stall.model.bean.QueryDayReportRetlist;
import com.evvifen.skw.stall.model.bean.QueryDayReportRetlistSublist;
import com.evvifen.skw.stall.model.Enums;
import com.evvifen.skw.stall.util.Util;

import java.util.ArrayList;
import java.util.List;

public class StatisticsPageFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private final static String TAG = "StatisticsPageFragment";

    private MyAdapter adapter;
    private ListView vList;
    private int payType;
    /**
     * Latest rows from fillDatas, kept so the adapter built in onViewCreated starts with rows
     * delivered earlier; null if none have arrived yet.
     */
    private List<QueryDayReportRetlist> datas;

    /**
     * Stores the pay type in the arguments bundle, which the framework keeps across fragment
     * re-creation; onCreate reads it back.
     */
    public static StatisticsPageFragment getInstance(int payType){
        StatisticsPageFragment fragment = new StatisticsPageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("payType", payType);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null for an instance not made through getInstance, so this line throws
        // in that case.
        payType = getArguments().getInt("payType");
        lifecycleSign = payType+"";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_statistics_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView emptyView = new TextView(context);
        emptyView.setText("暂无数据");
        emptyView.setTextColor(getResources().getColor(R.color.color_gray));
        emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        vList.setEmptyView(emptyView);

        // Hands over any rows stored by an earlier fillDatas call.
        adapter = new MyAdapter(context, datas, R.layout.item_statistics_page);
        vList.setAdapter(adapter);
    }

    @Override
    protected void initView(View v) {
        vList = (ListView) v.findViewById(R.id.statisticsPage_list);
    }

    @Override
    protected void setListener() {
        super.setListener();
        vList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The cast throws if the parent is not a StatisticsFragment; the result is null
                // when this fragment is not nested.
                StatisticsFragment parentFragment = (StatisticsFragment) getParentFragment();
                // 滚动到最上面了，就打开刷新
                if (view.getChildAt(0) != null && !(firstVisibleItem == 0 && view.getChildAt(0).getTop() == 0)) {
                    if (parentFragment != null) {
                        parentFragment.setRefreshEnable(false);
                    }
                } else {
                    if (parentFragment != null) {
                        parentFragment.setRefreshEnable(true);
                    }
                }
            }
        });
        vList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()){
            case R.id.statisticsPage_list:
                // The item is the same object held in the adapter's list, so flipping its flag and
                // notifying makes convert show or hide its detail container.
                QueryDayReportRetlist item = (QueryDayReportRetlist) parent.getAdapter().getItem(position);
                item.setDown(!item.isDown());
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * When called before the view exists, the rows are only stored and picked up in onViewCreated;
     * afterwards they are rebound and the list redrawn.
     */
    public void fillDatas(List<QueryDayReportRetlist> datas){
        this.datas = datas;
        if (adapter != null){
            adapter.bindDatas(this.datas);
            adapter.notifyDataSetChanged();
        }
    }




    /**
     * Binds one day per row: day of month, weekday, total amount and count, plus a collapsible
     * container of per-trade-type rows rebuilt on every bind.
     */
    class MyAdapter extends CommonAdapter<QueryDayReportRetlist> {

        public MyAdapter(Context context, List<QueryDayReportRetlist> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, QueryDayReportRetlist item) {
            String timeStr = item.getBilldate();

            // The bill date must be in yyyy-MM-dd form; the parsed timestamp feeds both the day
            // number and the weekday label.
            long timeMs = TimeUtil.parseFormatTime(timeStr, "yyyy-MM-dd");
            int day = TimeUtil.getDay(timeMs);
            String weekStr = TimeUtil.getWeekStr(timeMs);
            holder.setText(R.id.statisticsPageItem_day, String.format("%d日", day));
            holder.setText(R.id.statisticsPageItem_week, weekStr);
            holder.setText(R.id.statisticsPageItem_totalQfFee, "¥ "+ Util.fen2yuan(item.getTotal_qf_fee()));
            // %s prints the count string exactly as received, with no numeric formatting.
            holder.setText(R.id.statisticsPageItem_totalCount, String.format("%s笔交易", item.getTotal_count()));
            LinearLayout itemDetailContainer = holder.getView(R.id.statisticsPageItem_detailContainer);
            if (item.isDown()){
                itemDetailContainer.setVisibility(View.VISIBLE);
            }else {
                itemDetailContainer.setVisibility(View.GONE);
            }
            // 详情组
            List<QueryDayReportRetlistSublist> sublist = item.getSublist();
            // A missing sublist is treated as empty, which leaves the detail container with no
            // rows.
            if (sublist == null){
                sublist = new ArrayList<>();
            }
            // Row views are recycled, so earlier detail rows are removed first; without this every
            // rebind would append another copy of the breakdown.
            itemDetailContainer.removeAllViews();
            for (int i = 0; i < sublist.size(); i++) {
                QueryDayReportRetlistSublist sub = sublist.get(i);

                LinearLayout itemItem = (LinearLayout) LayoutInflater.from(StatisticsPageFragment.this.context).inflate(R.layout.item_statistics_page_item, null);
                itemDetailContainer.addView(itemItem);
                // Only the first detail row hides its divider, so lines appear between rows and
                // not above the first.
                if (i == 0){
                    itemItem.findViewById(R.id.statisticsPageItemItem_line).setVisibility(View.GONE);
                }else {
                    itemItem.findViewById(R.id.statisticsPageItemItem_line).setVisibility(View.VISIBLE);
                }
                ImageView vIcon = (ImageView) itemItem.findViewById(R.id.statisticsPageItemItem_icon);
                TextView vTitle = (TextView) itemItem.findViewById(R.id.statisticsPageItemItem_title);
                TextView vCount = (TextView) itemItem.findViewById(R.id.statisticsPageItemItem_totalCount);
                TextView vFee = (TextView) itemItem.findViewById(R.id.statisticsPageItemItem_totalQfFee);

                // 设置icon
                int imgRes = 0;
                switch (sub.getTrade_type()){
                    case Enums.TradeType.WX_MICROPAY:
                        imgRes = R.drawable.statistics_item_wx_micropay;
                        break;
                    case Enums.TradeType.WX_NATIVE:
                        imgRes = R.drawable.statistics_item_wx_native;
                        break;
                    case Enums.TradeType.WX_JSAPI:
                        imgRes = R.drawable.statistics_item_wx_jsapi;
                        break;
                    case Enums.TradeType.WX_APP:
                        imgRes = R.drawable.statistics_item_wx_app;
                        break;
                    case Enums.TradeType.ALI_MICROPAY:
                        imgRes = R.drawable.statistics_item_ali_micropay;
                        break;
                    case Enums.TradeType.UNIONPAY_MICROPAY:
                        imgRes = R.drawable.statistics_item_uni;
                        break;
                    case Enums.TradeType.ALI_WIRELESS:
                        imgRes = R.drawable.statistics_item_ali_wireless;
                        break;
                    case Enums.TradeType.ALI_NATIVE:
                        imgRes = R.drawable.statistics_item_ali_native;
                        break;
                    default:
                        break;
                }
                // Trade types matched by no case keep imgRes at 0 and get a transparent drawable
                // rather than an image.
                if (imgRes == 0){
                    vIcon.setImageDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
                }else {
                    vIcon.setImageResource(imgRes);
                }
                // 设置title
                vTitle.setText(Util.getTradeTypeName(sub.getTrade_type()));
                // 设置笔数
                vCount.setText(String.format("%s笔交易", sub.getTotal_count()));
                // 设置总金额
                vFee.setText("¥ "+Util.fen2yuan(sub.getTotal_qf_fee()));

            }

        }
    }
}
