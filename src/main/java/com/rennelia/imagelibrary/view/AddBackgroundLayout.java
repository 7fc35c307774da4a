/*
 * Composes a bitmap onto a chosen background at a chosen aspect ratio and hands the composed image
 * to a host listener. The constructors inflate the bound layout and wire up the tab strip, the
 * background options and the ratio list, then default to a blurred background at 1:1. Each
 * selection updates the shared BackgroundBean settings and queues a preview redraw on the UI
 * thread, which sizes the background view and the image view to fit the preview container. Apply
 * repeats the same ratio geometry at full bitmap resolution in a UI-thread post and posts the
 * result back to the main looper. setInputBitmap must be called before a preview or an apply has
 * an image to work with.
 */
package com.rennelia.imagelibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.rennelia.imagelibrary.R;

import io.alterac.blurkit.BlurKit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.editor.template.binding.LayoutAddBackgroundBinding;
import app.editor.template.binding.TabItemBinding;
import app.editor.template.model.BackgroundBean;
import app.editor.template.model.ToolbarItem;
import app.imageutil.BitmapTransforms;
import app.imageutil.ImageMatrixUtils;
import app.editor.sticker.ImageSaver;
import app.editor.template.widget.tag.TabAdapter;
import app.editor.template.widget.tag.TabItemHolder;

public class AddBackgroundLayout extends FrameLayout {
    private static final String TAG = AddBackgroundLayout.class.getSimpleName();

    private Context context;
    private LayoutAddBackgroundBinding binding;

    private List<String> tabTitles;

    private ArrayList<ToolbarItem> ratioItems;
    /**
     * On-screen size of the image as displayed in the selectedIndex view, filled in by
     * readCropSize; both stay zero until that posted call runs.
     */
    private int cropWidth;
    private int cropHeight;
    /**
     * Mutable ARGB_8888 copy made by setInputBitmap; while null, the preview returns early.
     */
    private Bitmap inputBitmap;
    /**
     * Current choices shared by the preview and the final render; starts as blur at 1:1 via
     * applyDefaultSettings.
     */
    private BackgroundBean settings = new BackgroundBean();
    private ImageSaver loadingDialog;
    private AddBackgroundLayout.AddBackgroundListener listener;
    private CommonBackgroundLayout.CustomBackgroundCallback backgroundListener;

    public AddBackgroundLayout(@NonNull Context context) {
        this(context, null);
    }


    private void onCloseClicked(View view) {

        if (listener != null) {
            listener.onClose();
        }
    }

    /**
     * Reached only through the main-looper post in renderCroppedBitmap, so the dialog and the
     * listener are touched on the UI thread.
     */
    private void onCropResult(Bitmap result) {
        hideLoading();
        if (listener != null) {
            listener.onApply(result);
        }
    }

    /**
     * Runs on the UI thread, posted by onApplyClicked.
     */
    private void cropInBackground() {

        try {
            renderCroppedBitmap();
        } catch (OutOfMemoryError e) {
            hideLoading();
        }
    }


