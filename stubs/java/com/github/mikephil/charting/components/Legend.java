// Stand-in for the MPAndroidChart chart library (v2.2-style API): the chart legend (the stand-in does not draw it).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
