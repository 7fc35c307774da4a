/*
 * Shows a source bitmap in one of nine mirror designs, lets the user pick a design from a list,
 * keeps the two halves panning and zooming together, and renders the final mirrored image.
 * setBitmap copies the source and shows design 1. Tapping a list item moves the selection flag and
 * calls showDesign, which inflates a layout, assigns the two half bitmaps and wires touch
 * listeners that move one half to match the other, either mirrored or directly. The confirm button
 * starts the saver, builds the result on a new thread in createMirroredBitmap, then posts it to
 * the main thread for the callback and a save request. leftImage, rightImage, both half bitmaps
 * and designIndex are shared state that showDesign must set before a result is built.
 */
package com.rennelia.imagelibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.CornerFamily;
import com.rennelia.imagelibrary.R;

import java.util.ArrayList;
import java.util.List;

import app.editor.sticker.ImageSaver;
import app.editor.template.model.PatternItem;

public class MirrorLayout extends FrameLayout {

    private static final String TAG = MirrorLayout.class.getSimpleName();
    private ImageSaver imageSaver;

    /**
     * Caches the thumbnail, selection stroke and title views of one item_mirror row, so binding
     * does not look them up again.
     */
    public static class MirrorViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ShapeableImageView image;
        public ImageView stroke;