    /**
     * One dialog is created lazily and then reused for every later apply.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new ImageSaver(getContext());
        }

        loadingDialog.show();
    }

    /**
     * Does nothing when no dialog exists or it is already hidden, so repeated calls are allowed.
     */
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Sizes the preview from the current settings; renderCroppedBitmap repeats the same ratio math
     * without the screen scaling.
     */
    private void updateCropPreview() {
        if (inputBitmap == null) return;
        String ratio = settings.getRatio();
        // The launcher ratio is laid out as 3:6
        if (getResources().getString(R.string.edit_crop_launcher).equals(ratio)) {
            ratio = "3:6";

        }
        // The ratio must be two numbers in the form "W:H"; the ratio titles are stored here
        // directly by onRatioSelected.
        String[] parts = ratio.split(":");
        float ratioW = Float.parseFloat(parts[0]);
        float ratioH = Float.parseFloat(parts[1]);

        float bitmapRatio = (float) inputBitmap.getWidth() / inputBitmap.getHeight();
        float cropRatio = ratioW / ratioH;


        int[] finalRect = new int[2];

        // The target rectangle grows one side so the whole bitmap fits; for example, a 900x1600
        // bitmap at 16:9 keeps height 1600 and gets width 1600/9*16 = 2844.
        if (bitmapRatio < cropRatio) {
            float cropHeight = inputBitmap.getHeight();
            float cropWidth = cropHeight / ratioH * ratioW;
            finalRect = new int[]{(int) cropWidth, (int) cropHeight};
        } else if (((float) inputBitmap.getWidth() / inputBitmap.getHeight()) > cropRatio) {
            float cropWidth = inputBitmap.getWidth();
            float cropHeight = cropWidth / ratioW * ratioH;

            finalRect = new int[]{(int) cropWidth, (int) cropHeight};
        } else {
            finalRect = new int[]{inputBitmap.getWidth(), inputBitmap.getHeight()};
        }

        // Fits the rectangle inside the container; for example, a 1080x1200 container and a
        // 1000x1000 rectangle give min(1.08, 1.2) = 1.08, so 1080x1080.
        float scale = Math.min(binding.previewContainer.getWidth() / (float) finalRect[0],
                binding.previewContainer.getHeight() / (float) finalRect[1]);

        finalRect[0] = (int) (finalRect[0] * scale);
        finalRect[1] = (int) (finalRect[1] * scale);


        // A select type that matches no branch leaves the background view as it was.
        if (BackgroundBean.TYPE_BLUR.equals(settings.getSelectType())) {
            binding.backgroundView.setBlurBackground(inputBitmap);
        } else if (BackgroundBean.TYPE_ONLY_COLOR.equals(settings.getSelectType()) || BackgroundBean.TYPE_SHADE_COLOR.equals(settings.getSelectType())) {
            binding.backgroundView.setGradient(settings.getColor(), settings.getAngle());
        } else if (BackgroundBean.TYPE_CUSTOM.equals(settings.getSelectType())) {

            if (overlayBitmap != null && !overlayBitmap.isRecycled()) {
                binding.backgroundView.setImageBitmap(overlayBitmap);

            }
        } else if (BackgroundBean.TYPE_FULL_IMAGE.equals(settings.getSelectType())) {
            // Decodes the file on every preview; if decoding yields null, the previous background
            // stays.
            Bitmap fillBitmap = BitmapFactory.decodeFile(settings.getFullImagePath());
            if (fillBitmap != null && !fillBitmap.isRecycled()) {
                binding.backgroundView.setFillBitmap(fillBitmap);
            }
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.backgroundView.getLayoutParams();


        layoutParams.width = finalRect[0];
        layoutParams.height = finalRect[1];

        binding.backgroundView.setLayoutParams(layoutParams);

        RectF imageBounds = ImageMatrixUtils.computeBitmapFitRectDefault(cropWidth, cropHeight, inputBitmap);
        // Reuses scale as the ratio between the fitted preview and the image bounds, so the image
        // view grows or shrinks with the background view.
        scale = Math.min(finalRect[0] / imageBounds.width(), finalRect[1] / imageBounds.height());

        RelativeLayout.LayoutParams cropParams = (RelativeLayout.LayoutParams) binding.selectedIndex.getLayoutParams();

        // The int cast rounds down, and the extra pixel offsets that loss.
        cropParams.width = (int) (cropWidth * scale) + 1;
        cropParams.height = (int) (cropHeight * scale) + 1;


        binding.selectedIndex.setLayoutParams(cropParams);
        binding.selectedIndex.setImageBitmap(inputBitmap);

    }

    private int selectedIndex;


    private void onRatioSelected(int position) {
        settings.setRatio(ratioItems.get(position).getTitle());
        scheduleCropPreview();
    }

    public void setInputBitmap(Bitmap inputBitmap) {
        // Keeps a separate mutable copy, so drawing here leaves the caller's bitmap untouched; a
        // null argument throws.
        this.inputBitmap = inputBitmap.copy(Bitmap.Config.ARGB_8888, true);
        binding.selectedIndex.setImageBitmap(this.inputBitmap);
        // Posting to the view defers the size reading until the view has been updated with the new
        // image.
        binding.selectedIndex.post(this::readCropSize);
    }


    private void init(Context context) {
        this.context = context;
        // Inflates with attachToRoot true, so the layout becomes the child of this FrameLayout.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_add_background, this, true);
        binding.applyButton.setOnClickListener(this::onApplyClicked);
        binding.closeButton.setOnClickListener(this::onCloseClicked);
        // Initialised here so that blur backgrounds work on the first preview.
        BlurKit.init(this.context);
        setupTabs();

        setupBackgroundOptions();
        setupRatioList();
        // Must follow setupRatioList because it selects a position in the ratio list.
        applyDefaultSettings();
    }

    private void setupTabs() {
        tabTitles = Arrays.asList(context.getResources().getStringArray(R.array.array_add_background_tab));

        binding.tabLayout.setAdapter(new TabAdapter<String>(tabTitles, 0) {
            @Override
            public View createView(TabItemHolder parent, String item, int position) {
                TabItemBinding itemBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                        R.layout.item_text_background_tab, parent, false);
                itemBinding.tabText.setText(item);
                return itemBinding.getRoot();
            }
        });

        binding.tabLayout.setOnCheckChangeListener(this::onTabChanged);
    }

