/*
 * Runs the template-based photo puzzle editor. Images named in the arguments are decoded on a
 * worker thread and placed into the first puzzle template that fits their count. Users then change
 * the layout, border, ratio and background, edit single pieces, and add image and text stickers.
 * Images chosen on other screens come back through shared LiveData fields that are reset after
 * each use. Saving renders the background and every clipped piece into an offscreen bitmap scaled
 * to a 1920-pixel width, then passes it to the activity-scoped PuzzleEditViewModel.
 */
package com.pririren.photo.pro.ui.puzzle;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pririren.photo.pro.R;
import com.pririren.photo.pro.ui.select.ImageSelectControlFragment;
import com.pridelor.libbase.adlibrary.AdConfig;
import com.pridelor.libbase.appbase.ad.AdManager;
import com.pridelor.libbase.appbase.ad.SplashActivity;
import com.pridelor.libbase.appbase.ad.dialog.AdDialog;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReportUtil;
import com.pridelor.libbase.ui.selector.ImageSelectFragment;
import com.pridelor.libbase.utils.BitmapSaver;
import com.pridelor.libbase.utils.ToastUtils;
import com.rennelia.imagelibrary.view.CommonBackgroundLayout;
import com.rennelia.imagelibrary.view.CropLayout;
import com.rennelia.imagelibrary.view.FilterLayout;
import com.rennelia.imagelibrary.view.addtext.AddTextLayout;
import com.rennelia.imagelibrary.view.puzzle.PuzzleModelLayout;
import com.xiaopo.flying.puzzle.PuzzleLayout;
import com.xiaopo.flying.puzzle.PuzzleView;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.base.activity.AppLocalConfig;
import app.base.activity.BaseApplication;
import app.base.activity.ViewModelItem;
import app.ui.savecomplete.SaveCompleteFragment;
import app.main.video.ui.dialog.SaveProgressDialog;
import app.textedit.dialog.AddTextDialog;
import app.editor.template.model.BackgroundBean;
import app.editor.template.model.TextStyle;
import app.editor.template.model.ToolbarItem;
import app.imageutil.ImageMatrixUtils;
import app.editor.sticker.ImageSaver;
import app.editor.sticker.StickerFragment;
import app.editor.sticker.StickerView;
import app.editor.template.sticker.puzzle.PuzzleTemplates;
import app.photo.navigation.AppPreferences;
import app.photo.navigation.PhotoApplication;
import app.photo.navigation.RequestCodes;
import app.image.util.BitmapLoader;
import com.pririren.photo.pro.databinding.FragmentPuzzleModelBinding;
import app.photo.studio.main.error.PuzzleLayoutException;
import app.base.activity.BaseFragment;
import app.ui.stickers.model.PuzzleEditViewModel;
import app.ui.stickers.model.PuzzleModelListViewModel;
import app.puzzle.engine.piece.PieceShape;
import app.puzzle.engine.piece.PuzzlePiece;
import app.puzzle.engine.piece.path.PathBuilder;
import app.puzzle.engine.piece.path.PathPiece;
import app.puzzle.engine.piece.round.RoundRectPiece;

public class PuzzleModelFragment extends BaseFragment {