        public MirrorViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_mirror);
            stroke = itemView.findViewById(R.id.iv_mirror_stroke);
            title = itemView.findViewById(R.id.tv_mirror);
        }
    }

    /**
     * Non-static because binding reads the enclosing layout's items list and clicks call back into
     * the enclosing layout.
     */
    public class MirrorAdapter extends ListAdapter<PatternItem, MirrorViewHolder> {

        private final Context context;

        public MirrorAdapter(Context context, @NonNull DiffUtil.ItemCallback<PatternItem> diffCallback) {
            super(diffCallback);
            this.context = context;
        }

        /**
         * Tapping the item that is already selected does nothing, so the design is not rebuilt.
         * Otherwise the selection moves first and then the design at the row's position is shown,
         * so list positions must line up with the design numbers 0 to 8 in showDesign.
         */
        private void onItemClick(PatternItem item, int index, View view) {
            if (item.isSelect()) {
                return;
            }
            selectItem(MirrorLayout.this, item);
            setDesign(MirrorLayout.this, index);
        }

        @NonNull
        @Override
        public MirrorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_mirror, parent, false);
            return new MirrorViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MirrorViewHolder holder, int position) {
            // Reads the enclosing items list, which is the same list given to submitList in
            // initItems.
            PatternItem item = (PatternItem) getItems(MirrorLayout.this).get(position);
            // The listener captures this bind's position, so a row rebound at a new position gets
            // a fresh listener.
            holder.itemView.setOnClickListener((view) -> onItemClick(item, position, view));
            // Rounds all thumbnail corners by 3dp converted with the screen density; for example,
            // a density of 2 gives 6px.
            holder.image.setShapeAppearanceModel(
                    holder.image.getShapeAppearanceModel().toBuilder().setAllCorners(CornerFamily.ROUNDED,
                            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, context.getResources().getDisplayMetrics())).build());

            holder.title.setText(item.getTitle());
            holder.image.setImageResource(item.getIcon());
            // Only the selected item shows its stroke; INVISIBLE keeps the row the same size as
            // when the stroke is shown.
            if (item.isSelect()) {
                holder.stroke.setVisibility(View.VISIBLE);
            } else {
                holder.stroke.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * The two halves of the current design; showDesign replaces them each time it inflates a
     * two-image layout.
     */
    private TouchImageView leftImage, rightImage;
    /**
     * sourceBitmap is the mutable copy made in setBitmap. mirroredBitmap and originalBitmap are
     * what the first and second halves display and what createMirroredBitmap composes, whether or
     * not either one is actually flipped.
     */
    private Bitmap sourceBitmap, mirroredBitmap, originalBitmap;
    /**
     * Screen width in pixels, used as both sides of the square design frame.
     */
    private int layoutWidth;
    private Callback callback;
    private MirrorAdapter adapter;
    private List<PatternItem> items;
    /**
     * Design last shown; createMirroredBitmap uses it to choose between the source itself, a
     * side-by-side result and a stacked result.
     */
    private int designIndex;

    /**
     * onBitmapReady runs on the main thread with the composed image, and onCancel runs from the
     * close button; this class never calls onStart.
     */
    public interface Callback {
        void onStart();
        void onBitmapReady(Bitmap result);
        void onCancel();
    }

    public MirrorLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public MirrorLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MirrorLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Reads the screen width before anything else so it is ready for showDesign, then inflates the
     * panel into this view, wires the close and confirm buttons and fills the design list. No
     * design is shown until setBitmap supplies a source.
     */
    private void init(Context context) {
        layoutWidth = context.getResources().getDisplayMetrics().widthPixels;

        inflate(getContext(), R.layout.layout_mirror, this);
        findViewById(R.id.ib_editor_close).setOnClickListener(this::onCloseClick);
        findViewById(R.id.ib_editor_yes).setOnClickListener(this::onConfirmClick);

        initItems(context);
    }

    private void onCloseClick(View view) {
        cancel();
    }

    /**
     * The saver is started on the main thread, while scaling and composing run on a new thread;
     * the result comes back through the main-thread post in processAndDeliver.
     */
    private void onConfirmClick(View view) {
        startSave();
        new Thread(() -> {
            processAndDeliver();
        }).start();
    }

    /**
     * Creates the saver on first use and reuses it afterwards.
     */
    public void startSave() {
        if (imageSaver == null) {
            imageSaver = new ImageSaver(getContext());
        }
        imageSaver.start();
    }

    /**
     * Runs off the main thread. If createMirroredBitmap returns null, nothing is delivered and the
     * callback is never told.
     */
    private void processAndDeliver() {
        Bitmap result = createMirroredBitmap();
        if (result != null) {
            new Handler(Looper.getMainLooper()).post(() -> deliverResult(result));
        }
    }

    /**
     * The callback gets the image before the save is requested; both run on the main thread.
     */
    private void deliverResult(Bitmap result) {
        notifyCallback(result);
        requestSave();
    }

    /**
     * Saves only when a saver exists and reports ready; otherwise the request is dropped silently.
     */
    public void requestSave() {
        if (imageSaver != null && imageSaver.isReady()) {
            imageSaver.save();
        }
    }

    /**
     * Copies the input as a mutable ARGB_8888 bitmap so later flips and composing never read the
     * caller's bitmap, then shows design 1 to match the item preselected in initItems.
     */
    public void setBitmap(Bitmap sourceBitmap) {
        this.sourceBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        showDesign(1);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public static void setDesign(MirrorLayout layout, int design) {
        layout.showDesign(design);
    }

    /**
     * Sizes the frame to a layoutWidth-by-layoutWidth square centred in its parent, then swaps in
     * the layout for the design and assigns the halves. Designs 1 to 4 use shape_mirror_design2
     * and designs 5 to 8 use shape_mirror_design3. Any other number only resizes the frame.
     */
    private synchronized void showDesign(int design) {
        designIndex = design;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(layoutWidth, layoutWidth);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        FrameLayout frameLayout = findViewById(R.id.frame_container);
        frameLayout.setLayoutParams(params);

        // Design 0 shows only the source; leftImage, rightImage and both half bitmaps keep
        // whatever an earlier design left in them.
        if (design == 0) {
            View designView = inflate(getContext(), R.layout.shape_mirror_design1, null);
            // removeAllViewsInLayout drops the previous design without requesting a layout; the
            // addView right after does request one.
            frameLayout.removeAllViewsInLayout();
            frameLayout.addView(designView);
            ImageView image = designView.findViewById(R.id.img1);
            image.setImageBitmap(sourceBitmap);
        } else if (design == 1) {
            View designView = inflate(getContext(), R.layout.shape_mirror_design2, null);
            frameLayout.removeAllViewsInLayout();
            frameLayout.addView(designView);
            leftImage = designView.findViewById(R.id.img1);
            rightImage = designView.findViewById(R.id.img2);
            // The left half shows the source flipped left to right and the right half shows it
            // unchanged, so the halves meet as a mirror; horizontal sync pans them in opposite x
            // directions.
            mirroredBitmap = flipBitmap(sourceBitmap, 2);
            originalBitmap = sourceBitmap;
            leftImage.setImageBitmap(mirroredBitmap);
            rightImage.setImageBitmap(originalBitmap);
            enableHorizontalSync();
        } else if (design == 2) {
            View designView = inflate(getContext(), R.layout.shape_mirror_design2, null);
            frameLayout.removeAllViewsInLayout();
            frameLayout.addView(designView);
            leftImage = designView.findViewById(R.id.img1);
            rightImage = designView.findViewById(R.id.img2);
            // The reverse of design 1: the source is on the left and its left-right flip is on the
            // right.
            mirroredBitmap = sourceBitmap;
            originalBitmap = flipBitmap(sourceBitmap, 2);
            leftImage.setImageBitmap(mirroredBitmap);
            rightImage.setImageBitmap(originalBitmap);
            enableHorizontalSync();
        } else if (design == 3) {
            View designView = inflate(getContext(), R.layout.shape_mirror_design2, null);
            frameLayout.removeAllViewsInLayout();
            frameLayout.addView(designView);
            leftImage = designView.findViewById(R.id.img1);
            rightImage = designView.findViewById(R.id.img2);
            // Both halves get separate but identical left-right flips, so they are kept in step
            // directly rather than mirrored.
            mirroredBitmap = flipBitmap(sourceBitmap, 2);
            originalBitmap = flipBitmap(sourceBitmap, 2);
            leftImage.setImageBitmap(mirroredBitmap);
            rightImage.setImageBitmap(originalBitmap);
            enableDirectSync();
        } else if (design == 4) {
            View designView = inflate(getContext(), R.layout.shape_mirror_design2, null);
            frameLayout.removeAllViewsInLayout();
            frameLayout.addView(designView);
            leftImage = designView.findViewById(R.id.img1);
            rightImage = designView.findViewById(R.id.img2);
            // The right half is a top-to-bottom flip of the source, paired with vertical sync.
            mirroredBitmap = sourceBitmap;
            originalBitmap = flipBitmap(sourceBitmap, 1);
            leftImage.setImageBitmap(mirroredBitmap);
            rightImage.setImageBitmap(originalBitmap);
            enableVerticalSync();
        } else if (design == 5) {
            View designView = inflate(getContext(), R.layout.shape_mirror_design3, null);
            frameLayout.removeAllViewsInLayout();
            frameLayout.addView(designView);
            leftImage = designView.findViewById(R.id.img1);
            rightImage = designView.findViewById(R.id.img2);
            // Stacked layout: one half is flipped top to bottom and the other left to right, kept
            // in step by mirroring y.
            mirroredBitmap = flipBitmap(sourceBitmap, 1);
            originalBitmap = flipBitmap(sourceBitmap, 2);
            leftImage.setImageBitmap(mirroredBitmap);
            rightImage.setImageBitmap(originalBitmap);
            enableVerticalSync();
        } else if (design == 6) {
            View designView = inflate(getContext(), R.layout.shape_mirror_design3, null);
            frameLayout.removeAllViewsInLayout();
            frameLayout.addView(designView);
            leftImage = designView.findViewById(R.id.img1);
            rightImage = designView.findViewById(R.id.img2);
            // The source sits over its top-to-bottom flip, kept in step by mirroring y.
            mirroredBitmap = sourceBitmap;
            originalBitmap = flipBitmap(sourceBitmap, 1);
            leftImage.setImageBitmap(mirroredBitmap);
            rightImage.setImageBitmap(originalBitmap);
            enableVerticalSync();
        } else if (design == 7) {
            View designView = inflate(getContext(), R.layout.shape_mirror_design3, null);
            frameLayout.removeAllViewsInLayout();
            frameLayout.addView(designView);
            leftImage = designView.findViewById(R.id.img1);
            rightImage = designView.findViewById(R.id.img2);
            // Both halves share the same unflipped source bitmap object, so they pan together
            // directly.
            Bitmap original = sourceBitmap;
            mirroredBitmap = original;
            originalBitmap = original;
            leftImage.setImageBitmap(original);
            rightImage.setImageBitmap(originalBitmap);
            enableDirectSync();
        } else if (design == 8) {
            View designView = inflate(getContext(), R.layout.shape_mirror_design3, null);
            frameLayout.removeAllViewsInLayout();
            frameLayout.addView(designView);
            leftImage = designView.findViewById(R.id.img1);
            rightImage = designView.findViewById(R.id.img2);
            mirroredBitmap = sourceBitmap;
            // Flipping on both axes turns the image 180 degrees, so the pixel at (0,0) ends up at
            // (w-1,h-1).
            originalBitmap = flipBitmap(flipBitmap(sourceBitmap, 1), 2);
            leftImage.setImageBitmap(mirroredBitmap);
            rightImage.setImageBitmap(originalBitmap);
            enableVerticalSync();
        }
    }

    private void notifyCallback(Bitmap result) {
        if (callback != null) {
            callback.onBitmapReady(result);
        }
    }

    public static void selectItem(MirrorLayout layout, PatternItem item) {
        layout.updateSelection(item);
    }

    /**
     * Copies the left half's zoom to the right half and mirrors the vertical scroll as 1 - y, so a
     * left y of 0.2 becomes 0.8 on the right while x is copied as is.
     */
    private void syncRightFlipV() {
        // Skipped while the right half has no drawable.
        if (rightImage.getDrawable() != null) {
            rightImage.setZoom(leftImage.getCurrentZoom());
            PointF point = leftImage.getScrollPosition();
            rightImage.setScrollPosition(point.x, 1 - point.y);
        }
    }

    /**
     * Mirrors x instead of y: a left x of 0.3 becomes 0.7 on the right, and y is copied.
     */
    private void syncRightFlipH() {
        if (rightImage.getDrawable() != null) {
            rightImage.setZoom(leftImage.getCurrentZoom());
            PointF point = leftImage.getScrollPosition();
            rightImage.setScrollPosition(1 - point.x, point.y);
        }
    }

    /**
     * Builds one PatternItem per entry of array_mirror_icon, reading each resource id with
     * ic_default_none as the fallback and the title at the same index, so the title array needs at
     * least as many entries. Item 1 starts selected to match the default design in setBitmap. The
     * TypedArray is recycled once every id has been read.
     */
    private void initItems(Context context) {
        RecyclerView recyclerView = findViewById(R.id.rv_mirror);
        adapter = new MirrorAdapter(context, new PatternItem.PatternItemDiff());
        recyclerView.setAdapter(adapter);

        TypedArray iconMirrors = context.getResources()
                .obtainTypedArray(R.array.array_mirror_icon);
        // Used only for its length, which bounds the loop.
        int[] iconRes = context.getResources().getIntArray(R.array.array_mirror_icon);
        String[] titles = context.getResources().getStringArray(R.array.array_mirror_title);

        items = new ArrayList<>();
        for (int i = 0; i < iconRes.length; i++) {
            PatternItem item = new PatternItem();
            int resourceId = iconMirrors.getResourceId(i, R.mipmap.ic_default_none);
            item.setIcon(resourceId);
            item.setTitle(titles[i]);
            if (i == 1) {
                item.setSelect(true);
            }
            items.add(item);
        }
        adapter.submitList(items);
        iconMirrors.recycle();
    }

    /**
     * Returns the live list, not a copy, so callers see the selection changes made by
     * updateSelection.
     */
    public static List getItems(MirrorLayout layout) {
        return layout.items;
    }

    /**
     * Clears every selection flag and then sets the given item, so no other item in the list stays
     * selected. The items are changed in place and never resubmitted, so the adapter is told to
     * rebind every row.
     */
    private void updateSelection(PatternItem item) {
        if (items.isEmpty() || item == null) {
            return;
        }
        for (PatternItem i : items) {
            if (i.isSelect()) {
                i.setSelect(false);
            }
        }
        item.setSelect(true);
        adapter.notifyDataSetChanged();
    }

    /**
     * Reverse of syncRightFlipV, driven by touches on the right half.
     */
    private void syncLeftFlipV() {
        if (leftImage.getDrawable() != null) {
            leftImage.setZoom(rightImage.getCurrentZoom());
            PointF point = rightImage.getScrollPosition();
            leftImage.setScrollPosition(point.x, 1 - point.y);
        }
    }

    /**
     * Reverse of syncRightFlipH, driven by touches on the right half.
     */
    private void syncLeftFlipH() {
        if (leftImage.getDrawable() != null) {
            leftImage.setZoom(rightImage.getCurrentZoom());
            PointF point = rightImage.getScrollPosition();
            leftImage.setScrollPosition(1 - point.x, point.y);
        }
    }

    private void cancel() {
        if (callback != null) {
            callback.onCancel();
        }
    }

    /**
     * Rebuilds the on-screen result at bitmap resolution. Both halves are scaled by the left
     * view's scale, cropped to the visible part using each view's transform offset, and drawn side
     * by side for designs 1 to 4 or stacked for higher designs. The canvas is twice the view size
     * along the join. Design 0 returns sourceBitmap itself. It runs on the worker thread started
     * by the confirm button.
     */
    private synchronized Bitmap createMirroredBitmap() {
        Bitmap left = mirroredBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap right = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);

        // The left view's scale is applied to both halves, and the right view contributes only its
        // offset.
        float ratio = leftImage.getScaleForm().x;
        Log.d(TAG, "scaleRatio:" + ratio);

        Matrix matrix = new Matrix();
        matrix.postScale(ratio, ratio);

        left = Bitmap.createBitmap(left, 0, 0, left.getWidth(), left.getHeight(), matrix, true);
        right = Bitmap.createBitmap(right, 0, 0, right.getWidth(), right.getHeight(), matrix, true);

        // Offsets are truncated to whole pixels. A positive offset makes the crop take the whole
        // scaled half from 0 and centre it; zero or negative makes it take a view-sized window
        // starting |offset| pixels in.
        PointF ltf = getTouchTransform(leftImage);
        int leftPadding = (int) ltf.x;
        int leftTopPadding = (int) ltf.y;
        PointF rtf = getTouchTransform(rightImage);
        int rightPadding = (int) rtf.x;
        int rightTopPadding = (int) rtf.y;

        int width = leftImage.getWidth();
        int height = leftImage.getHeight();

        // Scale the result back only when the crop used the view size on both axes
        boolean needScale = false;

        Bitmap resultBitmap;

        if (designIndex == 0) {
            resultBitmap = sourceBitmap;
        } else if (designIndex > 0 && designIndex < 5) {
            int l1, l2, t1, t2, cropWidth, cropHeight;

            // For example, width 1000 and a left offset of -200 give l1 200, so columns 200 to
            // 1199 of the scaled left half are kept; the right crop starts at its own |offset|.
            l1 = Math.abs(leftPadding);
            t1 = Math.abs(leftTopPadding);
            l2 = Math.abs(rightPadding);
            t2 = Math.abs(rightTopPadding);
            cropWidth = width;
            cropHeight = height;

            // Both crops use the left half's full scaled size, which fits the right half too
            // because flips keep width and height.
            if (leftPadding > 0) {
                cropWidth = left.getWidth();
                l1 = l2 = 0;
            }
            if (leftTopPadding > 0) {
                cropHeight = left.getHeight();
                t1 = t2 = 0;
            }
            needScale = leftPadding <= 0 && leftTopPadding <= 0;

            Bitmap croppedLeft = Bitmap.createBitmap(left, l1, t1, cropWidth, cropHeight);
            Bitmap croppedRight = Bitmap.createBitmap(right, l2, t2, cropWidth, cropHeight);

            // Each half is centred in its own view-width slot; for example, width 1000 and
            // cropWidth 800 put the left crop at x 100 and the right crop at x 1100.
            resultBitmap = Bitmap.createBitmap(width * 2, height, left.getConfig());

            Canvas canvas = new Canvas(resultBitmap);
            int l3 = (width - cropWidth) >> 1;
            int t3 = (height - cropHeight) >> 1;
            int l4 = width + l3;
            int t4 = t3;

            Log.d(TAG, "left1:" + l3);
            Log.d(TAG, "top1:" + t3);
            Log.d(TAG, "left2:" + l4);
            Log.d(TAG, "top2:" + t4);

            canvas.drawBitmap(croppedLeft, l3, t3, null);
            canvas.drawBitmap(croppedRight, l4, t4, null);

            // Scales by 1/ratio to undo the earlier scale; for example, ratio 2 turns a 2000x1000
            // canvas into 1000x500.
            if (needScale) {
                matrix.reset();
                matrix.postScale(1 / ratio, 1 / ratio);
                resultBitmap = Bitmap.createBitmap(resultBitmap, 0, 0, resultBitmap.getWidth(), resultBitmap.getHeight(), matrix, true);
            }
        } else {
            // Same crop rules, but the halves are stacked: the canvas is twice the view height and
            // the second half goes one view height lower. For example, height 1000 and cropHeight
            // 900 put the halves at y 50 and y 1050.
            int l1, l2, t1, t2, cropWidth, cropHeight;

            l1 = Math.abs(leftPadding);
            t1 = Math.abs(leftTopPadding);
            l2 = Math.abs(rightPadding);
            t2 = Math.abs(rightTopPadding);
            cropWidth = width;
            cropHeight = height;

            if (leftPadding > 0) {
                cropWidth = left.getWidth();
                l1 = l2 = 0;
            }
            if (leftTopPadding > 0) {
                cropHeight = left.getHeight();
                t1 = t2 = 0;
            }
            needScale = leftPadding <= 0 && leftTopPadding <= 0;

            Bitmap croppedLeft = Bitmap.createBitmap(left, l1, t1, cropWidth, cropHeight);
            Bitmap croppedRight = Bitmap.createBitmap(right, l2, t2, cropWidth, cropHeight);

            resultBitmap = Bitmap.createBitmap(width, height * 2, left.getConfig());
            Canvas canvas = new Canvas(resultBitmap);
            int l3 = (width - cropWidth) >> 1;
            int t3 = (height - cropHeight) >> 1;
            int l4 = l3;
            int t4 = height + t3;

            Log.d(TAG, "left1:" + l3);
            Log.d(TAG, "top1:" + t3);
            Log.d(TAG, "left2:" + l4);
            Log.d(TAG, "top2:" + t4);

            canvas.drawBitmap(croppedLeft, l3, t3, null);
            canvas.drawBitmap(croppedRight, l4, t4, null);

            if (needScale) {
                matrix.reset();
                matrix.postScale(1 / ratio, 1 / ratio);
                resultBitmap = Bitmap.createBitmap(resultBitmap, 0, 0, resultBitmap.getWidth(), resultBitmap.getHeight(), matrix, true);
            }
        }

        // Frees the scaled copies once they are drawn; the result is handed to the caller as is.
        left.recycle();
        right.recycle();

        return resultBitmap;
    }

    public PointF getTouchTransform(TouchImageView imageView) {
        return imageView.getTransForm();
    }

    /**
     * Left-half touches always drive the right half; the reverse link is set only if the right
     * half has a drawable when this runs.
     */
    public void enableVerticalSync() {
        leftImage.setOnTouchImageViewListener(this::syncRightFlipV);
        if (rightImage.getDrawable() != null) {
            rightImage.setOnTouchImageViewListener(this::syncLeftFlipV);
        }
    }

    /**
     * Like enableVerticalSync, but copies zoom and scroll unchanged in both directions.
     */
    public void enableDirectSync() {
        leftImage.setOnTouchImageViewListener(this::syncRightDirect);
        if (rightImage.getDrawable() != null) {
            rightImage.setOnTouchImageViewListener(this::syncLeftDirect);
        }
    }

    /**
     * Like enableVerticalSync, but mirrors x instead of y.
     */
    public void enableHorizontalSync() {
        leftImage.setOnTouchImageViewListener(this::syncRightFlipH);
        if (rightImage.getDrawable() != null) {
            rightImage.setOnTouchImageViewListener(this::syncLeftFlipH);
        }
    }

    /**
     * Type 1 negates the y scale for a top-to-bottom flip and type 2 negates x for a left-to-right
     * flip; any other type returns null. The filtered createBitmap call keeps the source's width
     * and height.
     */
    public Bitmap flipBitmap(Bitmap source, int type) {
        Matrix matrix = new Matrix();
        switch (type) {
            case 1:
                matrix.preScale(1.0f, -1.0f);
                break;
            case 2:
                matrix.preScale(-1.0f, 1.0f);
                break;
            default:
                return null;
        }
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Copies zoom and scroll unchanged, for designs whose halves show identical images.
     */
    private void syncRightDirect() {
        if (rightImage.getDrawable() != null) {
            rightImage.setZoom(leftImage.getCurrentZoom());
            PointF point = leftImage.getScrollPosition();
            rightImage.setScrollPosition(point.x, point.y);
        }
    }

    private void syncLeftDirect() {
        if (leftImage.getDrawable() != null) {
            leftImage.setZoom(rightImage.getCurrentZoom());
            PointF point = rightImage.getScrollPosition();
            leftImage.setScrollPosition(point.x, point.y);
        }
    }
}
