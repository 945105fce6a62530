/*
 * Line chart view that fixes its look in the constructor and is then fed through setCustomData.
 * The constructor hides the description, legend and right axis, turns off dragging and scaling,
 * puts the X axis at the bottom and attaches a marker view for highlighted points. setCustomData
 * clears the chart and styles the first one, two or three line data sets in fixed colours. With
 * exactly one set it adds a dashed average line, then pads the left axis range, installs the data
 * and animates it in along X over 1500 ms.
 */
package com.evvifen.skw.stall.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.evvifen.skw.stall.R;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

/**
 * 折线图
 */

public class MyChartLine extends LineChart {
    private static final String TAG = "MyChartLine";
    /**
     * Runs when the view is inflated with XML attributes; it configures appearance and interaction
     * only and sets no data.
     */
    public MyChartLine(Context context, AttributeSet attrs) {
        super(context, attrs);

        //不显示描述
        this.setDescription("");
        //当没有数据的时候显示的文字
        this.setNoDataText("没有数据");
        //上述状态的文字颜色
        this.getPaint(Chart.PAINT_INFO).setColor(getResources().getColor(R.color.colorPrimary));
        // 设置是否可以触摸，如为false，则不能拖动，缩放等
        this.setTouchEnabled(true);
        //是否可以拖曳
        this.setDragEnabled(false);
        //是否可以缩放
        this.setScaleEnabled(false);
        //设置是否能扩大扩小
        this.setScaleXEnabled(false);
        this.setScaleYEnabled(false);
        //设置XY轴同时缩放
        this.setPinchZoom(true);
        //设置最大的缩放
        this.getViewPortHandler().setMaximumScaleX(2f);

        // Touch stays enabled so that tapping still highlights a point and shows this marker,
        // inflated from view_marker, even though dragging and scaling are off.
        MyMarkerView mv = new MyMarkerView(context, R.layout.view_marker);
        this.setMarkerView(mv);
        //隐藏图例
        Legend l = this.getLegend();
        l.setEnabled(false);

        // Adds padding on the left and right of the plot; the avoid-clipping flag below keeps the
        // first and last X labels inside the view.
        setExtraOffsets(30, 0, 30, 0);
        XAxis xAxis = this.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //隐藏网格线
        xAxis.setDrawGridLines(false);
        //避免第一个和最后一个clipp掉
        xAxis.setAvoidFirstLastClipping(true);

        //设置时间跳过显示
        xAxis.setLabelsToSkip(0);
        // resetLabelsToSkip hands label skipping back to the library's automatic calculation after
        // the fixed value above.
        xAxis.resetLabelsToSkip();
        //设置左边的Y轴
        YAxis leftYAxis = this.getAxisLeft();
        leftYAxis.setDrawGridLines(true);
        leftYAxis.setEnabled(true);
        leftYAxis.setDrawLabels(true);
        //隐藏右边的Y轴
        YAxis rightYAxis = this.getAxisRight();
        rightYAxis.setEnabled(false);
    }

