/*
 * Runs the free-form collage editor: it loads the chosen photos as movable image stickers placed
 * by a layout read from an asset JSON, lets the user add text and picture stickers, change the
 * background and aspect ratio, and crop, filter or flip single photos, then exports the board.
 * Startup goes from onCreate, which reads the image paths, to onViewCreated and initEditor, which
 * bind the listeners and start loadPuzzleConfig; that starts a background load whose end
 * re-enables photo selection on the main thread. Edit panels share two overlay containers that
 * cancelSelectStatus always clears together. Saving may first show a video ad, then draws the
 * background into a fixed-width bitmap and hands it, with both sticker layers, to
 * PuzzleEditViewModel, whose savedPath result opens the save-complete page.
 */
package com.pririren.photo.pro.ui.puzzle;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Typeface;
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

import com.google.gson.Gson;
import com.pririren.photo.pro.R;
import com.pririren.photo.pro.ui.select.ImageSelectControlFragment;
import com.pridelor.libbase.adlibrary.AdManager;
import com.pridelor.libbase.appbase.ad.SplashActivity;
import com.pridelor.libbase.appbase.ad.dialog.AdDialog;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReportUtil;
import com.pridelor.libbase.utils.ToastUtils;
import com.rennelia.imagelibrary.bean.PuzzleFreeBean;
import com.rennelia.imagelibrary.bean.PuzzleFreeEntity;
import com.rennelia.imagelibrary.view.CommonBackgroundLayout;
import com.rennelia.imagelibrary.view.CropLayout;
import com.rennelia.imagelibrary.view.FilterLayout;
import com.rennelia.imagelibrary.view.addtext.AddTextLayout;
import com.rennelia.imagelibrary.view.puzzle.PuzzleFreeLayout;

import java.util.ArrayList;
import java.util.List;

import app.base.activity.AppLocalConfig;
import app.base.activity.BaseApplication;
import app.base.activity.ViewModelItem;
import app.ui.savecomplete.SaveCompleteFragment;
import app.imageutil.AssetUtils;
import app.imageutil.BitmapTransforms;
import app.imageutil.ImageMatrixUtils;
import app.imageutil.ProportionalRect;
import app.editor.template.model.BackgroundBean;
import app.editor.template.model.TextStyle;
import app.editor.template.model.ToolbarItem;
import app.editor.sticker.ImageSaver;
import app.editor.sticker.StickerFragment;
import app.editor.sticker.StickerView;
import app.textedit.dialog.AddTextDialog;
import app.photo.navigation.BottomTabViewModel;
import app.photo.navigation.PhotoApplication;
import app.photo.navigation.RequestCodes;
import app.base.activity.BaseFragment;
import com.pririren.photo.pro.databinding.FragmentPuzzleFreeBinding;
import app.image.util.BitmapLoader;
import app.ui.stickers.model.EditorNavigatorLegacy;
import app.ui.stickers.model.PuzzleEditViewModel;
import app.ui.stickers.model.ResourceItemViewModel;

public class PuzzleFreeFragment extends BaseFragment {

    private static final String TAG = PuzzleFreeFragment.class.getSimpleName();
    /**
     * Border width applied to every image sticker at startup; the stroke slider later replaces it
     * with progress / 10.
     */
    private int defaultStrokeWidth = 2;
    private FragmentPuzzleFreeBinding binding;

    private BottomTabViewModel pageViewModel;
    private ResourceItemViewModel fragmentViewModel;

    private PuzzleEditViewModel editViewModel;

    private ArrayList<ToolbarItem> stickerAdapter;
    private ArrayList<ToolbarItem> bottomStickers;

    private boolean viewInitialized;

    /**
     * Size of containerLayout as first measured by measureCanvas; the Full ratio restores it and
     * every other ratio is fitted inside it.
     */
    private int fullWidth;
    private int fullHeight;

    /**
     * Pixel size of the exported bitmap, recomputed whenever the board size changes; its width is
     * held at 1920.
     */
    private int outWidth;
    private int outHeight;

    private ArrayList<String> puzzleImages;

    private ImageSaver loadingDialog;

    private List<PuzzleFreeBean> puzzleBeans;

    /**
     * Tag given to every photo sticker; only stickers carrying it open the crop/filter/flip list
     * when selected.
     */
    private String puzzleTag = "puzzle";
    private CommonBackgroundLayout.CustomBackgroundCallback backgroundListener;
    /**
     * Style record of the selected text sticker; each text-panel change is written both to the
     * sticker and to this object.
     */
    private TextStyle activeBackground;
    private View rootView;
    private StickerView textSticker;
    /**
     * Stickers added while the sticker picker is open, so closing the picker can take them off the
     * board again.
     */
    private final ArrayList<StickerView> stickerList = new ArrayList<>();
    /**
     * Photo sticker that crop, filter and flip act on; it is set only by selecting a puzzle-tagged
     * sticker and stays set after deselection.
     */
    public StickerView selectedSticker;

    @Override
    public ViewModelItem getDataBindingConfig() {
        return new ViewModelItem(R.layout.fragment_puzzle_free, RequestCodes.CODE_26, fragmentViewModel);
    }

