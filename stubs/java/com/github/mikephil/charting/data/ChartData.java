// Stand-in for the MPAndroidChart chart library (v2.2-style API): the x labels and the data sets of a chart, with
// the value range computed from the entries (0 and 0 when there are none).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public abstract class ChartData<T extends ILineDataSet> {
    protected List<String> mXVals;
    protected List<T> mDataSets;

    public ChartData(List<String> xVals, List<T> sets) {
        mXVals = xVals;
        mDataSets = sets;
    }

    public int getXValCount() {
        return mXVals.size();
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public float getYMax() {
        return range(true);
    }

    public float getYMin() {
        return range(false);
    }

    private float range(boolean max) {
        float r = 0;
        boolean any = false;
        for (T set : mDataSets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                float v = set.getEntryForIndex(i).getVal();
                if (!any || (max ? v > r : v < r)) {
                    r = v;
                    any = true;
                }
            }
        }
        return r;
    }
}