    /**
     * Accepts any ChartData but only draws LineData. Because clear() runs first, a null argument
     * or another type leaves the chart empty, showing the no-data text.
     */
    public void setCustomData(ChartData data) {
        this.clear();
        if (data != null && data instanceof LineData) {
            LineData lineData = (LineData) data;

            // 设置数据第一步  拿到要显示的数据集
            // 将数据集转换成线段dataSet
            LineDataSet dataSet = null, dataSet2 = null, dataSet3 = null;

            // Styling applies only when there are one to three sets. With zero or more than three,
            // every dataSet variable stays null, and the data is still shown, in the library's
            // default style.
            int size = data.getDataSetCount();
            if (size == 1) {
                dataSet = (LineDataSet) lineData.getDataSets().get(0);

            } else if (size == 2) {
                dataSet = (LineDataSet) lineData.getDataSets().get(0);
                dataSet2 = (LineDataSet) lineData.getDataSets().get(1);

            } else if (size == 3) {
                dataSet = (LineDataSet) lineData.getDataSets().get(0);
                dataSet2 = (LineDataSet) lineData.getDataSets().get(1);
                dataSet3 = (LineDataSet) lineData.getDataSets().get(2);
            }

            // First set, in color_wx: solid line of width 3, hollow circles of radius 5, no value
            // labels and no fill; only the highlight line is dashed, 10 on and 5 off.
            if (dataSet != null) {
                //选中高亮线显示为虚线
                dataSet.enableDashedHighlightLine(10f, 5f, 0f);
                // 取消虚线
                dataSet.disableDashedLine();
                // 线的颜色
                dataSet.setColor(getResources().getColor(R.color.color_wx));
                // 小圆点显示颜色
                dataSet.setCircleColor(getResources().getColor(R.color.color_wx));
                //填充的颜色
                dataSet.setFillColor(getResources().getColor(R.color.color_wx));
                dataSet.setFillAlpha(255);
                //线宽
                dataSet.setLineWidth(3f);
                //圆点大小
                dataSet.setCircleRadius(5f);
                //圆中心空心
                dataSet.setDrawCircleHole(true);
                //字的大小
                dataSet.setValueTextSize(9f);
                //不填充折线下方区域
                dataSet.setDrawFilled(false);
                //隐藏原来的数据点--显示自己的
                dataSet.setDrawValues(false);
                // Cubic intensity and circle size are set only on the first set; the other two
                // keep their defaults.
                dataSet.setCubicIntensity(0.2f);
                dataSet.setCircleSize(5f);
            }

            // The second set uses the first set's style except for its colour, color_ali.
            if (dataSet2 != null) {
                //选中高亮线显示为虚线
                dataSet2.enableDashedHighlightLine(10f, 5f, 0f);
                // 取消虚线
                dataSet2.disableDashedLine();
                // 线的颜色
                dataSet2.setColor(getResources().getColor(R.color.color_ali));
                // 小圆点显示颜色
                dataSet2.setCircleColor(getResources().getColor(R.color.color_ali));
                //填充的颜色
                dataSet2.setFillColor(getResources().getColor(R.color.color_ali));
                dataSet2.setFillAlpha(255);
                //线宽
                dataSet2.setLineWidth(3f);
                //圆点大小
                dataSet2.setCircleRadius(5f);
                //圆中心空心
                dataSet2.setDrawCircleHole(true);
                //字的大小
                dataSet2.setValueTextSize(9f);
                //不填充折线下方区域
                dataSet2.setDrawFilled(false);
                //隐藏原来的数据点--显示自己的
                dataSet2.setDrawValues(false);
            }

            // The third set uses the same style again, in color_uni.
            if (dataSet3 != null) {
                //选中高亮线显示为虚线
                dataSet3.enableDashedHighlightLine(10f, 5f, 0f);
                // 取消虚线
                dataSet3.disableDashedLine();
                // 线的颜色
                dataSet3.setColor(getResources().getColor(R.color.color_uni));
                // 小圆点显示颜色
                dataSet3.setCircleColor(getResources().getColor(R.color.color_uni));
                //填充的颜色
                dataSet3.setFillColor(getResources().getColor(R.color.color_uni));
                dataSet3.setFillAlpha(255);
                //线宽
                dataSet3.setLineWidth(3f);
                //圆点大小
                dataSet3.setCircleRadius(5f);
                //圆中心空心
                dataSet3.setDrawCircleHole(true);
                //字的大小
                dataSet3.setValueTextSize(9f);
                //不填充折线下方区域
                dataSet3.setDrawFilled(false);
                //隐藏原来的数据点--显示自己的
                dataSet3.setDrawValues(false);
            }

            YAxis yAxis = this.getAxisLeft();
            // Limit lines are cleared on every call so repeated updates do not stack average
            // lines; data with several sets ends up with none.
            yAxis.removeAllLimitLines();
            if (size == 1 && dataSet != null) {
                float total = 0;
                // Mean of the single set's Y values, for example entries 10, 20 and 30 give 60 / 3
                // = 20, drawn as a grey dashed line at that height.
                for (int i = 0; i < dataSet.getEntryCount(); i++) {
                    total = total + dataSet.getEntryForIndex(i).getVal();
                }

                float average = total / dataSet.getEntryCount();

                LimitLine limitLine = new LimitLine(average, "");
                limitLine.setLineWidth(1);
                limitLine.enableDashedLine(10f, 10f, 0f);
                limitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
                limitLine.setLineColor(Color.parseColor("#cccccc"));
                yAxis.addLimitLine(limitLine);
            }

            // The axis runs from 70% of the lowest to 120% of the highest value across all sets.
            // For example, a minimum of 20 and a maximum of 100 give a range of 14 to 120, leaving
            // room above and below the lines.
            yAxis.setAxisMaxValue(lineData.getYMax() * 1.2F);
            yAxis.setAxisMinValue(lineData.getYMin() * 0.7F);

            // 数据显示
            this.setData(lineData);

            // 显示的动画时长
            this.animateX(1500, Easing.EasingOption.EaseInOutQuart);
        }
    }
}
