/*
 * Drives a CustomFrameLayout panel inside a CoordinatorLayout: the panel is first placed just
 * below a ConstraintLayout sibling, then follows vertical nested scrolls, and a tap on iv_down
 * inside a LinearLayout sibling snaps it back. layoutDependsOn must run first, because it caches
 * the parent, the panel and both siblings that every other callback reads. The fade animations
 * switch which sibling shows: fadeIn shows the ConstraintLayout and hides the LinearLayout, and
 * fadeOut does the reverse when it ends. During drags the panel's scrollable flag is set, so
 * its children stay touchable whichever way it moves.
 */
package com.pririren.photo.pro.ui.trim;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.pririren.photo.pro.R;
import com.pridelor.libbase.qlog.QLog;

public class ScaleBehavior extends CoordinatorLayout.Behavior<CustomFrameLayout> implements View.OnClickListener{

    private Context context;
    private LinearLayout bottomLayout;
    private boolean shouldSlideOut;
    private CoordinatorLayout coordinatorLayout;
    private ConstraintLayout constraintLayout;
    private CustomFrameLayout customLayout;
    private Scroller scroller;
    /**
     * True while a fade is running; reset on end or cancel.
     */
    private boolean isAnimating;
    private LinearOutSlowInInterpolator linearOutInterpolator;
    private FastOutLinearInInterpolator fastOutInterpolator;

