/*
 * Drives a bottom bar inside a CoordinatorLayout: a downward nested scroll slides it down and
 * fades it out, an upward scroll brings it back, and a Snackbar sibling gets bottom padding so its
 * content clears the bar. The Snackbar adjustment runs from layoutDependsOn through a strategy
 * picked by platform level in the constructor. The pre-Lollipop strategy also brings the bar to
 * the front and lays out the parent again. A flag set by the hide animation's listener stops a
 * second hide from starting while one is running.
 */
package com.norrolor.widget;

import android.content.Context;
import android.os.Build;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

@SuppressWarnings("unused")
public class BottomNavBehavior extends CoordinatorLayout.Behavior<View> {

    /**
     * One interpolator, shared by all instances, is used for both the hide and the show animation.
     */
    private final static Interpolator interpolator = new FastOutSlowInInterpolator();
    private final BottomNavigationWithSnackbar snackbarImpl;
    /**
     * Set when the hide starts and cleared when it ends or is cancelled, so repeated downward
     * scroll events start only one hide animation.
     */
    boolean isAnimating = false;
    private boolean isHidden = false;

    public BottomNavBehavior() {
        super();
        snackbarImpl = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                ? new LollipopBottomNavWithSnackBarImpl()
                : new PreLollipopBottomNavWithSnackBarImpl();
    }

    public BottomNavBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        snackbarImpl = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                ? new LollipopBottomNavWithSnackBarImpl()
                : new PreLollipopBottomNavWithSnackBarImpl();
    }

    @Override
    public final boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // Called for siblings during layout, so the padding is adjusted as a side effect;
        // returning true only for a SnackbarLayout makes the coordinator treat the bar as
        // dependent on the Snackbar.
        snackbarImpl.adjustForSnackbar(dependency, child);
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    @Override
    public final boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild,
                           View target, int nestedScrollAxes) {
        // Accepting vertical scrolls is what makes onNestedScroll below receive them.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL ||
                super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public final void onNestedScroll(CoordinatorLayout coordinatorLayout, final View child, View target, int dxConsumed,
                        int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // A positive dyConsumed means the content scrolled down; the bar then moves 168 pixels
        // down and fades to transparent.
        if (dyConsumed > 0 && !isAnimating && child.getVisibility() == View.VISIBLE) {
            ViewCompat
                    .animate(child)
                    .translationY(168.0f)
                    .alpha(0.0f)
                    .setInterpolator(interpolator).withLayer()
                    .setListener(new ViewPropertyAnimatorListener() {
                        @Override
                        public void onAnimationStart(View view) {
                            isAnimating = true;
                        }

                        @Override
                        public void onAnimationEnd(View view) {
                            isAnimating = false;
                            // Marking the bar GONE at the end is what lets the next upward scroll
                            // take the show branch.
                            view.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(View view) {
                            // On cancel the bar stays VISIBLE, so a later downward scroll can
                            // start the hide again.
                            isAnimating = false;
                        }
                    }).start();
        } else if (dyConsumed < 0 && child.getVisibility() != View.VISIBLE) {
            // The bar is made visible before it animates back to rest, and setListener(null) drops
            // the hide listener so its end callback cannot mark the bar GONE again.
            child.setVisibility(View.VISIBLE);
            ViewCompat
                    .animate(child)
                    .translationY(0)
                    .scaleX(1.0f)
                    .scaleY(1.0f)
                    .alpha(1.0f)
                    .setInterpolator(interpolator).withLayer()
                    .setListener(null)
                    .start();
        }
    }

    private interface BottomNavigationWithSnackbar {
        void adjustForSnackbar(View dependency, View child);
    }

    private class LollipopBottomNavWithSnackBarImpl implements BottomNavigationWithSnackbar {

        private int snackbarHeight = -1;

        @Override
        public final void adjustForSnackbar(View dependency, View child) {
            if (dependency instanceof Snackbar.SnackbarLayout) {
                // The first Snackbar's height is cached in this strategy and reused for every
                // later Snackbar.
                if (snackbarHeight == -1) {
                    snackbarHeight = dependency.getHeight();
                }
                // The padding is the Snackbar height plus the bar height, e.g. 144 + 168 = 312
                // pixels, so the Snackbar's content sits above the bar.
                final int expectedMarginBottom = snackbarHeight + child.getMeasuredHeight();
                dependency.setPadding(dependency.getPaddingLeft(), dependency.getPaddingTop(), dependency.getPaddingRight(), expectedMarginBottom);
            }
        }
    }

    private class PreLollipopBottomNavWithSnackBarImpl implements BottomNavigationWithSnackbar {

        private int snackbarHeight = -1;

        @Override
        public final void adjustForSnackbar(View dependency, View child) {
            if (dependency instanceof Snackbar.SnackbarLayout) {
                if (snackbarHeight == -1) {
                    snackbarHeight = dependency.getHeight();
                }
                final int expectedMarginBottom = snackbarHeight + child.getMeasuredHeight();
                dependency.setPadding(dependency.getPaddingLeft(), dependency.getPaddingTop(), dependency.getPaddingRight(), expectedMarginBottom);
                // Before Lollipop there is no view elevation, so the bar is moved to the front of
                // the parent's child order, and the parent is laid out and redrawn so the change
                // shows.
                child.bringToFront();
                child.getParent().requestLayout();
                ((View) child.getParent()).invalidate();
            }
        }
    }
}
