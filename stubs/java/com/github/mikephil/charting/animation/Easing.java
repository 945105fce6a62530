// Stand-in for the MPAndroidChart chart library (v2.2-style API): the easing options animateX takes.
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        EaseInOutQuart
    }
}