    public ScaleBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.linearOutInterpolator = new LinearOutSlowInInterpolator();
        this.fastOutInterpolator = new FastOutLinearInInterpolator();
        this.context = context;
        scroller = new Scroller(context);
    }

    /**
     * Handles only a MATCH_PARENT panel: its height is replaced by the parent's height in pixels
     * and it is shifted down by the ConstraintLayout's height, e.g. a 1920 parent and a 600
     * sibling give a 1920-tall panel starting at y 600. Because the height is no longer
     * MATCH_PARENT afterwards, later passes use the default layout and keep the current
     * translation.
     */
    @Override public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull CustomFrameLayout child, int layoutDirection) {
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
        int height = layoutParams.height;
        if (height == CoordinatorLayout.LayoutParams.MATCH_PARENT) {
            layoutParams.height = parent.getHeight();
            child.setLayoutParams(layoutParams);
            child.setTranslationY(constraintLayout.getHeight());
            QLog.logError("onLayoutChild","ConstraintLayout高度 2: " + constraintLayout.getHeight());

            return true;
        }else {
            return super.onLayoutChild(parent,child,layoutDirection);
        }
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout parent, @NonNull CustomFrameLayout child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        // Accepts only a purely vertical scroll; an axes value that also has the horizontal bit
        // set fails this equality test.
        if ((axes == ViewCompat.SCROLL_AXIS_VERTICAL)) {
            return true;
        }
        return false;
    }

    /**
     * Moves the panel by the delta, kept between the parent's top and bottom, before the scrolling
     * child sees it: dy 20 at translation
     * 600 gives 580 (the panel rises), and dy -20 gives 620. Nothing is reported in consumed, so
     * the target still scrolls by the same amount.
     */
    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull CustomFrameLayout child, @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {

        if(dy > 0) {

            QLog.logError("onNestedPreScroll","向上滑动 : " + dy);

            child.setTranslationY(Math.max(0, Math.min(coordinatorLayout.getHeight(), child.getTranslationY() - dy)));
            // Rising keeps touch dispatch on for the panel's children.
            child.setScrollable(true);

        }else {
            QLog.logError("onNestedPreScroll","向下滑动 : " + dy);
            child.setTranslationY(Math.max(0, Math.min(coordinatorLayout.getHeight(), child.getTranslationY() - dy)));
            // While the panel is dragged down it keeps dispatching touches, so its scrolling
            // content goes on getting the rest of the gesture.
            child.setScrollable(true);
            consumed[1] = 0;
        }
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull CustomFrameLayout child, @NonNull View target, int type) {

        QLog.logError("onStopNestedScroll","停止了~");

        // A slide-out follows the end of a nested scroll only when shouldSlideOut is set.
        if (shouldSlideOut){
            slideOut(child);
        }
    }

    /**
     * CoordinatorLayout calls this for each sibling, and it doubles as the place where the parent,
     * panel and siblings are cached. A LinearLayout dependency also gets its iv_down view wired to
     * onClick, so that view must exist inside it.
     */
    @Override public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull CustomFrameLayout child, @NonNull View dependency) {
        coordinatorLayout = parent;
        customLayout = child;

        if (dependency instanceof ConstraintLayout) {
            constraintLayout = (ConstraintLayout) dependency;
            QLog.logError("layoutDependsOn","ConstraintLayout高度 1 : " + constraintLayout.getHeight());

            return true;
        }else if (dependency instanceof LinearLayout){
            bottomLayout = (LinearLayout) dependency;
            View iv = bottomLayout.findViewById(R.id.iv_down);
            iv.setOnClickListener(this);
            QLog.logError("layoutDependsOn","ConstraintLayout高度 1 : " + constraintLayout.getHeight());

            return true;
        }
        return false;
    }

    @Override
    public boolean onNestedFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull CustomFrameLayout child, @NonNull View target, float velocityX, float velocityY, boolean consumed) {

        // Reports every fling as handled by the behavior; the panel itself is not animated by a
        // fling.
        return true;
    }

    /**
     * Animates the panel from its current offset to the LinearLayout's height over 300 ms, and
     * makes that layout visible once the animation ends.
     */
    private void slideOut(View child) {
        ObjectAnimator transY = new ObjectAnimator();
        transY = ObjectAnimator.ofFloat(child, "translationY", child.getTranslationY(), bottomLayout.getHeight());
        transY.setDuration(300);
        transY.start();
        transY.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                if (bottomLayout.getVisibility() != View.VISIBLE) {
                    bottomLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {

            }
        });
    }



    /**
     * Tap on iv_down: if the bottom bar is showing, the ConstraintLayout fades back in and the
     * panel jumps to just below it; in any case the panel's offset is forced back to that height.
     */
    @Override
    public void onClick(View v) {

        if (bottomLayout.getVisibility() == View.VISIBLE) {
            fadeIn(constraintLayout);
            customLayout.setTranslationY(constraintLayout.getHeight());
        }
        if (customLayout.getTranslationY() != constraintLayout.getHeight()) {
            customLayout.setTranslationY(constraintLayout.getHeight());
        }
    }

    @SuppressWarnings("RestrictedApi")
    private void fadeIn(final View view) {
        view.setVisibility(View.VISIBLE);
        ViewCompat.animate(view)
                .alpha(1.0f)
                .setDuration(500)
                .setInterpolator(linearOutInterpolator)
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationCancel(View view) {
                        super.onAnimationCancel(view);
                        isAnimating = false;
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        super.onAnimationEnd(view);
                        isAnimating = false;
                    }

                    @Override
                    public void onAnimationStart(View view) {
                        super.onAnimationStart(view);
                        constraintLayout.setVisibility(View.VISIBLE);
                        bottomLayout.setVisibility(View.INVISIBLE);
                        isAnimating = true;
                    }
                });
    }

    /**
     * Mirror of fadeIn: alpha goes to 0 over 500 ms, and the ConstraintLayout is hidden and the
     * bottom bar shown only when the fade ends, so a cancelled fade leaves visibility unchanged.
     */
    private void fadeOut(View view) {
        ViewCompat.animate(view)
                .alpha(0f)
                .setDuration(500)
                .setInterpolator(fastOutInterpolator)
                .setListener(new ViewPropertyAnimatorListenerAdapter() {

                    @Override
                    public void onAnimationCancel(View view) {
                        super.onAnimationCancel(view);
                        isAnimating = false;
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        super.onAnimationEnd(view);
                        isAnimating = false;
                        constraintLayout.setVisibility(View.INVISIBLE);
                        bottomLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationStart(View view) {
                        super.onAnimationStart(view);
                        isAnimating = true;
                    }
                });
    }


}
