/*
 * Lays out pages through the inherited ViewPagerLayoutManager, and in transformChild shrinks and
 * fades each child according to its distance from the centre position. Settings come either from
 * ScaleLayoutManagerBuilder or from the short constructors that create one; the builder's
 * constructor fills defaults such as a minimum scale of 0.8, horizontal orientation and an
 * unlimited visible-item count. Items are spaced by itemSize plus itemSpace, and the fling limit
 * is derived from sensitivity. The runtime setters reject calls made during layout or scroll, skip
 * unchanged values, and then either request a layout or remove all views.
 */
package com.pridelor.libvideo.viewpager;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

public class ScaleLayoutManager extends ViewPagerLayoutManager {
	
	private float minScale;
	private float minAlpha;
	private float edgeAlpha;
	private float sensitivity;
	private int itemSpace;
	
	public static class ScaleLayoutManagerBuilder {
		
		private static float DEFAULT_SENSITIVITY = 1F;
		private static float DEFAULT_EDGE_ALPHA = 1f;
		private final static float DEFAULT_MIN_SCALE = 0.8F;
		private final static float DEFAULT_MAX_SCALE = 1F;


		private float minScale;
		private float minAlpha;
		private float edgeAlpha;
		private float sensitivity;
		private int itemSpace;
		private int orientation;
		private int gravity;
		private int maxVisibleItems;
		private boolean reverseLayout;
		private Context context;

		/**
		 * itemSpace has no default; every other setting starts from the class defaults until a
		 * setter overrides it.
		 */
		public ScaleLayoutManagerBuilder(final Context context,final int itemSpace) {
			this.itemSpace = itemSpace;
			this.context = context;
			this.orientation = LinearLayoutManager.HORIZONTAL;
			this.minScale = DEFAULT_MIN_SCALE;
			this.minAlpha = DEFAULT_MAX_SCALE;
			this.edgeAlpha = DEFAULT_EDGE_ALPHA;
			this.sensitivity = DEFAULT_SENSITIVITY;
			this.reverseLayout = false;
			this.maxVisibleItems = Integer.MAX_VALUE;
			this.gravity = -1;
		}

		public ScaleLayoutManagerBuilder setEdgeAlpha(float edgeAlpha) {
			// Values above 1 are clamped to 1 here, while lower values, including negatives, pass
			// through unchanged.
			if (edgeAlpha > 1f)
				edgeAlpha = 1f;
			this.edgeAlpha = edgeAlpha;
			return this;
		}

		public ScaleLayoutManagerBuilder setMinScale(float minScale) {
			this.minScale = minScale;
			return this;
		}

		public ScaleLayoutManagerBuilder setMinAlpha(float minAlpha) {
			this.minAlpha = minAlpha;
			return this;
		}

		public ScaleLayoutManagerBuilder setSensitivity(float sensitivity) {
			// Negative sensitivity becomes 0, which getMaxFlingDistance turns into an unlimited
			// fling.
			if (sensitivity < 0)
				sensitivity = 0f;

			this.sensitivity = sensitivity;
			return this;
		}

		public ScaleLayoutManagerBuilder setOrientation(int orientation) {
			this.orientation = orientation;
			return this;
		}

		public ScaleLayoutManagerBuilder setGravity(int gravity) {
			this.gravity = gravity;
			return this;
		}

		public ScaleLayoutManagerBuilder setMaxVisibleItems(int maxVisibleItems) {
			this.maxVisibleItems = maxVisibleItems;
			return this;
		}

		public ScaleLayoutManagerBuilder setReverseLayout(boolean reverseLayout) {
			this.reverseLayout = reverseLayout;
			return this;
		}

		public ScaleLayoutManager build() {
			return new ScaleLayoutManager(this);
		}
	}

	public ScaleLayoutManager(Context context,int itemSpace) {
		this(new ScaleLayoutManagerBuilder(context,itemSpace));
	}

	public ScaleLayoutManager(Context context,int itemSpace,int verticalOrientation) {
		this(new ScaleLayoutManagerBuilder(context,itemSpace).setOrientation(verticalOrientation));
	}
	
	public ScaleLayoutManager(Context context,int itemSpace,int verticalOrientation, boolean reverseLayout) {
		this(new ScaleLayoutManagerBuilder(context,itemSpace).setOrientation(verticalOrientation).setReverseLayout(reverseLayout));
	}

	public ScaleLayoutManager(final ScaleLayoutManagerBuilder builder) {
		this(builder.context, builder.itemSpace,builder.minScale,builder.minAlpha,builder.edgeAlpha,builder.orientation,builder.sensitivity,builder.gravity,builder.maxVisibleItems,builder.reverseLayout);
	}

