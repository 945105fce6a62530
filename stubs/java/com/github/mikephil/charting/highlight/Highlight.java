// Stand-in for the MPAndroidChart chart library (v2.2-style API): the highlighted value handed to MarkerView.refreshContent.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