    @Override
    public void showUpLoading() {
        // Creates the dialog on first use and reuses it afterwards, so repeated calls never stack
        // dialogs.
        if(loadingDialog == null) {
            loadingDialog = new ImageSaver(getContext());
        }
        loadingDialog.show();
    }

    @Override
    public void hideUpLoading() {
        // Safe to call when nothing is showing; the save flow and back handling both call it
        // unconditionally.
        if(loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void initViewModel() {
        fragmentViewModel = getFragmentViewModel(ResourceItemViewModel.class);
        pageViewModel = getActivityViewModel(BottomTabViewModel.class);
        editViewModel = getActivityViewModel(PuzzleEditViewModel.class);
    }

    @Override
    public boolean needBackPressed() {
        return true;
    }

    @Override
    public void onBackPressed() {
        hideUpLoading();
        if(binding.bottomContainer.getChildCount() > 0 ||
                binding.editFullContainer.getChildCount() > 0) {
            cancelSelectStatus();
        } else if(binding.addTextLayout.getVisibility() == View.VISIBLE) {
                setAddTextPanelVisible(false);
        } else if(binding.stickerEditList.getVisibility() == View.VISIBLE) {
            binding.stickerEditList.setVisibility(View.GONE);
        } else if(binding.puzzleFreeLayout.getVisibility() == View.VISIBLE) {
            binding.puzzleFreeLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStatusBarDarkFalse();
        // The returned bundle is discarded; the paths are read by the helper on the next line.
        getArguments();
        try {
            // On failure the list becomes empty rather than null, so loadPuzzleConfig shows its
            // no-image toast instead of crashing.
            puzzleImages = getStringArrayListArgument("puzzleImages");
        } catch (Exception e) {
            e.printStackTrace();
            CrashReportUtil.reportException(new Exception("ArrayList is null :"+e.getMessage()));
            puzzleImages = new ArrayList<>();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view tree is cached in a field, so when the fragment's view is recreated (for
        // example after returning from a picker) the same board with its stickers is shown again
        // instead of a fresh layout.
        if(rootView == null) {
            rootView = super.onCreateView(inflater, container, savedInstanceState);
        }
        return rootView;
    }

    @Override
    public boolean isAddStatusBarPadding() {
        return true;
    }

    @Override
    public String getChinesePageName() {
        return "\u81ea\u7531\u62fc\u56fe\u9875\u9762";
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        // Because the cached root view comes back on recreation, bindings, lists and editor setup
        // run only on the first call; repeating them would reload the photos and duplicate
        // listeners.
        if(!viewInitialized) {
            super.onViewCreated(view, savedInstanceState);

            binding = (FragmentPuzzleFreeBinding)getBinding();
            viewInitialized = true;

            stickerAdapter = fragmentViewModel.loadFreeIcons();

            bottomStickers = fragmentViewModel.loadEditStickers();

            binding.stickerEditList.setLayoutAndData(R.layout.item_puzzle_free_sticker_edit, bottomStickers);
            binding.bottomEditList.setLayoutAndData(R.layout.item_puzzle_free_bottom_list, stickerAdapter);

            initEditor();
        }

        // Runs on every call since the LiveData observers are tied to getViewLifecycleOwner, which
        // is new for each view instance.
        initObserver();
    }

    private void initEditor() {
        // Posted so the container has been laid out; measuring directly here would read width and
        // height as 0.
        binding.containerLayout.post(() -> measureCanvas());

        binding.imageGroupLayout.setmStickerPointerIsEnable(true);
        binding.imageGroupLayout.setDefaultImageStroke(defaultStrokeWidth);
        binding.imageGroupLayout.setIsAutoTop(true);
        binding.imageGroupLayout.setmSelectedBoxColor(mActivity.getResources().getColor(com.rennelia.imagelibrary.R.color.color_FFFF3E5E));
        bindPuzzleLayout();

        // Config loading is wrapped because a malformed asset or an image count with no matching
        // layout entry throws; the error is reported and the editor stays usable with an empty
        // board.
        try {
            loadPuzzleConfig();
        } catch (Exception e) {
            e.printStackTrace();
            CrashReportUtil.reportException(new Exception("initPuzzleData error"));
        }

        bindBottomBarListener();

        bindTextListeners();
        bindEmptyClicks();
        bindStickerListener();

        // The empty listener makes the panel consume taps so they do not reach the board beneath
        // it.
        binding.puzzleFreeLayout.setOnClickListener(v-> {

        });

        binding.saveText.setOnClickListener(v -> onSaveClicked(v));
        binding.backgroundImage.setOnClickListener(v -> onBackButtonClick(v));
    }

    private void onBackButtonClick(View view) {
        onBackPressed();
    }

    private void bindPuzzleLayout() {
        binding.puzzleFreeLayout.setPuzzleFreeListener(new PuzzleFreeLayout.PuzzleFreeListener() {
            @Override
            public void onRatioChanged(String ratio) {
                QLog.logDebug(TAG, "ratioUpdate : " + ratio);
                int nWidth = 0;
                int nHeight = 0;
                // The Full ratio uses the originally measured area as it is; any other ratio is
                // sized from the container width and then fitted into that full area, so the board
                // never grows past its first measured size.
                if(getString(com.rennelia.imagelibrary.R.string.ratio_full).equals(ratio)) {
                    nWidth = fullWidth;
                    nHeight = fullHeight;
                } else {
                    int [] result = ImageMatrixUtils.computeSizeForRatio(ratio, binding.containerLayout.getWidth());
                    QLog.logDebug(TAG, "w : " + result[0] + " h : " + result[1]);
                    RectF containerRect = ImageMatrixUtils.computeFitRect(fullWidth, fullHeight,result[0], result[1]);
                    QLog.logDebug(TAG, "containerRect : w : " + containerRect.width() + " h : " + containerRect.height());
                    // Adding 0.5 before the cast rounds to the nearest pixel, e.g. a fitted width
                    // of 1079.6 becomes 1080 instead of 1079.
                    nWidth = (int)(containerRect.width() + 0.5f);
                    nHeight = (int)(containerRect.height() + 0.5f);
                }
                computeOutputSize(nWidth,nHeight);
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.containerLayout.getLayoutParams();
                params.width = nWidth;
                params.height = nHeight;
                binding.containerLayout.setLayoutParams(params);
            }

            @Override
            public void onAddBackground() {
                binding.puzzleFreeLayout.setVisibility(View.GONE);
            }

            @Override
            public void onPatternSelected(BackgroundBean backgroundBean) {
                if(backgroundBean == null) {
                    return;
                }
                QLog.logDebug(TAG, "backgroundUpdate : " + backgroundBean.getSelectType());
                // Blur uses the bitmap of the first sticker in imageGroupLayout as its source;
                // with no stickers on the board the choice is ignored.
                if(BackgroundBean.TYPE_BLUR.equals(backgroundBean.getSelectType())) {
                    if(binding.imageGroupLayout.getAllStickerView().size() == 0) {
                        return;
                    }
                    StickerView stickerView = binding.imageGroupLayout.getAllStickerView().get(0);
                    Bitmap bitmap = stickerView.getImageBitmap();
                    binding.backgroundFill.setBlurBackground(bitmap);
                } else if(BackgroundBean.TYPE_ONLY_COLOR.equals(backgroundBean.getSelectType())
                        || BackgroundBean.TYPE_SHADE_COLOR.equals(backgroundBean.getSelectType())) {
                    binding.backgroundFill.setGradient(backgroundBean.getColor(), backgroundBean.getAngle());
                } else if(BackgroundBean.TYPE_FULL_IMAGE.equals(backgroundBean.getSelectType())) {
                    String path = backgroundBean.getFullImagePath();
                    // A path that cannot be decoded leaves the current background unchanged.
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    if(bitmap == null) {
                        return;
                    }
                    binding.backgroundFill.setFillBitmap(bitmap);
                }
            }

            @Override
            public void onClose() {
                binding.puzzleFreeLayout.setVisibility(View.GONE);
            }

            @Override
            public void onBackgroundSelected(CommonBackgroundLayout.CustomBackgroundCallback callback) {
                // Opens the image picker for a custom background; the callback is kept until
                // loadBackgroundImage receives the chosen path through the shared view model.
                nav().navigate(EditorNavigatorLegacy.toImageSelectControl(ImageSelectControlFragment.addBackgroundMode));
                backgroundListener = callback;
            }

            @Override
            public void onProgressChanged(int progress) {
                // The slider value is divided by ten, so progress 25 gives a stroke of 2.5; both
                // the default for new stickers and the stroke of existing ones are updated.
                float strokeUpdate = progress / 10F;
                QLog.logDebug(TAG, "strokeUpdate : " + strokeUpdate);
                binding.imageGroupLayout.setDefaultImageStroke(strokeUpdate);
                binding.imageGroupLayout.setTaggedStickerStroke(strokeUpdate);
            }
        });
    }

    private void bindEmptyClicks() {
        // Swallows taps on the overlay area so they do not reach the board behind it.
        binding.bottomContainer.setOnClickListener(v -> {});
    }

    private void bindBottomBarListener() {
        binding.bottomEditList.setmSelectedLinstener(position -> {
            onBottomBarItemSelected(position);
        });
    }

    private void onBottomBarItemSelected(int position) {
        // Guards against a missing list, an out-of-range index and the -1 value used for no
        // selection.
        if(stickerAdapter == null || stickerAdapter.size() <= position || position == -1) {
            return;
        }

        // Items are matched by their displayed title against string resources, so a title and its
        // resource must stay identical for the action to fire.
        String action = stickerAdapter.get(position).getTitle();

        if(getString(R.string.puzzle_background).equals(action)) {
            binding.puzzleFreeLayout.setVisibility(View.VISIBLE);
        } else if(getString(R.string.puzzle_sticker).equals(action)) {
            showStickerPicker();
        } else if(getString(R.string.text_add_text).equals(action)) {
           addNewText();
        } else if (getString(R.string.text_add).equals(action)) {
            // Picks another photo; the result arrives through selectedImageData and is handled by
            // loadSelectedImage.
            nav().navigate(EditorNavigatorLegacy.toImageSelectControl(ImageSelectControlFragment.addImageMode));
        }
    }

    private void addNewText() {
        openTextDialog("", new AddTextDialog.OnAddTextListener() {
            @Override
            public void onAddText(TextView view) {
                // Text is trimmed before becoming a sticker on the separate text layer,
                // stickerGroupLayout.
                binding.stickerGroupLayout.addSticker(view.getText().toString().trim());
            }
        });
    }

    /**
     * The text style panel and the bottom toolbar take turns: showing one hides the other, and the
     * visibility checks make repeated calls no-ops.
     */
    private void setAddTextPanelVisible(boolean visible) {
        if (visible) {
            if(binding.addTextLayout.getVisibility() == View.GONE) {
                binding.addTextLayout.setVisibility(View.VISIBLE);
                binding.bottomEditList.setVisibility(View.INVISIBLE);
            }
        } else {
            if(binding.addTextLayout.getVisibility() == View.VISIBLE) {
                binding.addTextLayout.setVisibility(View.GONE);
                binding.bottomEditList.setVisibility(View.VISIBLE);
                // clearSelection() is called only when the panel was actually visible, so the panel's own
                // closing logic runs once per close.
                binding.addTextLayout.clearSelection();
            }
        }
    }

    private void hideAddTextPanel() {
        setAddTextPanelVisible(false);
    }

    private void bindStickerListener() {
        binding.stickerEditList.setmSelectedLinstener(position -> {
            onStickerItemSelected(position);
        });
    }

    private void onStickerItemSelected(int position) {
        // Relies on the position lying inside bottomStickers; unlike the bottom bar handler there
        // is no range check here.
        applyEditAction(bottomStickers.get(position).getTitle());
    }

    private void hideStickerEditPanel() {
        binding.stickerEditList.setVisibility(View.GONE);
    }

    /**
     * Bound only after all initial photos are loaded (from onPuzzleReady), so selection events
     * during loading do not open the edit list.
     */
    private void bindStickerListeners() {
        binding.imageGroupLayout.setmSelectedNoneListener(()->{
            hideStickerEditPanel();
        });
        binding.imageGroupLayout.setOnStickerOperateListener(new StickerView.OnStickerOperateListener() {
            @Override
            public void onSelectChanged(StickerView stickerView, boolean bool) {
                // Only selections with bool set are handled; deselection is covered by the
                // selected-none listener above.
                if(bool) {
                    Object tag = stickerView.getTag();
                    // Stickers without a String tag, and those with another tag, hide the edit
                    // list because crop, filter and flip are offered for photos only.
                    if (!(tag instanceof String)) {
                        binding.stickerEditList.setVisibility(View.GONE);
                        return;
                    }
                    if(puzzleTag.equals(tag)) {
                        selectedSticker = stickerView;
                        binding.stickerEditList.setVisibility(View.VISIBLE);
                    } else {
                        binding.stickerEditList.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onDelete(StickerView stickerView) {
                // Photo stickers are removed from the layer, whereas deleted text stickers are
                // only hidden.
                binding.imageGroupLayout.removeSticker(stickerView);
            }

            @Override
            public void onTopRightClick(StickerView stickerView) {

            }

            @Override
            public void onEdit(StickerView stickerView) {

            }
        });
    }

    private void applyEditAction(String action) {
        // Every action needs a selected photo; nothing happens before one has been chosen.
        if(selectedSticker == null) {
            return;
        }
        if(getResources().getString(R.string.edit_crop).equals(action)) {
            showCropEditor();
        } else if(getResources().getString(R.string.text_filter).equals(action)) {
            showFilterEditor();
        } else if (getResources().getString(R.string.edit_horizontal).equals(action)) {
            // The flags are horizontal, vertical and a third false option; the flipped bitmap
            // replaces the sticker's image in place.
            selectedSticker.setImageBitmap(BitmapTransforms.flipBitmap(selectedSticker.getImageBitmap(), true, false, false));
        } else if (getResources().getString(R.string.edit_vertical).equals(action)) {
            selectedSticker.setImageBitmap(BitmapTransforms.flipBitmap(selectedSticker.getImageBitmap(), false, true, false));
        }

    }

    private void showCropEditor() {
        // The crop panel starts from the sticker's current bitmap, so earlier filters and flips
        // carry into it; both closing and confirming clear the overlay.
        CropLayout layout = new CropLayout(mActivity);
        layout.setBitmap(selectedSticker.getImageBitmap());
        layout.setmCropEditListener(new CropLayout.CropListener(){

            @Override
            public void onClose() {
                cancelSelectStatus();
            }

            @Override
            public void onCrop(Bitmap bitmap) {
                selectedSticker.setImageBitmap(bitmap);
                cancelSelectStatus();
            }
        });

        showOverlay(layout);
    }

    private void showFilterEditor() {
        // Same pattern as cropping: the filtered result replaces the sticker's bitmap and the
        // overlay closes either way.
        FilterLayout layout = new FilterLayout(mActivity);
        layout.setBitmap(selectedSticker.getImageBitmap());
        layout.setCallback(new FilterLayout.FilterCallback() {
            @Override
            public void onCancel() {
                cancelSelectStatus();
            }

            @Override
            public void onFilterResult(Bitmap filterImage) {
                selectedSticker.setImageBitmap(filterImage);
                cancelSelectStatus();
            }
        });

        showOverlay(layout);
    }

    private void showStickerPicker() {
        // Starts a fresh picker session: old overlay views and the list of stickers from the last
        // session are cleared first.
        binding.editFullContainer.removeAllViews();
        binding.editFullContainer.setVisibility(View.VISIBLE);
        stickerList.clear();
        StickerFragment fragment = StickerFragment.newInstance();
        // The listener is set after the commit, which is asynchronous, so it is in place before
        // the fragment can report anything.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_bottom_container, fragment).commit();
        fragment.setStickerListener(new StickerFragment.StickerListener(){


            @Override
            public void onClose() {
                // Closing the picker discards every sticker added during this session.
                for(StickerView stickerView : stickerList) {
                    binding.imageGroupLayout.removeSticker(stickerView);
                }
                stickerList.clear();

                cancelSelectStatus();
            }

            @Override
            public void onAddCustomClicked() {
                // Going on to a custom sticker keeps the stickers added so far by forgetting them
                // instead of removing them.
                stickerList.clear();

                cancelSelectStatus();
            }

            @Override
            public void onStickerSelected(String imagePath) {
                binding.imageGroupLayout.addBitmapSticker(BitmapFactory.decodeFile(imagePath));
            }

            @Override
            public void onCustomStickerRequested() {
                nav().navigate(EditorNavigatorLegacy.toImageSelectControl(ImageSelectControlFragment.addStickerMode));
            }
        });
        // Every sticker the photo layer reports as added is recorded in stickerList; this listener
        // stays installed, so later additions are recorded too until the next picker session
        // clears the list.
        binding.imageGroupLayout.setmOnAddStickerListener(sticker -> {
            addSticker(sticker);
        });
    }

    private void addSticker(StickerView sticker) {
        stickerList.add(sticker);
    }

    private void openTextDialog(final String existingText, final AddTextDialog.OnAddTextListener listener) {
        AddTextDialog textDialog = new AddTextDialog();
        // Null or empty text opens the dialog blank; otherwise it is prefilled for editing.
        if(!TextUtils.isEmpty(existingText)) {
            textDialog.setDefaultText(existingText);
        }
        textDialog.setAutoDismiss(true);

        textDialog.setOnAddTextListener(listener);
        textDialog.setOnDismissListener(()-> {
            onAddTextDismissed();
        });
        // The title bar is hidden while the dialog is open and restored, together with clearing
        // overlays, when it is dismissed.
        binding.titleLayout.setVisibility(View.INVISIBLE);
        textDialog.show(getChildFragmentManager(), "AddTextDialog");
    }

    private void onAddTextDismissed() {
        binding.titleLayout.setVisibility(View.VISIBLE);
        cancelSelectStatus();
    }

    private void bindTextListeners() {
        binding.stickerGroupLayout.setOnStickerOperateListener(new StickerView.OnStickerOperateListener(){

            @Override
            public void onSelectChanged(StickerView stickerView, boolean bool) {
                // Selecting a text sticker opens the style panel and loads its stored style, so
                // the panel shows that sticker's current settings.
                if(bool) {
                    setAddTextPanelVisible(true);
                    textSticker = stickerView;
                    activeBackground = binding.stickerGroupLayout.getStickerState(stickerView);
                    binding.addTextLayout.setmAddTextBean(binding.stickerGroupLayout.getStickerState(stickerView));

                }
            }

            @Override
            public void onDelete(StickerView stickerView) {
                if(stickerView != null) {
                    // The sticker is hidden rather than removed, and the style panel is closed.
                    stickerView.setVisibility(View.GONE);
                    setAddTextPanelVisible(false);
                }
            }

            @Override
            public void onTopRightClick(StickerView stickerView) {

            }

            @Override
            public void onEdit(StickerView stickerView) {
                String defaultText = null;
                if(stickerView != null) {
                    defaultText = stickerView.getmText();
                }
                // Editing prefills the dialog with the sticker's current text and writes the
                // trimmed result back to the same sticker.
                openTextDialog(defaultText, new AddTextDialog.OnAddTextListener() {
                    @Override
                    public void onAddText(TextView view) {
                        if(stickerView != null) {
                            stickerView.setText(view.getText().toString().trim());
                        }
                    }
                });
            }
        });
        binding.stickerGroupLayout.setmSelectedNoneListener(()->{
            hideAddTextPanel();
        });
        binding.addTextLayout.setAddTextLinstener(new AddTextLayout.AddTextListener(){
            @Override
            public void onPositionZeroSelected() {
                // Clicking the first panel item closes the panel before opening the text dialog
                // for the selected text sticker.
                if(binding.addTextLayout.getVisibility() == View.VISIBLE) {
                    binding.addTextLayout.clearSelection();
                }
                String defaultText = null;
                if(textSticker != null) {
                    defaultText =  textSticker.getmText();
                }
                // The lambda stands in for AddTextDialog.OnAddTextListener, whose only callback is
                // onAddText.
                openTextDialog(defaultText, view -> {
                    updateTextSticker(view);
                });
            }

            private void updateTextSticker(TextView view) {
                if(textSticker != null) {
                    textSticker.setText(view.getText().toString().trim());
                }
            }

            @Override
            public void onTypefaceSelected(String text) {
                // Every style callback below does nothing until a text sticker has been selected,
                // and mirrors the change into activeBackground when one is set.
                if(textSticker == null) {
                    return;
                }
                // An empty value restores the default typeface; any other value is loaded as a
                // font file from the app assets at that path.
                if(TextUtils.isEmpty(text)) {
                    textSticker.setTypeface(Typeface.DEFAULT);
                } else {
                    AssetManager assets = mActivity.getAssets();
                    textSticker.setTypeface(Typeface.createFromAsset(assets, text));
                }
                if(activeBackground != null) {
                    activeBackground.setTypefacePath(text);
                }
            }

            @Override
            public void onTextSizeChanged(int percent) {
                if(textSticker == null) {
                    return;
                }
                // The percent value is used as the alpha of the sticker's box background.
                textSticker.setBoxBackgroundAlpha(percent);
                if(activeBackground != null) {
                    activeBackground.setBackgroundAlpha(percent);
                }
            }

            @Override
            public void onColorsChanged(int[] colors) {
                if(textSticker == null) {
                    return;
                }
                // Only the first colour is applied to the sticker, while the whole array is stored
                // in the style record.
                textSticker.setTextColor(colors[0]);
                if(activeBackground != null) {
                    activeBackground.setTextColors(colors);
                }
            }

            @Override
            public void onPositionFourSelected() {
                // The fifth panel item closes the panel and deselects every text sticker.
                setAddTextPanelVisible(false);
                binding.stickerGroupLayout.clearSelection();
            }

            @Override
            public void onBoldToggled(boolean bold) {
                if(textSticker == null) {
                    return;
                }
                // The flag switches the sticker's stroke setting, and the style record is updated
                // to match.
                textSticker.setIsStroke(bold);
                if(activeBackground != null) {
                    activeBackground.setStroke(bold);
                }
            }

            @Override
            public void onAlignmentChanged(int alignColor) {
                if(textSticker == null) {
                    return;
                }
                // The value passed in is applied as the text alpha.
                textSticker.setTextAlpha(alignColor);
                if(activeBackground != null) {
                    activeBackground.setTextAlpha(alignColor);
                }
            }

            @Override
            public void onGradientChanged(int[] gradientColors, int colorAngle) {
                if(textSticker == null) {
                    return;
                }
                // The gradient and its angle go to the sticker and are stored as the style's
                // background colours and angle.
                textSticker.setGradientColors(gradientColors, colorAngle);
                if(activeBackground != null) {
                    activeBackground.setBackgroundColorAngle(colorAngle);
                    activeBackground.setBackgroundColors(gradientColors);
                }
            }
        });
    }

    /**
     * Public because the edit overlays reset the page through it; it empties both overlay
     * containers and shows the title bar, which makes onBackPressed see no open overlay.
     */
    public void cancelSelectStatus() {
        QLog.logDebug(TAG, "cancelSelectStatus()");
        binding.editFullContainer.removeAllViews();
        binding.editFullContainer.setVisibility(View.GONE);
        binding.bottomContainer.removeAllViews();
        binding.bottomContainer.setVisibility(View.GONE);
        binding.titleLayout.setVisibility(View.VISIBLE);
    }

    private void showOverlay(ViewGroup view) {
        // The bottom container holds at most one editor at a time; the title bar is hidden while
        // it shows.
        binding.bottomContainer.removeAllViews();
        binding.bottomContainer.addView(view);
        binding.titleLayout.setVisibility(View.GONE);
        binding.bottomContainer.setVisibility(View.VISIBLE);
    }

    private void measureCanvas() {
        // Runs once after the first layout; the values become the upper bound for every later
        // aspect-ratio change.
        int nFullWidth = binding.containerLayout.getWidth();
        int nFullHeight = binding.containerLayout.getHeight();

        fullWidth = nFullWidth;
        fullHeight = nFullHeight;

        computeOutputSize(nFullWidth, nFullHeight);

        QLog.logDebug(TAG, "fullWidth : " + fullWidth);
        QLog.logDebug(TAG, "fullHeight : " + fullHeight);
    }

    // Scales the board so the exported image is 1920 px wide, keeping its aspect ratio.
    private void computeOutputSize(float boardWidth, float boardHeight) {
        // Both sides use the same factor, e.g. a 960 x 1280 board gives scale 2.0 and an export
        // size of 1920 x 2560; the int casts truncate any fractional pixel.
        float scale = 1920f/boardWidth;

        this.outWidth = (int)(boardWidth * scale);
        this.outHeight = (int)(boardHeight * scale);

        QLog.logDebug(TAG, "outWidth : " + outWidth);
        QLog.logDebug(TAG, "outHeight : " + outHeight);
    }

    private void loadPuzzleAsync() {
        // Posted so the photo layer has been laid out, because each photo's placement is computed
        // from its width and height.
        binding.imageGroupLayout.post(() -> loadPuzzleThread());
    }

    private void loadPuzzleThread() {
        // The loading dialog is shown on the main thread before decoding starts off it.
        showUpLoading();
        new Thread(() -> loadPuzzlePhotos()).start();
    }

    private void loadPuzzlePhotos() {
        // Photo i is placed by entry i of the chosen layout, so that layout needs at least as many
        // entries as there are photos.
        for(int i = 0 ; i < puzzleImages.size(); i ++) {
            String filePath = puzzleImages.get(i);
            PuzzleFreeBean puzzleFreeBean = puzzleBeans.get(i);
            // Gives each photo a random tilt: the expression spans from -4.5 up to 5.5 and the
            // cast truncates toward zero, giving whole values from -4 to 5 (e.g. a random 0.73
            // gives 2.8, then 2).
            float angle = (int) (Math.random() * 10 - 5 + 0.5);
            ProportionalRect proportionalRect = new ProportionalRect(binding.imageGroupLayout.getWidth(),binding.imageGroupLayout.getHeight(),
                    puzzleFreeBean.getCenterX(), puzzleFreeBean.getCentetY(),puzzleFreeBean.getWidthRatio());
            // Photos that cannot be decoded are skipped, so the layout entry for that index stays
            // empty.
            Bitmap bitmap = BitmapLoader.loadBitmapSync(mActivity,720, filePath);
            if(bitmap != null) {
                // Scale that makes the bitmap as wide as its layout slot, e.g. a 540-pixel slot
                // for a 720-pixel bitmap gives 0.75.
                float ratio = proportionalRect.getWidth()/bitmap.getWidth();
                binding.imageGroupLayout.addBitmapStickerAsync(bitmap,ratio,proportionalRect.getCenterX(),proportionalRect.getCenterY(),puzzleFreeBean.getZ()
                        ,angle,puzzleTag);
            }
        }

        // Returns to the main thread only after every photo is processed, to close the dialog and
        // enable photo selection.
        new Handler(Looper.getMainLooper()).post(()->onPuzzleReady());
    }

    private void onPuzzleReady() {
        hideUpLoading();
        bindStickerListeners();
    }

    private void loadPuzzleConfig() {
        // Without photos there is nothing to arrange; a toast is shown and no loading starts.
        if(puzzleImages == null || puzzleImages.size() <= 0 ) {
            ToastUtils.showShort(mActivity, getString(R.string.not_work_image));
            return;
        }

        String json = AssetUtils.readAssetText(mActivity, "puzzleFreeConfig.json");
        Gson gson = new Gson();
        PuzzleFreeEntity config = gson.fromJson(json,PuzzleFreeEntity.class);
        if(config == null) {
            return;
        }
        // Layouts are indexed by photo count minus one, e.g. three photos use entry 2; a count
        // beyond the configured lists throws and is caught in initEditor.
        puzzleBeans =  config.getPuzzleModelList().get(puzzleImages.size() - 1);
        loadPuzzleAsync();
    }

    private void initObserver() {
        // Each observer handles a path sent by another page through a view model; all handlers
        // ignore empty values.
        editViewModel.savedPath.observe(getViewLifecycleOwner(), path -> onSaveComplete(path));
        ((PhotoApplication) BaseApplication.getInstance()).getViewModel().backgroundPathData.observe(getViewLifecycleOwner(), path -> loadBackgroundImage(path));
        ((PhotoApplication) BaseApplication.getInstance()).getViewModel().selectedImageData.observe(getViewLifecycleOwner(), path -> loadSelectedImage(path));
        ((PhotoApplication) BaseApplication.getInstance()).getViewModel().stickerPathData.observe(getViewLifecycleOwner(), path -> loadStickerImage(path));
    }

    private void loadStickerImage(String imagePath) {
        // After the load starts the shared value is reset to an empty string, so re-observing on a
        // recreated view cannot add the same sticker twice.
        if(TextUtils.isEmpty(imagePath)) {
            return;
        }
        BitmapLoader.loadBitmapWithCallback(mActivity, 540, imagePath, new BitmapLoader.BitmapCallback(){

            @Override
            public void onSuccess(Bitmap bitmap) {
                // The load finishes asynchronously, so the activity is checked again before the
                // board is touched.
                if(mActivity == null || mActivity.isDestroyed() ||
                        mActivity.isFinishing()) {
                    return;
                }
                if(puzzleBeans == null || puzzleBeans.size() <= 0 ) {
                    return;
                }
                //取第一个显示
                PuzzleFreeBean puzzleFreeBean = puzzleBeans.get(0);
                ProportionalRect proportionalRect = new ProportionalRect(binding.imageGroupLayout.getWidth(),binding.imageGroupLayout.getHeight(),
                        puzzleFreeBean.getCenterX(), puzzleFreeBean.getCentetY(),puzzleFreeBean.getWidthRatio());
                // The first layout slot only sets the size; the sticker is added at position 0,0
                // with layer 0 and no tilt, carrying the photo tag so it can be edited.
                float ratio = proportionalRect.getWidth()/bitmap.getWidth();
                binding.imageGroupLayout.addBitmapStickerAsync(bitmap, ratio, 0, 0, 0, 0,puzzleTag);
            }

            @Override
            public void onFailed() {
                if(mActivity == null || mActivity.isDestroyed() ||
                        mActivity.isFinishing()) {
                    return;
                }
                ToastUtils.showShortResource(mActivity, R.string.not_work_image);
            }
        });
        ((PhotoApplication)BaseApplication.getInstance()).getViewModel().stickerPathData.postValue("");
    }

    private void loadSelectedImage(String imagePath) {
        if(TextUtils.isEmpty(imagePath)) {
            return;
        }
        BitmapLoader.loadBitmapWithCallback(mActivity, 540, imagePath, new BitmapLoader.BitmapCallback(){

            @Override
            public void onSuccess(Bitmap bitmap) {
                if(mActivity == null || mActivity.isDestroyed() ||
                mActivity.isFinishing()) {
                    return;
                }
                 // Unlike layout photos, a newly picked image gets the layer's default placement
                 // and tag.
                 binding.imageGroupLayout.addBitmapSticker(bitmap);
            }

            @Override
            public void onFailed() {
                if(mActivity == null || mActivity.isDestroyed() ||
                        mActivity.isFinishing()) {
                    return;
                }
                ToastUtils.showShortResource(mActivity, R.string.not_work_image);
            }
        });
        ((PhotoApplication)BaseApplication.getInstance()).getViewModel().selectedImageData.postValue("");
    }

    private void loadBackgroundImage(String imagePath) {
        if(TextUtils.isEmpty(imagePath)) {
            return;
        }

        BitmapLoader.loadBitmapWithCallback(mActivity, 540, imagePath, new BitmapLoader.BitmapCallback(){

            @Override
            public void onSuccess(Bitmap bitmap) {
                if(mActivity == null || mActivity.isDestroyed() ||
                        mActivity.isFinishing()) {
                    return;
                }
                // On success the background is replaced and the panel's callback gets onCancel; on
                // failure it gets onClose, followed by a toast.
                binding.backgroundFill.setImageBitmap(bitmap);
                if(backgroundListener != null) {
                    backgroundListener.onCancel();
                }
            }

            @Override
            public void onFailed() {
                if(mActivity == null || mActivity.isDestroyed() ||
                        mActivity.isFinishing()) {
                    return;
                }
                if(backgroundListener != null) {
                    backgroundListener.onClose();
                }
                ToastUtils.showShortResource(mActivity, R.string.not_work_image);
            }
        });
        ((PhotoApplication)BaseApplication.getInstance()).getViewModel().backgroundPathData.postValue("");
    }

    private void onSaveComplete(String path) {
        // Resetting the value first keeps a recreated view from replaying the last result and
        // navigating to the result page again.
        editViewModel.savedPath.postValue(null);
        hideUpLoading();
        // A null or empty path only closes the dialog; the result page is opened only for a real
        // file.
        if(!TextUtils.isEmpty(path)) {
            nav().navigate(R.id.showSaveCompleteFragment, SaveCompleteFragment.fileArgs(path));
        }
    }

    private void onSaveClicked(View view) {
        onSaveRequested();
    }

    private void onSaveRequested() {
        // The ad step applies only when the save_common slot is enabled and the ad interval has
        // passed; otherwise saving starts at once.
        boolean isOut = AppLocalConfig.getInstance().isAdIntervalElapsed();
        if(AdManager.getInstance().isSlotEnabled("save_common") && isOut) {
            AdDialog videoDialog = new AdDialog();
            videoDialog.setCallback(new AdDialog.AdDialogCallback(){
                @Override
                public void onConfirm() {
                    // If no video ad is shown the call returns false and saving starts right away;
                    // otherwise saving waits until the ad closes or fails, so it runs exactly once
                    // on either path.
                    if (!com.pridelor.libbase.appbase.ad.AdManager.getInstance().showVideoAd(mActivity, "save_common",
                            SplashActivity.class, AppLocalConfig.getInstance().getAdLastTime(), AppLocalConfig.getInstance().getAdLimitVideo(), new com.pridelor.libbase.appbase.ad.AdManager.AdListener() {
                                @Override
                                public void onAdClosed() {
                                    save();
                                }
                                @Override
                                public void onAdFailed() {
                                    save();
                                }
                            })) {
                        save();
                    }
                }

            });

            videoDialog.show(getChildFragmentManager(), "VideoEditSaveDialog");
        }
        else {
                save();
            }
    }

    private void save() {
        showUpLoading();
        // Export is posted to a later main-thread pass, after the loading dialog has been
        // requested.
        binding.backgroundFill.post(()-> exportPuzzleBitmap());
    }

    private void exportPuzzleBitmap() {
        // Both sticker layers are handed over for composing; only the background is drawn into the
        // bitmap here.
        editViewModel.setItemList(binding.imageGroupLayout.getAllStickerView());
        editViewModel.setStickerMap(binding.stickerGroupLayout.getAllStickerView());
        // Needs outWidth and outHeight above zero, since createBitmap rejects a zero size; at 1920
        // x 2560 this ARGB_8888 bitmap takes about 19.7 MB.
        Bitmap bitmap = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        binding.backgroundFill.drawContent(canvas);
        editViewModel.setBitmap(bitmap);
        // The crop rectangle is the background's on-screen size, not the export size, leaving the
        // view model to relate screen positions to the larger bitmap.
        editViewModel.setCropRect(new RectF(0, 0, binding.backgroundFill.getWidth(), binding.backgroundFill.getHeight()));
        editViewModel.startComposeThread();
    }
}
