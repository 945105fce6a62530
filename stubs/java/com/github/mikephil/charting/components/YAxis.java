// Stand-in for the MPAndroidChart chart library (v2.2-style API): the Y axis; its custom maximum and minimum set the
// vertical range the lines are scaled to (NaN = not set, the data's range is used).
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

public class YAxis extends AxisBase {
    private List<LimitLine> mLimitLines = new ArrayList<>();
    private float mAxisMax = Float.NaN;
    private float mAxisMin = Float.NaN;

    public void setDrawLabels(boolean enabled) {
    }

    public void addLimitLine(LimitLine l) {
        mLimitLines.add(l);
    }

    public void removeAllLimitLines() {
        mLimitLines.clear();
    }

    public List<LimitLine> getLimitLines() {
        return mLimitLines;
    }

    public void setAxisMaxValue(float max) {
        mAxisMax = max;
    }

    public void setAxisMinValue(float min) {
        mAxisMin = min;
    }

    public float getAxisMaxValue() {
        return mAxisMax;
    }

    public float getAxisMinValue() {
        return mAxisMin;
    }
}
