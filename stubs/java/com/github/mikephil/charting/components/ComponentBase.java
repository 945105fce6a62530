// Stand-in for the MPAndroidChart chart library (v2.2-style API): the base of the legend and the axes.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    protected boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }
}
