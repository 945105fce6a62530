// Stand-in for the MPAndroidChart chart library (v2.2-style API): the X axis settings (not drawn by the stand-in).
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    public void setPosition(XAxisPosition pos) {
    }

    public void setAvoidFirstLastClipping(boolean enabled) {
    }

    public void setLabelsToSkip(int count) {
    }

    public void resetLabelsToSkip() {
    }
}
