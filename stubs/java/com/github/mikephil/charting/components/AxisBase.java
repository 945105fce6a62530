// Stand-in for the MPAndroidChart chart library (v2.2-style API): the base of the X and Y axes (the stand-in draws no axes, grid or labels).
package com.github.mikephil.charting.components;

public abstract class AxisBase extends ComponentBase {

    public void setDrawGridLines(boolean enabled) {
    }
}
