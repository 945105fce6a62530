// Stand-in for the MPAndroidChart chart library (v2.2-style API): a horizontal limit line (not drawn by the stand-in).
package com.github.mikephil.charting.components;

public class LimitLine {

    public enum LimitLabelPosition {
        RIGHT_TOP
    }

    public LimitLine(float limit, String label) {
    }

    public void setLineWidth(float width) {
    }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
    }

    public void setLabelPosition(LimitLabelPosition pos) {
    }

    public void setLineColor(int color) {
    }
}
