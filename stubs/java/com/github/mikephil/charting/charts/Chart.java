// Stand-in for the MPAndroidChart chart library (v2.2-style API): the base chart view. It keeps the data and draws the
// no-data text when there is none; with touch on, a tap highlights an entry and the marker view is drawn over it. The
// description is accepted and not used.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class Chart<T extends ChartData<?>> extends View {
    public static final int PAINT_INFO = 7;

    protected T mData;
    protected float mOffsetLeft, mOffsetTop, mOffsetRight, mOffsetBottom;
    private String mNoDataText = "No chart data available.";
    private Paint mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Legend mLegend = new Legend();
    private ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private boolean mTouchEnabled;
    private MarkerView mMarkerView;
    private Entry mHighlighted;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInfoPaint.setColor(Color.rgb(247, 189, 51));
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(dp(12f));
    }

    protected float dp(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    public void setData(T data) {
        mData = data;
        mHighlighted = null;
        invalidate();
    }

    public void clear() {
        mData = null;
        mHighlighted = null;
        invalidate();
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    /** Only PAINT_INFO (the no-data text) is kept. */
    public Paint getPaint(int which) {
        return which == PAINT_INFO ? mInfoPaint : null;
    }

    /** Offsets in dp around the drawn lines. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mOffsetLeft = dp(left);
        mOffsetTop = dp(top);
        mOffsetRight = dp(right);
        mOffsetBottom = dp(bottom);
    }

    public Legend getLegend() {
        return mLegend;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public void setDescription(String desc) {
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setMarkerView(MarkerView v) {
        mMarkerView = v;
    }

    /** The entry nearest the tapped x (of those, the nearest to the tapped y); null without entries. */
    protected abstract Entry getEntryByTouchPoint(float x, float y);

    /** Where an entry is drawn: {x, y} in the view's pixels. */
    protected abstract float[] getPosition(Entry e);

    /** With touch on, a tap highlights the nearest entry and refreshes the marker with it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            mHighlighted = getEntryByTouchPoint(event.getX(), event.getY());
            if (mHighlighted != null && mMarkerView != null) {
                mMarkerView.refreshContent(mHighlighted, new Highlight());
            }
            invalidate();
        }
        return true;
    }

    /** Draws the marker at the highlighted entry, moved by the marker's own offsets. */
    protected void drawMarker(Canvas canvas) {
        if (mHighlighted == null || mMarkerView == null) {
            return;
        }
        float[] p = getPosition(mHighlighted);
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mMarkerView.measure(unspecified, unspecified);
        mMarkerView.layout(0, 0, mMarkerView.getMeasuredWidth(), mMarkerView.getMeasuredHeight());
        canvas.save();
        canvas.translate(p[0] + mMarkerView.getXOffset(p[0]), p[1] + mMarkerView.getYOffset(p[1]));
        mMarkerView.draw(canvas);
        canvas.restore();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mInfoPaint);
        }
    }
}
