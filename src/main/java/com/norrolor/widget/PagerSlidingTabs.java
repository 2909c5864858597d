/*
 * Builds one TextView tab per adapter page when setViewPager is called. A tap on a tab moves the
 * pager to that page. A page-change listener on the pager restyles the tabs so that the current
 * page's tab is bold and fully white.
 */
package com.norrolor.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A strip with one tab per page title of a ViewPager; tapping a tab shows its page and the tab of
 * the page shown stands out.
 */
public class PagerSlidingTabs extends LinearLayout {
    private ViewPager pager;

    public PagerSlidingTabs(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * The pager must already have its adapter, since the tab count and titles come from it. The
     * tabs are rebuilt on each call, and each call adds one more listener to the pager.
     */
    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        removeAllViews();
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            // The click handler needs a final copy of the loop index.
            final int page = i;
            TextView tab = new TextView(getContext());
            tab.setText(viewPager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(8, 24, 8, 24);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    pager.setCurrentItem(page);
                }
            });
            // Zero width with weight 1 gives every tab an equal share of the strip's width.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                highlight(position);
            }
        });
        // The listener fires only on later page changes, so the page shown now is highlighted
        // straight away.
        highlight(viewPager.getCurrentItem());
    }

    private void highlight(int selected) {
        for (int i = 0; i < getChildCount(); i++) {
            // The cast holds because setViewPager adds only TextViews.
            TextView tab = (TextView) getChildAt(i);
            // Other tabs are white at alpha 170 out of 255, about two thirds opaque.
            tab.setTextColor(i == selected ? Color.WHITE : Color.argb(170, 255, 255, 255));
            tab.setTypeface(null, i == selected ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