	private ScaleLayoutManager(Context context,int itemSpace, float minScale,
			float minAlpha, float edgeAlpha, int orientation, float sensitivity,
			int gravity, int maxVisibleItems, boolean reverseLayout) {
		super(context,orientation,reverseLayout);
		// maxVisibleItems and gravity go straight to the inherited setters, so a builder left at
		// its defaults passes on Integer.MAX_VALUE and -1.
		setVisibleItem(maxVisibleItems);
		setGravity(gravity);

		this.itemSpace = itemSpace;
		this.minScale = minScale;
		this.sensitivity = sensitivity;
		this.minAlpha = minAlpha;
		this.edgeAlpha = edgeAlpha;
	}

	// Shrinks linearly with the distance from baseOffset, reaching minScale one item size away.
	private float computeScale(float x) {
		// transformChild adds baseOffset and this line subtracts it, which leaves the plain
		// distance |offset|. Example: with itemSize 100 and minScale 0.8, a distance of 50 gives 1
		// - 0.5 × 0.2 = 0.9, and any distance of 100 or more gives 0.8.
		x = Math.abs(x - baseOffset);
		if (x - itemSize > 0)
			x = itemSize;
		return 1 - x / itemSize * (1 - minScale);
	}

	// Goes linearly from minAlpha at the center to edgeAlpha at one interval away.
	private float computeAlpha(float x) {
		x = Math.abs(x);
		// Example: with interval 200, minAlpha 0.5 and edgeAlpha 1, an offset of 100 gives 0.5 /
		// 200 × 100 + 0.5 = 0.75, and offsets of 200 or more give 1.
		if (x >= interval)
			return edgeAlpha;
		else
			return (edgeAlpha - minAlpha) / interval * x + minAlpha;
	}

	@Override
	public void transformChild(View child, float offset) {
		final float scale = computeScale(baseOffset + offset);
		child.setScaleX(scale);
		child.setScaleY(scale);
		child.setAlpha(computeAlpha(offset));
	}

	public float getEdgeAlpha() {
		return edgeAlpha;
	}

	public void setEdgeAlpha(float edgeAlpha) {
		assertNotInLayoutOrScroll(null);
		// Negative values become 0 here, unlike the builder's setter, which clamps values above 1.
		if (edgeAlpha < 0)
			edgeAlpha = 0f;
		if (this.edgeAlpha == edgeAlpha) {
			return;
		}
		this.edgeAlpha = edgeAlpha;
		requestLayout();
	}
	
	public float getMinScale() {
		return minScale;
	}

	public void setMinScale(float minScale) {
		assertNotInLayoutOrScroll(null);
		if (this.minScale == minScale) {
			return;
		}

		this.minScale = minScale;
		// A scale change removes every child instead of only requesting a layout, so the children
		// have to be added again on the next layout pass.
		removeAllViews();
	}

	public float getMinAlpha() {
		return minAlpha;
	}

	public void setMinAlpha(float minAlpha) {
		assertNotInLayoutOrScroll(null);
		// Values above 1 are clamped to 1.
		if (minAlpha > 1f)
			minAlpha = 1f;
		if (this.minAlpha == minAlpha) {
			return;
		}
		this.minAlpha = minAlpha;
		requestLayout();
	}

	public float getSensitivity() {
		return sensitivity;
	}

	public void setSensitivity(float sensitivity) {
		assertNotInLayoutOrScroll(null);
		if (this.sensitivity == sensitivity) {
			return;
		}
		// No layout is requested because sensitivity only feeds getMaxFlingDistance.
		this.sensitivity = sensitivity;
	}
	
	@Override
	public float getMaxFlingDistance() {
		// Example: sensitivity 2 gives 0.5 and sensitivity 0.5 gives 2. A value of 0 would divide
		// by zero, so it maps to Float.MAX_VALUE instead.
		if (sensitivity == 0)
			return Float.MAX_VALUE;
		else
			return 1f / sensitivity;
	}

	public int getItemSpace() {
		return itemSpace;
	}

	@Override
	public float getLayoutSpace() {
		// Example: itemSize 300 and itemSpace 20 give 320 per item.
		return itemSpace + itemSize;
	}

	public void setItemSpace(int itemSpace) {
		assertNotInLayoutOrScroll(null);
		if (this.itemSpace == itemSpace) {
			return;
		}

		this.itemSpace = itemSpace;

		// Like setMinScale, a spacing change removes all children, so they are laid out again with
		// the new space.
		removeAllViews();
	}
}
