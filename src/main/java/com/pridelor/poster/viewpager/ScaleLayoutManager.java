/*
 * Builds on a ViewPagerLayoutManager so that each page shrinks and fades as it moves away from the
 * main position, with settings gathered by a Builder. transformPage receives each view with its
 * offset. computeScale shrinks the view linearly until it is one itemSize away, and computeAlpha
 * blends between minAlpha and maxAlpha until it is one interval away. getPageSize adds itemSpace
 * to itemSize, and getScrollFactor is the inverse of moveFactor. Setters may not run during layout
 * or scroll; those that change geometry drop all views, while those that change only alpha request
 * a new layout.
 */
package com.pridelor.poster.viewpager;

import android.content.Context;
import android.view.View;

/**
 * ScaleLayoutManager
 *
 * <p>Description: LayoutManager that scales and fades items by their distance from the main offset
 */
public class ScaleLayoutManager extends ViewPagerLayoutManager {

    private float moveFactor;
    private float minScale;
    private float minAlpha;
    private float maxAlpha;
    /**
     * Gap added to itemSize in getPageSize; changing it through setItemSpace forces every view to
     * be added again.
     */
    private int itemSpace;


    /**
     * Reads every setting from the builder through its private static accessors and hands them to
     * the private constructor.
     */
    public ScaleLayoutManager(ScaleLayoutManager.Builder builder) {
        this(Builder.getContext(builder), Builder.getItemSpace(builder), Builder.getMaxScale(builder),
                Builder.getMaxAlpha(builder), Builder.getMinScale(builder), Builder.getOrientation(builder),
                Builder.getMoveFactor(builder), Builder.getInitialPosition(builder),
                Builder.getMaxVisibleCount(builder), Builder.getReverseLayout(builder));
    }

    /**
     * Uses a fresh Builder's defaults; the next two constructors only add item space and layout
     * direction on top of them.
     */
    public ScaleLayoutManager(Context context, int orientation) {
        this(new Builder(context, orientation));
    }

    public ScaleLayoutManager(Context context, int orientation, int itemSpace) {
        this(new Builder(context, orientation).setItemSpace(itemSpace));
    }

    public ScaleLayoutManager(Context context, int orientation, int itemSpace, boolean reverseLayout) {
        this(new Builder(context, orientation).setItemSpace(itemSpace).setReverseLayout(reverseLayout));
    }

    private ScaleLayoutManager(Context context, int itemSpace, float maxScale, float maxAlpha,
                               float minScale, int orientation, float moveSpeed, int initialPosition,
                               int maxVisibleCount, boolean reverseLayout) {
        // Visible count and initial position go to the superclass before this class's own fields
        // are stored.
        super(context, orientation, reverseLayout);
        setMaxVisibleItemCount(maxVisibleCount);
        setInitialPosition(initialPosition);
        this.itemSpace = itemSpace;
        this.minScale = maxScale;
        this.moveFactor = moveSpeed;
        this.minAlpha = maxAlpha;
        this.maxAlpha = minScale;
    }

    private float computeScale(float x) {
        // transformPage passes mainOffset plus the page offset, so this distance is just the
        // absolute page offset.
        float distance = Math.abs(x - mainOffset);
        // Distances beyond one item size scale like exactly one item size
        float clampedDistance = distance - itemSize > 0 ? itemSize : distance;
        // Worked example: with itemSize 200 and minScale 0.8, a page 100 away gets 1 - 0.5 * 0.2 =
        // 0.9, and a page 300 away is clamped to 200 and gets 0.8.
        return 1 - clampedDistance / itemSize * (1 - minScale);
    }

    private float computeAlpha(float x) {
        // Here x is already the offset from the main position, unlike computeScale, which
        // subtracts mainOffset itself.
        float distance = Math.abs(x);

        // A whole interval or more away from the main offset
        if (distance >= interval) {
            // Below one interval the result is linear: with interval 100, minAlpha 1 and maxAlpha
            // 0.4, a page 50 away gets -0.006 * 50 + 1 = 0.7, running from minAlpha at the centre
            // to maxAlpha at one interval.
            return maxAlpha;
        }

        // Linear interpolation between min and max alpha based on the distance
        return (maxAlpha - minAlpha) / interval * distance + minAlpha;
    }


    @Override
    public void transformPage(View view, float mOffset) {
        final float scale = computeScale(mainOffset + mOffset);
        view.setScaleX(scale);
        view.setScaleY(scale);
        view.setAlpha(computeAlpha(mOffset));
    }

    public float getMoveFactor() {
        return moveFactor;
    }

    @Override
    public float getScrollFactor() {
        // A zero factor maps to Float.MAX_VALUE instead of dividing by zero; otherwise, for
        // example, 0.5 gives 2.
        return moveFactor == 0 ? Float.MAX_VALUE : 1 / moveFactor;
    }

    public float getMinScale() {
        return minScale;
    }

    public float getMinAlpha() {
        return minAlpha;
    }

    public void setMoveFactor(float moveFactor) {
        // Throws IllegalStateException if called while the RecyclerView is laying out or
        // scrolling; this setter only stores the value and triggers no relayout.
        assertNotInLayoutOrScroll(null);
        if (this.moveFactor == moveFactor) {
            return;
        }
        this.moveFactor = moveFactor;
    }

