// Stand-in for the MPAndroidChart chart library (v2.2-style API): the Y axis; its custom maximum and minimum set the
// vertical range the lines are scaled to (NaN = not set, the data's range is used).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private float mAxisMax = Float.NaN;
    private float mAxisMin = Float.NaN;

    public void setDrawLabels(boolean enabled) {
    }

    /** Limit lines are not drawn by the stand-in. */
    public void addLimitLine(LimitLine l) {
    }

    public void removeAllLimitLines() {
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
