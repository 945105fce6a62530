/*
 * Chart marker that writes the highlighted entry's amount into a text view and places itself
 * centred above the selected point.
 */
package com.evvifen.skw.stall.view;

import android.content.Context;
import android.widget.TextView;

import com.evvifen.skw.stall.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * 折线图选中点的金额提示
 */
public class MyMarkerView extends MarkerView {
    /**
     * Found once in the constructor and reused on every highlight.
     */
    private TextView vAmount;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        // The layout passed in must contain marker_amount, or vAmount stays null and
        // refreshContent fails.
        vAmount = (TextView) findViewById(R.id.marker_amount);
    }

    /**
     * The entry's data is the day's amount already in yuan (StatisticsFragment sets it).
     */
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The data object's toString decides the number shown, so a value of 12.5 appears as "¥
        // 12.5".
        vAmount.setText("¥ " + e.getData());
    }

    /** 居中于选中点 **/
    @Override
    public int getXOffset(float xpos) {
        // For a marker 120 px wide the offset is -60, putting its middle on the point.
        return -(getWidth() / 2);
    }

    /** 显示在选中点上方 **/
    @Override
    public int getYOffset(float ypos) {
        // Moving up by the full height puts the marker's bottom edge on the point.
        return -getHeight();
    }
}