    private static final String TAG = PuzzleModelFragment.class.getSimpleName();
    /**
     * Set from the "puzzleImages" argument in onCreate and used for the first load; later image
     * sets arrive through the shared puzzleImagePaths field instead.
     */
    private ArrayList<String> inputImagePaths = new ArrayList<>();
    private FragmentPuzzleModelBinding binding;
    private PuzzleModelListViewModel viewModel;
    private PuzzleEditViewModel sharedViewModel;
    private List<PuzzleLayout> puzzleLayouts;
    /**
     * Style object of the text sticker last selected. Each style change goes to both the sticker
     * and this object so the two stay in step.
     */
    private TextStyle textEditListener;
    /**
     * Loading dialog, created lazily by showUpLoading and reused for every later load and save.
     */
    private ImageSaver loadingDialog;
    /**
     * Background panel callback, held from the moment the image picker opens until loadSwapImage
     * reports whether the picked image loaded.
     */
    private CommonBackgroundLayout.CustomBackgroundCallback selectedBackground;
    private SaveProgressDialog unusedFragmentActivity;
    /**
     * Tool and edit items. The selection handlers look these up by list position and then compare
     * the item title with string resources.
     */
    private ArrayList<ToolbarItem> bottomItems;
    private ArrayList<ToolbarItem> selectedEditItems;
    /**
     * Text sticker that the text style panel currently edits. It stays null until a text sticker
     * is selected, and every style handler returns early while it is null.
     */
    private StickerView selectedSticker;
    private String savedPath;
    /**
     * Container size, measured once after the first layout. onRatioChanged fits every later ratio
     * inside this original area, not inside the current container size.
     */
    private int viewWidth;
    private int viewHeight;
    /**
     * Pixel size of the saved image. It is recomputed each time the container ratio changes, so it
     * always keeps the container's aspect.
     */
    private int outputWidth;
    private int outputHeight;
    /**
     * Image stickers added while the sticker panel is open, so that closing the panel can remove
     * exactly those stickers again.
     */
    private final ArrayList<StickerView> addedStickers = new ArrayList<>();
    /**
     * The root view is kept when the view is recreated, and isBound makes setupViews run only once
     * per fragment instance.
     */
    private View rootView;
    private boolean isBound;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarDarkFalse();
        // The fragment needs arguments that contain the "puzzleImages" list. Without them this
        // line fails before any view exists.
        inputImagePaths = (ArrayList<String>) getArguments().getSerializable("puzzleImages");
    }

    @Override
    public void onBackPressed() {
        // Each press closes only the topmost open layer: first the crop, filter or sticker panels,
        // then the text style panel, then the piece edit list. Only after that does the press
        // reach the default back handling.
        hideUpLoading();
        if (binding.bottomContainer.getChildCount() > 0 || binding.subPanelContainer.getChildCount() > 0) {
            cancelSelectStatus2();
        } else if (binding.addTextLayout.getVisibility() == View.VISIBLE) {
            setTextPanelVisible(false);
        } else if (binding.selectedEditList.getVisibility() == View.VISIBLE) {
            binding.selectedEditList.setVisibility(View.GONE);
            binding.puzzleView.clearHandlingPieces();
        } else {
            super.onBackPressed();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cached view is returned when the fragment comes back, so the puzzle, stickers and
        // background survive navigation to the picker screens.
        if (rootView == null) {
            rootView = super.onCreateView(inflater, container, savedInstanceState);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Setup runs only once, because the view may be handed back after navigation.
        if (!isBound) {
            super.onViewCreated(view, savedInstanceState);
            binding = (FragmentPuzzleModelBinding) getBinding();
            isBound = true;
            setupViews();
        }
        // Observers are added on every call because they are tied to the view lifecycle owner,
        // which is new for each view. LiveData gives a new observer the latest value again, which
        // is why each handler clears its value once it has used it.
        initObserver();
    }

    private void setupViews() {
        // viewModel must already be set by initViewModel here.
        bottomItems = viewModel.getPuzzleModelItems();
        selectedEditItems = viewModel.getEditIconItems();

        binding.bottomList.setLayoutAndData(R.layout.item_puzzle_free_bottom_list, bottomItems);
        binding.selectedEditList.setLayoutAndData(R.layout.item_puzzle_model_selected_edit, selectedEditItems);

        setupRatioListener();
        setupPuzzleLayoutListener();
        initPuzzleImages();
        setupStickerListeners();
        setupToolListener();
        setupStickerDeleteListener();
    }

    private void setupStickerDeleteListener() {
        // Only deletion is handled, by removing the sticker from the image sticker view. The other
        // events are ignored.
        binding.stickerView.setOnStickerOperateListener(new StickerView.OnStickerOperateListener() {
            @Override
            public void onTopRightClick(StickerView stickerView) {

            }

            @Override
            public void onSelectChanged(StickerView stickerView, boolean visible) {

            }

            @Override
            public void onDelete(StickerView stickerView) {
                binding.stickerView.removeSticker(stickerView);
            }

            @Override
            public void onEdit(StickerView stickerView) {

            }
        });
    }

    private void setupRatioListener() {
        binding.bottomList.setmSelectedLinstener(this::onToolSelected);
    }

    private void initPuzzleImages() {
        // The size is read in a post, so it is taken after the container has been laid out and has
        // a real width. Image loading starts at once, in parallel.
        binding.canvasContainer.post(this::updateContainerSize);
        startBitmapLoading(inputImagePaths);
    }

    private void updateContainerSize() {
        viewWidth = binding.canvasContainer.getWidth();
        viewHeight = binding.canvasContainer.getHeight();
        // Passing the width twice gives a square output, which matches the 1:1 ratio set below. A
        // 1080 px wide container gives 1920 x 1920.
        computeOutputSize(viewWidth, viewWidth);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.canvasContainer.getLayoutParams();
        params.dimensionRatio = "h,1:1";
        binding.canvasContainer.setLayoutParams(params);
    }

    // The output image is scaled so that its width is 1920 px.
    private void computeOutputSize(float w, float h) {
        // For w = 720 and h = 960, s is about 2.667, so the output is 1920 x 2560. The casts
        // truncate any fraction.
        float s = 1920f / w;
        outputWidth = (int) (w * s);
        outputHeight = (int) (h * s);
    }

    private void setupPuzzleLayoutListener() {
        binding.puzzleModelLayout.setPuzzleFreeListener(new PuzzleModelLayout.PuzzleModelListener() {
            @Override
            public void onLayoutSelected(int position) {
                // The images survive a layout change. Bitmaps and paths are collected in the
                // current piece order, the new layout is set, and addPieces fills it again in that
                // order.
                PuzzleLayout layout = puzzleLayouts.get(position);
                LinkedHashMap<Bitmap, String> bitmapStringLinkedHashMap = new LinkedHashMap<>();
                for (PuzzlePiece piece : binding.puzzleView.getPuzzlePieces()) {
                    bitmapStringLinkedHashMap.put(((BitmapDrawable) piece.getDrawable()).getBitmap(), piece.getImagePath());
                }
                binding.puzzleView.setPuzzleLayout(layout);
                binding.puzzleView.addPieces(bitmapStringLinkedHashMap);
                // The new layout has no selected piece, so the piece tools close with it.
                binding.selectedEditList.setVisibility(View.GONE);
            }

            @Override
            public void onPaddingChanged(int value) {
                binding.puzzleView.setPieceRadian(value);
            }

            @Override
            public void onProgressChanged(int value) {
                // The slider value is scaled by 0.4, so 16 gives 6.4, which is the padding
                // applyPuzzleLayout sets at first.
                binding.puzzleView.setPiecePadding(value * 0.4f);
            }

            @Override
            public void onRatioChanged(String ratio) {
                QLog.d(TAG, "ratioUpdate : " + ratio);
                // Example: ratio sizes of 720 x 960 fitted into a 720 x 900 view area give a rect
                // of about 675 x 900. After rounding with +0.5, the output becomes 1920 x 2560.
                int[] sizes = ImageMatrixUtils.computeSizeForRatio(ratio, binding.canvasContainer.getWidth());
                QLog.d(TAG, "w : " + sizes[0] + " h : " + sizes[1]);
                RectF containerRect = ImageMatrixUtils.computeFitRect(viewWidth, viewHeight, sizes[0], sizes[1]);
                QLog.d(TAG, "containerRect : w : " + containerRect.width() + " h : " + containerRect.height());
                int w = (int) (containerRect.width() + 0.5f);
                int h = (int) (containerRect.height() + 0.5f);
                computeOutputSize(w, h);
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.canvasContainer.getLayoutParams();
                layoutParams.width = w;
                layoutParams.height = h;
                binding.canvasContainer.setLayoutParams(layoutParams);
            }

            @Override
            public void onPatternSelected(BackgroundBean bean) {
                // A null selection is ignored and the current background stays.
                if (bean == null) {
                    return;
                }
                QLog.d(TAG, "backgroundUpdate : " + bean.getSelectType());
                // Solid and gradient backgrounds both take their colors and angle.
                if (BackgroundBean.TYPE_ONLY_COLOR.equals(bean.getSelectType()) || BackgroundBean.TYPE_SHADE_COLOR.equals(bean.getSelectType())) {
                    binding.backgroundView.setGradient(bean.getColor(), bean.getAngle());
                } else if (BackgroundBean.TYPE_FULL_IMAGE.equals(bean.getSelectType())) {
                    // The file is decoded at full size on the UI thread. If it cannot be decoded,
                    // the background stays as it was.
                    Bitmap bitmap = BitmapFactory.decodeFile(bean.getFullImagePath());
                    if (bitmap != null) {
                        binding.backgroundView.setFillBitmap(bitmap);
                    }
                } else if (BackgroundBean.TYPE_NONE.equals(bean.getSelectType())) {
                    binding.backgroundView.setImageBitmap(null);
                }
            }

            @Override
            public void onAddBackground() {
                binding.puzzleModelLayout.setVisibility(View.GONE);
            }

            @Override
            public void onBackgroundSelected(CommonBackgroundLayout.CustomBackgroundCallback listener) {
                // The callback is stored before navigating. The picked image comes back through
                // the shared backgroundImagePath field to loadSwapImage, which answers this
                // callback.
                Bundle bundle = new Bundle();
                bundle.putString("type", ImageSelectControlFragment.addBackgroundMode);
                nav().navigate(R.id.showImageSelectControlFragment, bundle);
                selectedBackground = listener;
            }

            @Override
            public void onClose() {
                binding.puzzleModelLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Runs on the worker thread started by startBitmapLoading. Each path is decoded through
     * BitmapLoader at size 540. Paths that fail are dropped, so there can be fewer pieces than
     * paths. The LinkedHashMap keeps the selection order.
     */
    private void buildPuzzleBitmaps(ArrayList<String> ratioImagePathMap) {
        LinkedHashMap<Bitmap, String> bitmapMap = new LinkedHashMap<>();
        for (String path : ratioImagePathMap) {
            Bitmap bitmap = BitmapLoader.loadBitmapSync(mActivity, 540, path);
            if (bitmap != null) {
                bitmapMap.put(bitmap, path);
            }
        }
        // The result is passed back to the main thread, because the views may only be changed
        // there.
        Handler ttHandler = new Handler(Looper.getMainLooper());
        ttHandler.post(() -> onPuzzleBitmapsReady(bitmapMap));
    }

    private void onPuzzleBitmapsReady(LinkedHashMap<Bitmap, String> bitmapMap) {
        // Closes the loading dialog opened by startBitmapLoading.
        hideUpLoading();
        applyPuzzleLayout(bitmapMap);
    }

    private void applyPuzzleLayout(Map<Bitmap, String> map) {
        if (map == null) {
            return;
        }
        // Two or fewer pieces get the shorter edit list. Delete works only above two pieces, so a
        // puzzle never drops below two pieces through delete.
        if (map.size() <= 2) {
            binding.selectedEditList.setData(viewModel.getEditIconItemsExcludingDelete());
        } else {
            binding.selectedEditList.setData(selectedEditItems);
        }
        // Templates are chosen by piece count, and the first one is applied. If none exist, the
        // error is reported and the method returns, leaving the puzzle view as it was.
        puzzleLayouts = PuzzleTemplates.getLayouts(map.size());
        if (puzzleLayouts == null || puzzleLayouts.size() == 0) {
            QLog.d(TAG, "puzzleImageMap : " + map.size());
            if (inputImagePaths != null) {
                QLog.d(TAG, "mInputPuzzleImages : " + inputImagePaths.size());
            }
            CrashReportUtil.reportException(new PuzzleLayoutException("PuzzleLayoutDataIsNoneError"));
            return;
        }
        // Tells the layout panel the piece count, so it can offer templates for that count.
        binding.puzzleModelLayout.setPuzzlePieceCount(map.size());
        // The layout must be set before addPieces fills its pieces with the bitmaps.
        binding.puzzleView.setPuzzleLayout(puzzleLayouts.get(0));
        binding.puzzleView.addPieces(map);
        // The new layout has no selected piece, so the piece tools close with it.
        binding.selectedEditList.setVisibility(View.GONE);
        binding.puzzleView.setTouchEnable(true);
        binding.puzzleView.setNeedDrawLine(false);
        binding.puzzleView.setNeedDrawOuterLine(false);
        binding.puzzleView.setLineSize(4);
        binding.puzzleView.setSelectedLineColor(getResources().getColor(R.color.color_FFFF3E5E));
        binding.puzzleView.setHandleBarColor(getResources().getColor(R.color.color_FFFF3E5E));
        binding.puzzleView.setAnimateDuration(300);
        binding.puzzleView.setPiecePadding(6.4f);
        // Selecting a piece hides the layout panel and shows the piece edit list. The second
        // callback hides the edit list again.
        binding.puzzleView.setOnPieceSelectedListener(new PuzzleView.OnPieceSelectedListener() {
            @Override
            public void onPieceSelected(PuzzlePiece piece, int position) {
                binding.puzzleModelLayout.setVisibility(View.GONE);
                binding.selectedEditList.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPieceUnSelected() {
                binding.selectedEditList.setVisibility(View.GONE);
            }
        });
    }

    private void startBitmapLoading(ArrayList<String> images) {
        // The dialog shown here is closed by onPuzzleBitmapsReady once decoding is done.
        showUpLoading();
        new Thread(() -> buildPuzzleBitmaps(images)).start();
    }

    private void initObserver() {
        ((PhotoApplication) BaseApplication.getInstance()).getShareData().backgroundImagePath.observe(getViewLifecycleOwner(), this::loadSwapImage);
        ((PhotoApplication) BaseApplication.getInstance()).getShareData().replaceImagePath.observe(getViewLifecycleOwner(), this::loadStickerImage);
        ((PhotoApplication) BaseApplication.getInstance()).getShareData().puzzleImagePaths.observe(getViewLifecycleOwner(), this::onPuzzleImagesChanged);
        ((PhotoApplication) BaseApplication.getInstance()).getShareData().stickerImagePath.observe(getViewLifecycleOwner(), this::loadBackgroundImage);
        sharedViewModel.savedPath.observe(getViewLifecycleOwner(), this::onSaveResult);
        sharedViewModel.error.observe(getViewLifecycleOwner(), this::onSaveError);
    }

    private void loadStickerImage(String path) {
        // Handles an image picked in replace mode through replaceImagePath. It is loaded at size
        // 540 and passed with its path to puzzleView.replace. The activity checks skip UI work if
        // the screen closed during loading, and the field is reset to "" so it is not delivered
        // again.
        if (!TextUtils.isEmpty(path)) {
            BitmapLoader.loadBitmapWithCallback(mActivity, 540, path,
                    new BitmapLoader.BitmapCallback() {
                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            if (mActivity != null && !mActivity.isDestroyed() && !mActivity.isFinishing()) {
                                binding.puzzleView.replace(bitmap, path);
                            }
                        }

                        @Override
                        public void onFailed() {
                            if (mActivity != null && !mActivity.isDestroyed() && !mActivity.isFinishing()) {
                                ToastUtils.showShortResource(mActivity, R.string.not_work_image);
                            }
                        }
                    });
            ((PhotoApplication) BaseApplication.getInstance()).getShareData().replaceImagePath.postValue("");
        }
    }

    private void showImagePicker() {
        // The container is cleared first, so only one sticker panel is ever shown.
        binding.subPanelContainer.removeAllViews();
        binding.subPanelContainer.setVisibility(View.VISIBLE);
        StickerFragment fragment = StickerFragment.newInstance();
        getChildFragmentManager().beginTransaction().replace(R.id.sub_panel_container, fragment).commit();
        // The listener is set after commit, which is in time because commit runs the transaction
        // later on the main thread.
        fragment.setStickerListener(new StickerFragment.StickerListener() {
            @Override
            public void onStickerSelected(String filePath) {
                binding.stickerView.addBitmapSticker(BitmapFactory.decodeFile(filePath));
            }

            @Override
            public void onCustomStickerRequested() {
                Bundle b = new Bundle();
                b.putString("type", ImageSelectControlFragment.addStickerMode);
                nav().navigate(R.id.showImageSelectControlFragment, b);
            }

            @Override
            public void onAddCustomClicked() {
                // Clears only the tracking list, so the stickers added during this session stay on
                // the canvas when the panel closes.
                addedStickers.clear();
                cancelSelectStatus2();
            }

            @Override
            public void onClose() {
                // Takes back every sticker added since the panel opened, then closes the panel.
                for (StickerView sticker : addedStickers) {
                    binding.stickerView.removeSticker(sticker);
                }
                addedStickers.clear();
                cancelSelectStatus2();
            }
        });
        // Every sticker the image sticker view adds is recorded, so onClose can undo it.
        binding.stickerView.setmOnAddStickerListener(this::addSticker);
    }

    private void addSticker(StickerView stickerView) {
        addedStickers.add(stickerView);
    }

    private void onPuzzleImagesChanged(ArrayList<String> images) {
        // The add-image picker returns the full list, including the current pieces it preselected,
        // so the whole puzzle is rebuilt from scratch. Posting null stops the list from being
        // delivered again.
        if (images != null && images.size() > 0) {
            startBitmapLoading(images);
            ((PhotoApplication) BaseApplication.getInstance()).getShareData().puzzleImagePaths.postValue(null);
        }
    }

    private void loadBackgroundImage(String path) {
        // Handles an image picked on the sticker picker through stickerImagePath. It is loaded at
        // size 540 and added as an image sticker, and the field is reset to "".
        if (!TextUtils.isEmpty(path)) {
            BitmapLoader.loadBitmapWithCallback(mActivity, 540, path,
                    new BitmapLoader.BitmapCallback() {
                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            if (mActivity != null && !mActivity.isDestroyed() && !mActivity.isFinishing()) {
                                binding.stickerView.addBitmapSticker(bitmap);
                            }
                        }

                        @Override
                        public void onFailed() {
                            if (mActivity != null && !mActivity.isDestroyed() && !mActivity.isFinishing()) {
                                ToastUtils.showShortResource(mActivity, R.string.not_work_image);
                            }
                        }
                    });
            ((PhotoApplication) BaseApplication.getInstance()).getShareData().stickerImagePath.postValue("");
        }
    }

    private void onSaveResult(String path) {
        // Opens the save-complete screen with the saved file. Posting null stops the same result
        // from navigating again when this screen is shown once more.
        if (!TextUtils.isEmpty(path)) {
            savedPath = path;
            if (!TextUtils.isEmpty(savedPath)) {
                nav().navigate(R.id.showSaveCompleteFragment, SaveCompleteFragment.fileArgs(savedPath));
            }
            sharedViewModel.savedPath.postValue(null);
        }
    }

    private void onSaveError(Exception e) {
        // Shows the error message once, then clears the field so the toast does not come back.
        if (e != null) {
            ToastUtils.showShort(mActivity, mActivity.getString(R.string.error_puzzle_save) + " : " + e.getMessage());
            sharedViewModel.error.postValue(null);
        }
    }

    private void loadSwapImage(String path) {
        // Handles an image picked from the background panel. It is loaded at size 1080 into the
        // background view, and the panel callback then hears onCancel on success or onClose on
        // failure.
        if (!TextUtils.isEmpty(path)) {
            BitmapLoader.loadBitmapWithCallback(mActivity, 1080, path,
                    new BitmapLoader.BitmapCallback() {
                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            if (mActivity != null && !mActivity.isDestroyed() && !mActivity.isFinishing()) {
                                binding.backgroundView.setImageBitmap(bitmap);
                                if (selectedBackground != null) {
                                    selectedBackground.onCancel();
                                }
                            }
                        }

                        @Override
                        public void onFailed() {
                            if (mActivity != null && !mActivity.isDestroyed() && !mActivity.isFinishing()) {
                                if (selectedBackground != null) {
                                    selectedBackground.onClose();
                                }
                                ToastUtils.showShortResource(mActivity, R.string.not_work_image);
                            }
                        }
                    });
            ((PhotoApplication) BaseApplication.getInstance()).getShareData().backgroundImagePath.postValue("");
        }
    }

    private void showEditPanels() {
        // Brings back the bars hidden by showAddTextDialog and closes any open panel. It runs
        // whenever the text dialog closes.
        binding.bottomLayout.setVisibility(View.VISIBLE);
        binding.bottomList.setVisibility(View.VISIBLE);
        cancelSelectStatus2();
    }

    /**
     * Writes an edited piece to a cache file and returns its path, or "" when the write fails.
     */
    private String cachePiece(Bitmap bitmap) {
        String path = new File(mActivity.getCacheDir(), "puzzle_" + System.currentTimeMillis() + ".png").getPath();
        return BitmapSaver.saveBitmap(bitmap, path) ? path : "";
    }

    private void openCropEditor(Bitmap bitmap) {
        CropLayout layout = new CropLayout(mActivity);
        layout.setBitmap(bitmap);
        layout.setmCropEditListener(new CropLayout.CropListener() {
            @Override
            public void onCrop(Bitmap cropped) {
                // The cropped bitmap is written to a cache file, whose path replaces the selected
                // piece's, so adding photos later reloads the cropped image.
                binding.puzzleView.replace(cropped, cachePiece(cropped));
                cancelSelectStatus2();
            }

            @Override
            public void onClose() {
                cancelSelectStatus2();
            }
        });
        showBottomPanel(layout);
    }

    private void openFilterEditor(Bitmap bitmap) {
        FilterLayout layout = new FilterLayout(mActivity);
        layout.setBitmap(bitmap);
        layout.setCallback(new FilterLayout.FilterCallback() {

            @Override
            public void onFilterResult(Bitmap filteredBitmap) {
                // The filtered bitmap replaces the selected piece's image with a cache file's
                // path, the same way crop does.
                binding.puzzleView.replace(filteredBitmap, cachePiece(filteredBitmap));
                cancelSelectStatus2();
            }

            @Override
            public void onCancel() {
                cancelSelectStatus2();
            }
        });
        showBottomPanel(layout);
    }

    private void onToolSelected(int pos) {
        // Items are matched by their displayed title. The doodle item matches but does nothing.
        if (getResources().getString(R.string.puzzle_model_layout).equals(bottomItems.get(pos).getTitle())) {
            binding.puzzleModelLayout.setVisibility(View.VISIBLE);
            // The layout, border and background tools all open the same panel, on tab 0, 1 and 2.
            binding.puzzleModelLayout.setTabSelectPosition(0);
        } else if (getResources().getString(R.string.text_edit_border).equals(bottomItems.get(pos).getTitle())) {
            binding.puzzleModelLayout.setVisibility(View.VISIBLE);
            binding.puzzleModelLayout.setTabSelectPosition(1);
        } else if (getResources().getString(R.string.text_add_image).equals(bottomItems.get(pos).getTitle())) {
            showImagePicker();
        } else if (getResources().getString(R.string.text_add_text).equals(bottomItems.get(pos).getTitle())) {
            startAddText();
        } else if (getResources().getString(R.string.puzzle_background).equals(bottomItems.get(pos).getTitle())) {
            binding.puzzleModelLayout.setVisibility(View.VISIBLE);
            binding.puzzleModelLayout.setTabSelectPosition(2);
        } else if (getResources().getString(R.string.text_add_doodle).equals(bottomItems.get(pos).getTitle())) {

        } else if (getResources().getString(R.string.text_add).equals(bottomItems.get(pos).getTitle())) {
            Bundle bundle = new Bundle();
            bundle.putString("selectType", ImageSelectFragment.SELECT_TYPE_MULTI);
            bundle.putString("type", ImageSelectControlFragment.puzzleAddMode);
            // Multi-select, with at most 18 images. The current piece paths are preselected, and
            // the result comes back through puzzleImagePaths to onPuzzleImagesChanged.
            bundle.putInt("limitCount", 18);
            ArrayList<String> defaultList = new ArrayList<>();
            List<PuzzlePiece> puzzlePieces = binding.puzzleView.getPuzzlePieces();
            for (PuzzlePiece piece : puzzlePieces) {
                defaultList.add(piece.getImagePath());
            }
            bundle.putSerializable("defaultSelectedList", defaultList);
            nav().navigate(R.id.showImageSelectControlFragment, bundle);
        }
    }

    private void setupToolListener() {
        binding.selectedEditList.setmSelectedLinstener(this::onBottomItemSelected);
    }

    private void onBottomItemSelected(int pos) {
        handleEditAction(selectedEditItems.get(pos).getTitle());
    }

    private void handleEditAction(String action) {
        // Every action works on the piece the puzzle view is handling now. It returns early when
        // that piece has no drawable or its bitmap was recycled.
        PuzzlePiece handlingPiece = binding.puzzleView.getHandlingPiece();
        BitmapDrawable bitmapDrawable = (BitmapDrawable) handlingPiece.getDrawable();
        if (bitmapDrawable == null) {
            return;
        }
        Bitmap bitmap = bitmapDrawable.getBitmap();
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        if (getResources().getString(R.string.edit_crop).equals(action)) {
            openCropEditor(bitmap);
        } else if (getResources().getString(R.string.text_filter).equals(action)) {
            openFilterEditor(bitmap);
        } else if (getResources().getString(R.string.edit_horizontal).equals(action)) {
            binding.puzzleView.flipHorizontally();
        } else if (getResources().getString(R.string.edit_vertical).equals(action)) {
            binding.puzzleView.flipVertically();
        } else if (getResources().getString(R.string.puzzle_model_swap).equals(action)) {
            binding.puzzleView.swapHandlingPiece();
        } else if (getResources().getString(R.string.puzzle_model_delete).equals(action)) {
            List<PuzzlePiece> puzzlePiecess = binding.puzzleView.getPuzzlePieces();
            // Delete runs only above two pieces. The remaining pieces are placed again by
            // applyPuzzleLayout, which resets to the first template for the new count: 4 pieces
            // becomes the first 3-piece layout.
            if (puzzlePiecess.size() > 2) {
                LinkedHashMap<Bitmap, String> bitmapStringLinkedHashMap = new LinkedHashMap<>();
                for (PuzzlePiece piece : puzzlePiecess) {
                    if (piece != binding.puzzleView.getHandlingPiece()) {
                        bitmapStringLinkedHashMap.put(((BitmapDrawable) piece.getDrawable()).getBitmap(), piece.getImagePath());
                    }
                }
                binding.selectedEditList.setVisibility(View.GONE);
                if (bitmapStringLinkedHashMap.size() > 0) {
                    applyPuzzleLayout(bitmapStringLinkedHashMap);
                }
            }
        } else if (getResources().getString(R.string.puzzle_model_replace).equals(action)) {
            Bundle bundle = new Bundle();
            // The new image comes back through replaceImagePath and is applied by
            // loadStickerImage.
            bundle.putString("type", ImageSelectControlFragment.puzzleReplaceMode);
            nav().navigate(R.id.showImageSelectControlFragment, bundle);
        }
    }

    /**
     * Passed to the layout through getDataBindingConfig under CODE_CLICK, so its methods handle
     * the back and save clicks.
     */
    public class SaveActionHandler {

        public void onBackClicked() {
            nav().navigateUp();
        }

        public void onSaveClicked() {
            boolean topDeducted = AppLocalConfig.getInstance().isAdIntervalElapsed();
            // The ad dialog appears only when the "save_common" ad is on and the ad interval has
            // passed. Otherwise the image is saved at once.
            if (AdConfig.getInstance().isEnabled("save_common") && topDeducted) {
                AdDialog dialog = new AdDialog();
                dialog.setCallback(new AdDialog.AdDialogCallback() {
                    @Override
                    public void onConfirm() {
                        // If showInterstitial returns false, the image is saved at once. Otherwise
                        // it is saved when the ad closes or fails, so each confirm leads to
                        // exactly one save.
                        if (!AdManager.getInstance().showInterstitial(mActivity, "save_common",
                                SplashActivity.class, getString(R.string.app_name), mActivity.getApplicationInfo().icon,
                                new AdManager.AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        doSave();
                                    }

                                    @Override
                                    public void onAdFailed() {
                                        doSave();
                                    }
                                })) {
                            doSave();
                        }
                    }
                });
                dialog.show(getChildFragmentManager(), "VideoEditSaveDialog");
            } else {
                doSave();
            }
        }
    }

    private void doSave() {
        prepareSave();
    }

    private void prepareSave() {
        showUpLoading();
        // Rendering is queued on the container, so it starts on the UI thread after prepare and
        // reads the container width there.
        binding.canvasContainer.post(this::startPuzzleRender);
    }

    private void startPuzzleRender() {
        // Scale from screen pixels to output pixels. A 720 px wide container with a 1920 output
        // gives about 2.667.
        float f = (float) outputWidth / binding.canvasContainer.getWidth();
        QLog.d(TAG, "mOutWidth : " + outputWidth);
        QLog.d(TAG, "rlImageContainer.getWidth : " + binding.canvasContainer.getWidth());
        QLog.d(TAG, "ratio : " + f);
        // Rendering runs on a new thread, so large bitmaps are not drawn on the UI thread.
        new Thread(() -> renderPuzzleResult(f)).start();
    }

    private void renderPuzzleResult(float ratio) {

        // Both sticker lists are handed to the shared view model along with the puzzle bitmap.
        sharedViewModel.setItemList(binding.stickerView.getAllStickerView());
        sharedViewModel.setStickerMap(binding.textStickerView.getAllStickerView());
        List<PuzzlePiece> puzzlePieces = binding.puzzleView.getPuzzlePieces();
        if (puzzlePieces != null && puzzlePieces.size() != 0) {
            // One ARGB_8888 bitmap at output size. At 1920 x 1920 that is 1920 * 1920 * 4 =
            // 14,745,600 bytes.
            Bitmap bitmap = Bitmap.createBitmap(outputWidth, outputHeight, Bitmap.Config.ARGB_8888);
            Canvas mCanvas = new Canvas(bitmap);

            // The background is drawn first, so the pieces appear on top of it.
            binding.backgroundView.drawContent(mCanvas);
            for (PuzzlePiece piece : puzzlePieces) {
                // Each piece is drawn clipped to its scaled shape path.
                PieceShape pieceShape = piece.getShape();
                Path path = null;
                if (pieceShape instanceof PathPiece) {
                    PathPiece pathPiece = (PathPiece) pieceShape;
                    // Path shapes are rebuilt by PathBuilder from their lines, padding and
                    // corners, scaled by ratio.
                    path = PathBuilder.buildPath(
                            pathPiece.getRadian(), pathPiece.getLeftLine(),
                            pathPiece.getTopLine(), pathPiece.getRightLine(),
                            pathPiece.getBottomLine(),
                            pathPiece.getPaddingLeft(), pathPiece.getPaddingTop(),
                            pathPiece.getPaddingRight(), pathPiece.getPaddingBottom(),
                            pathPiece.getCornerPoints(), ratio);
                } else if (pieceShape instanceof RoundRectPiece) {
                    RectF rectF = ImageMatrixUtils.scaleRect(pieceShape.getAreaRect(), ratio);
                    path = new Path();
                    // The radian is a percentage of half the shorter side. A 300 x 200 rect with
                    // radian 50 gives 0.5 * 100 = a 50 px corner radius.
                    float fr = pieceShape.getRadian() / 100f;
                    float rr = Math.min(rectF.width(), rectF.height()) / 2f;
                    path.addRoundRect(rectF, fr * rr, fr * rr, Path.Direction.CCW);
                }
                // Each piece gets its own layer, so SRC_IN blends only with this piece's white
                // path and not with the background or earlier pieces.
                int id = mCanvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
                Bitmap drawBitmap = ((BitmapDrawable) piece.getDrawable()).getBitmap();
                Paint bitmapPaint = new Paint(((BitmapDrawable) piece.getDrawable()).getPaint());
                bitmapPaint.setColor(Color.WHITE);
                // The on-screen matrix is copied and then scaled by ratio, which maps the image
                // from view pixels to output pixels without changing the piece.
                Matrix drawMatrix = new Matrix(piece.getMatrix());
                drawMatrix.postScale(ratio, ratio);
                mCanvas.drawPath(path, bitmapPaint);
                // SRC_IN keeps bitmap pixels only where the path was drawn, which clips the image
                // to the piece shape.
                bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                mCanvas.drawBitmap(drawBitmap, drawMatrix, bitmapPaint);
                // The paint is a copy of the drawable's paint, so the drawable's own paint is
                // never changed; the copy's transfer mode is reset after the draw.
                bitmapPaint.setXfermode(null);
                mCanvas.restoreToCount(id);
            }
            sharedViewModel.setBitmap(bitmap);
            // The container rect stays in on-screen pixels, while the bitmap is in output pixels.
            sharedViewModel.setCropRect(new RectF(0, 0, binding.canvasContainer.getWidth(), binding.canvasContainer.getHeight()));
            sharedViewModel.startComposeThread();
        } else {
            ToastUtils.showShortResource(mActivity, R.string.error_invalid_image);

            // The loading dialog must be closed on the main thread, because this method runs on a
            // worker thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    hideUpLoading();
                }
            });
        }
    }

    @Override
    public void showUpLoading() {
        // The dialog is created on first use and then shown again on later calls.
        if (loadingDialog == null) {
            loadingDialog = new ImageSaver(getContext());
        }
        loadingDialog.show();
    }

    @Override
    public void hideUpLoading() {
        // Only dismisses a dialog that exists and is showing, so extra calls do nothing.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    public void cancelSelectStatus2() {
        QLog.d(TAG, "cancelSelectStatus()");
        // Empties and hides both panel containers, which closes the crop, filter and sticker
        // panels at once.
        binding.subPanelContainer.removeAllViews();
        binding.subPanelContainer.setVisibility(View.GONE);
        binding.bottomContainer.removeAllViews();
        binding.bottomContainer.setVisibility(View.GONE);
    }

    @Override
    public String getChinesePageName() {
        return "模板拼图页面";
    }

    @Override
    public ViewModelItem getDataBindingConfig() {
        // Binds the fragment layout to viewModel and passes a new SaveActionHandler as the click
        // parameter.
        return new ViewModelItem(R.layout.fragment_puzzle_model, RequestCodes.CODE_26, viewModel)
                .putExtra(RequestCodes.CALLBACK, new SaveActionHandler());
    }

    @Override
    public void initViewModel() {
        // The list model belongs to this fragment. The edit model belongs to the activity, so the
        // save result and error are shared with other screens of the same activity.
        viewModel = getFragmentViewModel(PuzzleModelListViewModel.class);
        sharedViewModel = getActivityViewModel(PuzzleEditViewModel.class);
    }

    @Override
    public boolean isAddStatusBarPadding() {
        return true;
    }

    @Override
    public boolean needBackPressed() {
        return true;
    }

    private void startAddText() {
        // Opens the text dialog with no default text, and adds the entered text as a new sticker.
        showAddTextDialog("", this::applyAddedText);
    }

    private void showAddTextDialog(String defaultText, AddTextDialog.OnAddTextListener listener) {
        AddTextDialog dialog = new AddTextDialog();
        // Only non-empty text is passed to the dialog as default text.
        if (!TextUtils.isEmpty(defaultText)) {
            dialog.setDefaultText(defaultText);
        }
        dialog.setAutoDismiss(true);
        dialog.setOnAddTextListener(listener);
        dialog.setOnDismissListener(this::showEditPanels);
        // INVISIBLE keeps the bars' space, so the layout does not jump while the dialog is open.
        binding.bottomLayout.setVisibility(View.INVISIBLE);
        binding.bottomList.setVisibility(View.INVISIBLE);
        dialog.show(getChildFragmentManager(), "AddTextDialog");
    }

    private void applyAddedText(TextView textView) {
        // The text is trimmed before it is added, so surrounding spaces never reach the sticker.
        binding.textStickerView.addSticker(textView.getText().toString().trim());
    }

    private void showBottomPanel(ViewGroup view) {
        // Only one bottom panel is kept at a time.
        binding.bottomContainer.removeAllViews();
        binding.bottomContainer.addView(view);
        binding.bottomContainer.setVisibility(View.VISIBLE);
    }

    private void setupStickerListeners() {
        binding.textStickerView.setOnStickerOperateListener(new StickerView.OnStickerOperateListener() {
            @Override
            public void onSelectChanged(StickerView stickerView, boolean visible) {
                // Only a selection opens the style panel and takes that sticker's style.
                // Deselection is handled through setmSelectedNoneListener.
                if (visible) {
                    setTextPanelVisible(true);
                    selectedSticker = stickerView;
                    textEditListener = binding.textStickerView.getStickerState(stickerView);
                    binding.addTextLayout.setmAddTextBean(binding.textStickerView.getStickerState(stickerView));
                }
            }

            @Override
            public void onTopRightClick(StickerView stickerView) {

            }

            @Override
            public void onDelete(StickerView stickerView) {
                // The sticker is hidden by setting its visibility, not removed from the text
                // sticker view (which has dropped it from its stickers), and the style panel
                // closes.
                if (stickerView != null) {
                    stickerView.setVisibility(View.GONE);
                    setTextPanelVisible(false);
                }
            }

            @Override
            public void onEdit(StickerView stickerView) {
                String text = stickerView != null ? stickerView.getmText() : null;
                // Opens the dialog filled with the sticker's current text, and writes back the
                // trimmed result.
                showAddTextDialog(text, view -> {
                    if (stickerView != null) {
                        stickerView.setText(view.getText().toString().trim());
                    }
                });
            }
        });
        // The style panel closes when the text sticker view reports that nothing is selected.
        binding.textStickerView.setmSelectedNoneListener(this::hideTextPanel);
        binding.addTextLayout.setAddTextLinstener(new AddTextLayout.AddTextListener() {

            @Override
            public void onPositionZeroSelected() {
                // The style panel is reset before the dialog opens for the selected sticker's
                // text.
                if (binding.addTextLayout.getVisibility() == View.VISIBLE) {
                    binding.addTextLayout.clearSelection();
                }
                String text = selectedSticker != null ? selectedSticker.getmText() : null;
                showAddTextDialog(text, view -> setTextFromView(view));
            }

            private void setTextFromView(TextView textView) {
                if (selectedSticker != null) {
                    selectedSticker.setText(textView.getText().toString().trim());
                }
            }

            @Override
            public void onPositionFourSelected() {
                setTextPanelVisible(false);
                binding.textStickerView.clearSelection();
            }

            @Override
            public void onTextSizeChanged(int alpha) {
                if (selectedSticker == null) {
                    return;
                }
                selectedSticker.setBoxBackgroundAlpha(alpha);
                if (textEditListener != null) {
                    textEditListener.setBackgroundAlpha(alpha);
                }
            }

            @Override
            public void onAlignmentChanged(int alignment) {
                if (selectedSticker == null) {
                    return;
                }
                selectedSticker.setTextAlpha(alignment);
                if (textEditListener != null) {
                    textEditListener.setTextAlpha(alignment);
                }
            }

            @Override
            public void onColorsChanged(int[] colors) {
                if (selectedSticker == null) {
                    return;
                }
                // Only the first color goes to the sticker, while the style keeps the whole array.
                selectedSticker.setTextColor(colors[0]);
                if (textEditListener != null) {
                    textEditListener.setTextColors(colors);
                }
            }

            @Override
            public void onBoldToggled(boolean bold) {
                if (selectedSticker == null) {
                    return;
                }
                // The bold flag is applied as the stroke setting.
                selectedSticker.setIsStroke(bold);
                if (textEditListener != null) {
                    textEditListener.setStroke(bold);
                }
            }

            @Override
            public void onGradientChanged(int[] gradientColors, int gradientType) {
                if (selectedSticker == null) {
                    return;
                }
                selectedSticker.setGradientColors(gradientColors, gradientType);
                if (textEditListener != null) {
                    textEditListener.setBackgroundColorAngle(gradientType);
                    textEditListener.setBackgroundColors(gradientColors);
                }
            }

            @Override
            public void onTypefaceSelected(String fontPath) {
                if (selectedSticker == null) {
                    return;
                }
                // An empty font path means the default typeface. Any other path is loaded from the
                // app assets.
                if (TextUtils.isEmpty(fontPath)) {
                    selectedSticker.setTypeface(Typeface.DEFAULT);
                } else {
                    AssetManager am = mActivity.getAssets();
                    selectedSticker.setTypeface(Typeface.createFromAsset(am, fontPath));
                }
                if (textEditListener != null) {
                    textEditListener.setTypefacePath(fontPath);
                }
            }
        });
    }

    private void setTextPanelVisible(boolean visible) {
        // The panel is switched only when its state actually changes, and the tool list is hidden
        // while the panel is shown.
        if (visible) {
            if (binding.addTextLayout.getVisibility() == View.GONE) {
                binding.addTextLayout.setVisibility(View.VISIBLE);
                binding.bottomList.setVisibility(View.INVISIBLE);
            }
        } else if (binding.addTextLayout.getVisibility() == View.VISIBLE) {
            binding.addTextLayout.setVisibility(View.GONE);
            binding.bottomList.setVisibility(View.VISIBLE);
            // Resetting on hide means the next selection opens a clean panel.
            binding.addTextLayout.clearSelection();
        }
    }

    private void hideTextPanel() {
        // Used as the text sticker view's callback for when nothing is selected.
        setTextPanelVisible(false);
    }
}