    public void setMinScale(float minScale) {
        assertNotInLayoutOrScroll(null);
        if (this.minScale == minScale) {
            return;
        }
        this.minScale = minScale;
        // Removes every child so the next layout pass adds them again with the new scale.
        removeAllViews();
    }

    public void setMinAlpha(float minAlpha) {
        assertNotInLayoutOrScroll(null);
        // Capped at 1 before the comparison, so 1.5 counts as equal to a stored 1; only alpha
        // changes, so a relayout is enough.
        if (minAlpha > 1f) {
            minAlpha = 1f;
        }
        if (this.minAlpha == minAlpha) {
            return;
        }
        this.minAlpha = minAlpha;
        requestLayout();
    }

    public void setMaxAlpha(float maxAlpha) {
        assertNotInLayoutOrScroll(null);
        // Negative values are raised to 0 before the comparison.
        if (maxAlpha < 0) {
            maxAlpha = 0;
        }
        if (this.maxAlpha == maxAlpha) {
            return;
        }
        this.maxAlpha = maxAlpha;
        requestLayout();
    }

    @Override
    public float getPageSize() {
        // One page step; for example, itemSize 300 plus itemSpace 20 gives 320.
        return itemSpace + itemSize;
    }

    public int getItemSpace() {
        return itemSpace;
    }

    public float getMaxAlpha() {
        return maxAlpha;
    }

    public void setItemSpace(int itemSpace) {
        assertNotInLayoutOrScroll(null);
        if (this.itemSpace == itemSpace) {
            return;
        }
        this.itemSpace = itemSpace;
        // Spacing moves every page, so all children are dropped and added again on the next
        // layout.
        removeAllViews();
    }

    public static class Builder {

        /**
         * Both static defaults equal 1.0 and are read by the Builder constructor.
         */
        private static float defaultMinScale = 1.0F;

        private static float defaultMaxScale = defaultMinScale;

        private static final float DEFAULT_MAX_SCALE = 0.8f;


        private static final float DEFAULT_MOVE_FACTOR = 1.0F;

        private Context context;

        private int itemSpace;

        private float maxScale;

        private float minAlpha;

        private float moveFactor;

        private boolean reverseLayout;

        private int initialPosition;

        private int maxVisibleCount;

        private int orientation;

        private float minScale;


        /**
         * Starting values are no item space, maxScale 0.8, moveFactor 1, minScale and minAlpha 1,
         * no visible-count limit and initialPosition -1.
         */
        public Builder(Context context, int orientation) {
            this.orientation = orientation;
            this.context = context;
            itemSpace = 0;
            maxScale = DEFAULT_MAX_SCALE;
            moveFactor = DEFAULT_MOVE_FACTOR;
            minScale = defaultMaxScale;
            minAlpha = defaultMinScale;
            reverseLayout = false;
            maxVisibleCount = Integer.MAX_VALUE;
            initialPosition = -1;
        }

        public Builder setItemSpace(int itemSpace) {
            this.itemSpace = itemSpace;
            return this;
        }

        public Builder setMaxScale(float maxScale) {
            this.maxScale = maxScale;
            return this;
        }

        public Builder setMinScale(float minScale) {
            // Values above 1 are capped to 1.
            if (minScale > 1.0f) {
                minScale = 1.0f;
            }

            this.minScale = minScale;
            return this;
        }

        public Builder setMinAlpha(float minAlpha) {
            // Negative values are raised to 0.
            if (minAlpha < 0) {
                minAlpha = 0;
            }
            this.minAlpha = minAlpha;
            return this;
        }

        public Builder setMoveFactor(float moveFactor) {
            this.moveFactor = moveFactor;
            return this;
        }

        public Builder setReverseLayout(boolean reverseLayout) {
            this.reverseLayout = reverseLayout;
            return this;
        }

        public Builder setInitialPosition(int position) {
            this.initialPosition = position;
            return this;
        }

        public Builder setMaxVisibleCount(int maxVisibleCount) {
            this.maxVisibleCount = maxVisibleCount;
            return this;
        }

        /**
         * Each call creates a new manager from the builder's current values, so one builder can
         * produce several.
         */
        public ScaleLayoutManager build() {
            return new ScaleLayoutManager(this);
        }

        /**
         * These private accessors serve the outer class's constructor, which reads the builder's
         * fields through them.
         */
        private static int getOrientation(Builder builder) {
            return builder.orientation;
        }

        private static Context getContext(Builder builder) {
            return builder.context;
        }

        private static int getItemSpace(Builder builder) {
            return builder.itemSpace;
        }

        private static float getMaxScale(Builder builder) {
            return builder.maxScale;
        }

        private static float getMinScale(Builder builder) {
            return builder.minAlpha;
        }

        private static float getMaxAlpha(Builder builder) {
            return builder.minScale;
        }

        private static float getMoveFactor(Builder builder) {
            return builder.moveFactor;
        }

        private static int getInitialPosition(Builder builder) {
            return builder.initialPosition;
        }

        private static int getMaxVisibleCount(Builder builder) {
            return builder.maxVisibleCount;
        }

        private static boolean getReverseLayout(Builder builder) {
            return builder.reverseLayout;
        }
    }
}