    private void setupBackgroundOptions() {
        TypedArray iconArray = context.getResources().obtainTypedArray(R.array.array_add_background_icon);
        // This array only supplies the count; the titles array must be at least as long.
        int[] names = context.getResources().getIntArray(R.array.array_add_background_icon);
        String[] titles = context.getResources().getStringArray(R.array.array_add_background_text);

        ArrayList<ToolbarItem> items = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            items.add(new ToolbarItem(iconArray.getResourceId(i, R.mipmap.ic_background_blur), titles[i]));
        }

        // The TypedArray is recycled once its resource ids have been read.
        iconArray.recycle();

        binding.backgroundLayout.setDefaultBackground("模糊背景", "");
        binding.backgroundLayout.setBackgroundData(items);
        // Hides the tab strip while the background options show a secondary list, and restores it
        // on reset.
        binding.backgroundLayout.setSecondaryListListener(new CommonBackgroundLayout.SecondaryListListener() {
            @Override
            public void onShow() {
                binding.tabLayout.setVisibility(GONE);
            }

            @Override
            public void onReset() {
                binding.tabLayout.setVisibility(VISIBLE);
            }
        });
        binding.backgroundLayout.setBackgroundSelectUpdateListener(this::onBackgroundSelected);
    }

    private void setupRatioList() {
        TypedArray iconArray = context.getResources().obtainTypedArray(R.array.array_background_ratio_icon);
        int[] names = context.getResources().getIntArray(R.array.array_background_ratio_icon);
        String[] titles = context.getResources().getStringArray(R.array.array_background_ratio_title);

        ratioItems = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            ToolbarItem item = new ToolbarItem(iconArray.getResourceId(i, R.mipmap.ic_crop_free_normal), titles[i]);
            ratioItems.add(item);
        }

        iconArray.recycle();
        binding.ratioListView.setData(ratioItems);
        binding.ratioListView.setmSelectedLinstener(this::onRatioSelected);
    }

    private void onTabChanged(boolean isChecked, int tabIndex) {
        if (isChecked) {
            // A tab is matched by its title against the resource strings; any other title, or an
            // uncheck event, changes nothing.
            String tabName = tabTitles.get(tabIndex);
            if (context.getResources().getString(R.string.add_tab_background).equals(tabName)) {
                binding.backgroundLayout.setVisibility(View.VISIBLE);
                binding.ratioListView.setVisibility(GONE);
            } else if (context.getResources().getString(R.string.add_tab_ratio).equals(tabName)) {

                binding.backgroundLayout.setVisibility(GONE);
                binding.ratioListView.setVisibility(View.VISIBLE);
            }
        }
    }


    private void onApplyClicked(View view) {
        if (inputBitmap == null) return;
        // The dialog is shown before the render is posted, and onCropResult dismisses it once the
        // result arrives. The render reads the view and settings, so it stays on the UI thread.
        showLoading();
        post(this::cropInBackground);
    }

    private void applyDefaultSettings() {
        settings.setSelectType(BackgroundBean.TYPE_BLUR);

        settings.setRatio(context.getResources().getString(R.string.edit_crop_1_1));
        // The list highlight and the stored ratio agree only if the 1:1 title sits at index 1 of
        // the ratio title array.
        binding.ratioListView.setSelectedPosition(1);
    }

    private void readCropSize() {
        // Reads the displayed image rectangle, then redraws the preview with that size.
        RectF availableRect = ImageMatrixUtils.getImageDisplayRect(binding.selectedIndex);
        cropWidth = (int) availableRect.width();
        cropHeight = (int) availableRect.height();
        scheduleCropPreview();
    }


    private void scheduleCropPreview() {

        // Every preview redraw goes through this post, so updateCropPreview runs on the UI thread
        // after the container has laid out and getWidth and getHeight are non-zero.
        binding.previewContainer.post(this::updateCropPreview);
    }

    /**
     * Builds the output at source resolution: an empty bitmap in the chosen ratio, the background
     * drawn into it, then the input overlaid.
     */
    private void renderCroppedBitmap() {


        String ratio = settings.getRatio();

        if (getResources().getString(R.string.edit_crop_launcher).equals(ratio)) {
            ratio = "3:6";

        }

        String[] parts = ratio.split(":");
        float ratioW = Float.parseFloat(parts[0]);
        float ratioH = Float.parseFloat(parts[1]);

        float bitmapRatio = (float) inputBitmap.getWidth() / inputBitmap.getHeight();
        float cropRatio = ratioW / ratioH;


        int[] finalRect = new int[2];

        if (bitmapRatio < cropRatio) {
            float cropHeight = inputBitmap.getHeight();
            float cropWidth = cropHeight / ratioH * ratioW;
            finalRect = new int[]{(int) cropWidth, (int) cropHeight};
        } else if (((float) inputBitmap.getWidth() / inputBitmap.getHeight()) > cropRatio) {
            float cropWidth = inputBitmap.getWidth();
            float cropHeight = cropWidth / ratioW * ratioH;
            finalRect = new int[]{(int) cropWidth, (int) cropHeight};
        } else {
            finalRect = new int[]{inputBitmap.getWidth(), inputBitmap.getHeight()};
        }

        // Each side is at least the input bitmap's size, because only the side that is short for
        // the ratio grows; for example, 1000x500 at 1:1 gives 1000x1000.
        Bitmap finalBitmap = Bitmap.createBitmap(finalRect[0], finalRect[1], Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(finalBitmap);
        binding.backgroundView.drawContent(canvas);
        final Bitmap result = BitmapTransforms.overlayCentered(finalBitmap, inputBitmap);
        // Hands the result to the main looper, since onCropResult dismisses a dialog and calls the
        // listener.
        new Handler(Looper.getMainLooper()).post(() -> {

            onCropResult(result);


        });

    }


    private Bitmap overlayBitmap;

    /**
     * The background options report either a BackgroundBean with a new look or a callback asking
     * for a custom image.
     */
    private void onBackgroundSelected(Object item) {
        if (item instanceof BackgroundBean) {
            BackgroundBean bean = (BackgroundBean) item;
            if (bean == null) {
                return;
            }
            // Copies the fields one by one, so the chosen ratio in settings is kept.
            settings.setFullImagePath(bean.getFullImagePath());
            settings.setColor(bean.getColor());
            settings.setAngle(bean.getAngle());
            settings.setBackgroundImageBitmap(bean.getBackgroundImageBitmap());
            settings.setSelectType(bean.getSelectType());
            scheduleCropPreview();


        } else if (item instanceof CommonBackgroundLayout.CustomBackgroundCallback) {
            backgroundListener = (CommonBackgroundLayout.CustomBackgroundCallback) item;
            if (listener != null) {
                // The host supplies the image through applyPreviewBitmap.
                listener.requestBitmap(this::applyPreviewBitmap);
            }

        }
    }

    /**
     * Ignores null or recycled bitmaps; otherwise it shows the image and then tells the stored
     * custom-background callback onCancel.
     */
    private void applyPreviewBitmap(final Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {

            return;
        }

        binding.backgroundView.setImageBitmap(bitmap);

        if (backgroundListener != null) {
            backgroundListener.onCancel();
        }

    }


    /**
     * Receives the bitmap a host supplies in answer to requestBitmap.
     */
    public interface BitmapCallback {
        void onResult(Bitmap bitmap);
    }

    /**
     * Host contract: requestBitmap supplies a custom background image, onClose follows the close
     * button, and onApply receives the composed bitmap on the main thread.
     */
    public interface AddBackgroundListener {
        void requestBitmap(BitmapCallback callback);

        void onClose();

        void onApply(Bitmap result);
    }

    /**
     * With no listener set, close and apply still run but their results are dropped.
     */
    public void setmAddBackgroundListener(AddBackgroundListener listener) {
        this.listener = listener;
    }

    public AddBackgroundLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so init always runs exactly once per instance.
     */
    public AddBackgroundLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
