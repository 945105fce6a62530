// Stand-in for the MPAndroidChart chart library (v2.2-style API): a line chart. It draws each data set as a plain
// polyline in its colour, x by entry index over the x labels, y over the left axis range, the left axis' limit lines
// as plain horizontal lines, and the marker at the highlighted entry.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Drawing and tap lookup both place entries through getPosition, so a tap picks the entry drawn
 * nearest the finger; the line's own points are not drawn, and the x and right axes are kept only
 * as settings objects.
 */
public class LineChart extends Chart<LineData> {
    private XAxis mXAxis = new XAxis();
    private YAxis mAxisLeft = new YAxis();
    private YAxis mAxisRight = new YAxis();
    private Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLinePaint.setStyle(Paint.Style.STROKE);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /** Drawn at once, without animation. */
    public void animateX(int durationMillis, Easing.EasingOption easing) {
        invalidate();
    }

    /**
     * These switches do nothing here and the stub never pans or zooms; in MPAndroidChart they turn
     * dragging, scaling and pinch zoom on or off.
     */
    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setScaleXEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    @Override
    protected Entry getEntryByTouchPoint(float x, float y) {
        Entry best = null;
        float bestDx = 0, bestDy = 0;
        for (ILineDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float[] p = getPosition(e);
                float dx = Math.abs(p[0] - x), dy = Math.abs(p[1] - y);
                if (best == null || dx < bestDx || (dx == bestDx && dy < bestDy)) {
                    best = e;
                    bestDx = dx;
                    bestDy = dy;
                }
            }
        }
        return best;
    }

    @Override
    protected float[] getPosition(Entry e) {
        float step = (getWidth() - mOffsetRight - mOffsetLeft) / Math.max(1, mData.getXValCount() - 1);
        return new float[]{mOffsetLeft + e.getXIndex() * step, y(e.getVal())};
    }

    /** The pixel y of a value over the left axis range. */
    private float y(float val) {
        float max = mAxisLeft.getAxisMaxValue();
        float min = mAxisLeft.getAxisMinValue();
        if (Float.isNaN(max)) {
            max = mData.getYMax();
        }
        if (Float.isNaN(min)) {
            min = mData.getYMin();
        }
        if (max <= min) {
            max = min + 1;
        }
        float bottom = getHeight() - mOffsetBottom;
        return bottom - (val - min) / (max - min) * (bottom - mOffsetTop);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            return;
        }
        for (LimitLine l : mAxisLeft.getLimitLines()) {
            mLinePaint.setColor(l.getLineColor());
            mLinePaint.setStrokeWidth(dp(l.getLineWidth()));
            canvas.drawLine(mOffsetLeft, y(l.getLimit()), getWidth() - mOffsetRight, y(l.getLimit()), mLinePaint);
        }
        for (ILineDataSet set : mData.getDataSets()) {
            Path path = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                float[] p = getPosition(set.getEntryForIndex(i));
                if (i == 0) {
                    path.moveTo(p[0], p[1]);
                } else {
                    path.lineTo(p[0], p[1]);
                }
            }
            mLinePaint.setColor(set.getColor());
            mLinePaint.setStrokeWidth(dp(set.getLineWidth()));
            canvas.drawPath(path, mLinePaint);
        }
        drawMarker(canvas);
    }
}
