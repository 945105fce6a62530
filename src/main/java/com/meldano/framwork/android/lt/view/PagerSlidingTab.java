/*
 * The pager and the strip stay in step both ways: a tab tap calls setCurrentItem on the pager, and
 * the pager's onPageSelected callback stores the index in current, recolours each tab and
 * invalidates, after which onDraw paints the bar under the tab at current. Tabs are built only in
 * setViewPager, so it must run after the pager has its adapter and again whenever the page count
 * or titles change.
 */
package com.meldano.framwork.android.lt.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab strip for a ViewPager: one tab per page title, a tap selects the page, and the current tab
 * is coloured and underlined.
 */
public class PagerSlidingTab extends LinearLayout implements ViewPager.OnPageChangeListener {
    /**
     * Opaque ARGB colours: selected tab text and the underline share the first, other tabs use the
     * second.
     */
    private static final int COLOR_SELECTED = 0xFF2196F3;
    private static final int COLOR_NORMAL = 0xFF666666;

    /**
     * Only used for the underline, so its colour is set once in the constructor.
     */
    private final Paint paint = new Paint();
    /**
     * Pixels per dp, used to turn the 10 dp padding and 2 dp bar into pixels.
     */
    private final float density = getResources().getDisplayMetrics().density;
    /**
     * Index of the underlined tab; starts at 0 until setViewPager or a page change sets it.
     */
    private int current;

    public PagerSlidingTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // LinearLayout skips onDraw by default, and the underline needs it.
        setWillNotDraw(false);
        paint.setColor(COLOR_SELECTED);
    }

    public void setViewPager(final ViewPager pager) {
        // Removing first keeps repeated calls from registering this listener twice.
        pager.removeOnPageChangeListener(this);
        pager.addOnPageChangeListener(this);
        // Old tabs go so the strip matches the adapter's current pages.
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // The pager must already have an adapter, or getAdapter returns null here.
        for (int i = 0; i < adapter.getCount(); i++) {
            // A final copy per tab, so each click handler keeps its own page index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            // 10 dp above and below; at density 3 that is 30 px each.
            tab.setPadding(0, (int) (10 * density), 0, (int) (10 * density));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            // Zero width with weight 1 gives every tab an equal share of the row.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Colours the tabs for the page already showing, since the pager reports only later
        // changes.
        onPageSelected(pager.getCurrentItem());
    }

    @Override
    public void onPageSelected(int position) {
        current = position;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
        }
        // Forces onDraw so the bar moves to the new tab.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getChildAt gives null when current is outside the tabs, for example before any are
        // added.
        View tab = getChildAt(current);
        if (tab != null) {
            // A bar 2 dp high along the bottom edge, spanning the tab's width; at density 3 it is
            // 6 px.
            canvas.drawRect(tab.getLeft(), getHeight() - 2 * density, tab.getRight(), getHeight(), paint);
        }
    }

    /**
     * Scroll progress is ignored, so the bar jumps when a page is selected rather than sliding.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
