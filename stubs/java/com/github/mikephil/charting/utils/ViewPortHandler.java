// Stand-in for the MPAndroidChart chart library (v2.2-style API): the chart's view port settings.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {

    /** The stand-in does not zoom, so the limit is not used. */
    public void setMaximumScaleX(float xScale) {
    }
}
