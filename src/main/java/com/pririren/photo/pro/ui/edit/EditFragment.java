/*
 * Edits one photo. The photo named by the arguments is shown full width under the title bar;
 * the tool list below it opens one tool panel at a time (crop and rotate, ...) over the photo.
 * A panel hands back the edited bitmap, which becomes the new state of the photo and a step of
 * the undo history (UndoViewModel). Text and picture stickers are added on layers above the
 * photo. Save draws the stickers into the photo, writes it to the app's picture folder and opens
 * the save-complete screen with the written file.
 */
package com.pririren.photo.pro.ui.edit;

import android.content.Context;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.pririren.photo.pro.R;
import com.pririren.photo.pro.ui.select.ImageSelectControlFragment;
import com.rennelia.imagelibrary.view.ColorMixingLayout;
import com.rennelia.imagelibrary.view.CropEditLayout;
import com.rennelia.imagelibrary.view.DoodleViewLayout;
import com.rennelia.imagelibrary.view.EffectsBackgroundLayout;
import com.rennelia.imagelibrary.view.EraserBitmapLayout;
import com.rennelia.imagelibrary.view.FilterLayout;
import com.rennelia.imagelibrary.view.LightLayout;
import com.rennelia.imagelibrary.view.MattingBackgroundLayout;
import com.rennelia.imagelibrary.view.MattingLayout;
import com.rennelia.imagelibrary.view.MirrorLayout;
import com.rennelia.imagelibrary.view.addtext.AddTextLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.base.activity.BaseFragment;
import app.base.activity.ViewModelItem;
import com.pririren.photo.pro.databinding.FragmentEditBinding;
import app.editor.sticker.StickerFragment;
import app.editor.sticker.StickerView;
import app.editor.template.BackgroundManager;
import app.editor.template.LightResourceManager;
import app.editor.template.StickerManager;
import app.editor.template.TemplateManager;
import app.homevideo.bean.NamedItem;
import app.photo.navigation.RequestCodes;
import app.imageutil.ImageMatrixUtils;
import app.storage.StoragePaths;
import app.textedit.dialog.AddTextDialog;
import photo.editor.ui.EditorViewModel;
import photo.editor.ui.UndoViewModel;

/**
 * The photo being edited is held in the bitmap field. Every panel result, undo and redo replaces
 * it, and save composes the stickers onto a copy of it.
 */
public class EditFragment extends BaseFragment {

    /**
     * This is the argument key that onCreate reads. newArguments and createArguments both fill it.
     */
    public static final String EXTRA_IMAGE_PATH = "extra_image_path";

    /** Longest side of the photo while it is edited. */
    private static final int MAX_EDIT_SIZE = 2048;

    /**
     * This tag lets closeStickerPicker find the picker fragment it must remove.
     */
    private static final String STICKER_TAG = "sticker_picker";

    /**
     * The clicks of the edit layout: back, undo, redo, save, and a tap on a panel container
     * (which only keeps the tap from reaching the photo).
     */
    public interface EditCallback {
        /**
         * EditHandler runs onBackPressed for this call.
         */
        void onTitleClick();

        /**
         * EditHandler runs undo on the undo model for this call.
         */
        void onCounterClick();

        /**
         * EditHandler runs redo on the undo model for this call.
         */
        void onIndexClick();

        /**
         * EditHandler starts save for this call.
         */
        void onEditClick();

        /**
         * EditHandler does nothing for this call.
         */
        void onItemClick();
    }

    public static Bundle newArguments(String path) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_IMAGE_PATH, path);
        return bundle;
    }

    /**
     * This returns the same bundle that newArguments builds.
     */
    public static Bundle createArguments(String path) {
        return newArguments(path);
    }

    private FragmentEditBinding binding;
    private UndoViewModel undoViewModel;
    private EditorViewModel editorViewModel;
    private ToolAdapter toolAdapter;
    private String imagePath;
    /**
     * This is the current state of the photo. It is kept when the view is rebuilt, so
     * onViewCreated decodes it only once.
     */
    private Bitmap bitmap;
    /**
     * The value is null when nothing is open. It is binding.bottomPanel itself while the sticker
     * picker is open, and the tool panel view otherwise.
     */
    private View openPanel;
    /**
     * This is the text sticker the style panel is acting on. hideTextPanel sets it back to null.
     */
    private StickerView textSticker;

    @Override
    public void initViewModel() {
        undoViewModel = getFragmentViewModel(UndoViewModel.class);
        editorViewModel = getActivityViewModel(EditorViewModel.class);
    }

    @Override
    public ViewModelItem getDataBindingConfig() {
        // The adapter is created here, so it exists before the binding receives it under CODE_8.
        toolAdapter = new ToolAdapter();
        return new ViewModelItem(R.layout.fragment_edit, RequestCodes.CODE_26, undoViewModel)
                .putExtra(RequestCodes.CODE_8, toolAdapter)
                .putExtra(RequestCodes.CALLBACK, new EditHandler());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imagePath = getArguments() == null ? null : getArguments().getString(EXTRA_IMAGE_PATH);
        // The catalogues the panels read (stickers, lights, backgrounds) are loaded once here.
        Context app = requireContext().getApplicationContext();
        TemplateManager.getInstance().init(app);
        // The three catalogues reload one after another on a background thread, and onCreate does
        // not wait for them.
        new Thread(() -> {
            StickerManager.getInstance().reload(app);
            LightResourceManager.getInstance().reload(app);
            BackgroundManager.getInstance().reload(app);
        }).start();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = (FragmentEditBinding) getBinding();
        binding.itemList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // An empty or missing path counts as no photo.
        if (TextUtils.isEmpty(imagePath)) {
            // Opened from the home entry without a photo: pick one first; the picker comes back
            // here with the chosen path.
            Bundle bundle = new Bundle();
            bundle.putString("type", ImageSelectControlFragment.selectMode);
            nav().navigate(R.id.showImageSelectControlFragment, bundle);
            return;
        }
        // This is true only on the first view creation. Keeping the flag stops a returning view
        // from decoding the file again or adding a duplicate first history step.
        boolean fresh = bitmap == null;
        if (fresh) {
            bitmap = decode(imagePath);
        }
        // A file that cannot be decoded shows the failure toast and leaves the screen.
        if (bitmap == null) {
            Toast.makeText(getContext(), R.string.editor_save_failed, Toast.LENGTH_SHORT).show();
            nav().navigateUp();
            return;
        }
        editorViewModel.setBitmap(bitmap);
        binding.previewImage.setImageBitmap(bitmap);
        if (fresh) {
            undoViewModel.addBitmapItem(imagePath, bitmap, false);
        }
        setupStickerLayers();
        // Undo and redo show up through currentItem. A null or recycled history bitmap is skipped,
        // so the photo already shown stays in place.
        undoViewModel.currentItem.observe(getViewLifecycleOwner(), item -> {
            if (item instanceof UndoViewModel.HistoryItem) {
                Bitmap shown = ((UndoViewModel.HistoryItem) item).bitmap;
                if (shown != null && !shown.isRecycled()) {
                    bitmap = shown;
                    binding.previewImage.setImageBitmap(shown);
                }
            }
        });
    }

    /**
     * Selecting a text shows the text style panel for it; its edit handle reopens the text dialog,
     * its delete handle takes it off. Picture stickers can be deleted the same way.
     */
    private void setupStickerLayers() {
        binding.stickerLayout.setOnStickerOperateListener(new StickerView.OnStickerOperateListener() {
            @Override
            public void onSelectChanged(StickerView view, boolean selected) {
                // Only a selection acts here; a deselection leaves the panel as it is. The
                // sticker's stored state is loaded into the panel, and the panel takes the place
                // of the tool list.
                if (selected) {
                    textSticker = view;
                    binding.addTextLayout.setmAddTextBean(binding.stickerLayout.getStickerState(view));
                    binding.addTextLayout.setVisibility(View.VISIBLE);
                    binding.itemList.setVisibility(View.GONE);
                }
            }

            @Override
            public void onDelete(StickerView view) {
                // The sticker is removed from the layer's map as well as from the view hierarchy.
                // Without that, composeResult would still draw the deleted text.
                binding.stickerLayout.getAllStickerView().remove(view);
                binding.stickerLayout.removeView(view);
                hideTextPanel();
            }

            @Override
            public void onEdit(StickerView view) {
                openTextDialog(view);
            }

            @Override
            public void onTopRightClick(StickerView view) {
            }
        });
        binding.imageStickerLayout.setOnStickerOperateListener(new StickerView.OnStickerOperateListener() {
            @Override
            public void onSelectChanged(StickerView view, boolean selected) {
            }

            @Override
            public void onDelete(StickerView view) {
                // Picture stickers can only be deleted. Selection and edit do nothing on this
                // layer.
                binding.imageStickerLayout.removeSticker(view);
            }

            @Override
            public void onEdit(StickerView view) {
            }

            @Override
            public void onTopRightClick(StickerView view) {
            }
        });
        // Each style callback changes both the sticker view and its stored state, so a reselected
        // sticker loads the same values back into the panel. Every callback does nothing while no
        // text is selected.
        binding.addTextLayout.setAddTextLinstener(new AddTextLayout.AddTextListener() {
            @Override
            public void onColorsChanged(int[] colors) {
                if (textSticker != null) {
                    textSticker.setTextColor(colors[0]);
                    binding.stickerLayout.getStickerState(textSticker).setTextColors(colors);
                }
            }

            @Override
            public void onTextSizeChanged(int progress) {
                if (textSticker != null) {
                    // Despite the callback's name, the progress value sets the box background
                    // alpha.
                    textSticker.setBoxBackgroundAlpha(progress);
                    binding.stickerLayout.getStickerState(textSticker).setBackgroundAlpha(progress);
                }
            }

            @Override
            public void onBoldToggled(boolean isBoldToggled) {
                if (textSticker != null) {
                    textSticker.setIsStroke(isBoldToggled);
                    binding.stickerLayout.getStickerState(textSticker).setStroke(isBoldToggled);
                }
            }

            @Override
            public void onPositionZeroSelected() {
                // If textSticker is null, this opens the dialog for a new text.
                openTextDialog(textSticker);
            }

            @Override
            public void onTypefaceSelected(String typefacePath) {
                if (textSticker != null) {
                    // An empty path means the default typeface. Any other path is loaded from the
                    // app's assets.
                    textSticker.setTypeface(TextUtils.isEmpty(typefacePath) ? Typeface.DEFAULT
                            : Typeface.createFromAsset(requireContext().getAssets(), typefacePath));
                    binding.stickerLayout.getStickerState(textSticker).setTypefacePath(typefacePath);
                }
            }

            @Override
            public void onAlignmentChanged(int align) {
                if (textSticker != null) {
                    // This callback's value sets the text alpha.
                    textSticker.setTextAlpha(align);
                    binding.stickerLayout.getStickerState(textSticker).setTextAlpha(align);
                }
            }

            @Override
            public void onGradientChanged(int[] colors, int progress) {
                if (textSticker != null) {
                    textSticker.setGradientColors(colors, progress);
                    binding.stickerLayout.getStickerState(textSticker).setBackgroundColors(colors);
                    binding.stickerLayout.getStickerState(textSticker).setBackgroundColorAngle(progress);
                }
            }

            @Override
            public void onPositionFourSelected() {
                hideTextPanel();
            }
        });
    }

    private void hideTextPanel() {
        // The selection is cleared on both the panel and the text layer before the tool list comes
        // back, and textSticker is then dropped.
        binding.addTextLayout.clearSelection();
        binding.addTextLayout.setVisibility(View.GONE);
        binding.stickerLayout.clearSelection();
        binding.itemList.setVisibility(View.VISIBLE);
        textSticker = null;
    }

    @Override
    public boolean needBackPressed() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // The sticker picker is checked first, because its openPanel value is the container
        // itself. A tool panel comes next, then the text panel, and only after those does back
        // leave the screen.
        if (openPanel == binding.bottomPanel) {
            closeStickerPicker();
        } else if (openPanel != null) {
            closePanel();
        } else if (binding.addTextLayout.getVisibility() == View.VISIBLE) {
            hideTextPanel();
        } else {
            super.onBackPressed();
        }
    }

    private static Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size. The sample then doubles until the longest side fits:
        // for 5000x3000, 5000/2 = 2500 is still over 2048 and 5000/4 = 1250 is not, so the sample
        // is 4 and the decode is about 1250x750.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_EDIT_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // A mutable bitmap is requested. If the decoder still returns an immutable one, it is
        // copied to a mutable ARGB_8888 bitmap.
        options.inMutable = true;
        Bitmap decoded = BitmapFactory.decodeFile(path, options);
        if (decoded == null) {
            return null;
        }
        return decoded.isMutable() ? decoded : decoded.copy(Bitmap.Config.ARGB_8888, true);
    }

    /** Opens the panel of the tool with this title over the photo. */
    void openTool(String title) {
        // Only one panel can be open at a time. Taps on other tools are ignored until it closes,
        // and nothing opens before a photo is loaded.
        if (bitmap == null || openPanel != null) {
            return;
        }
        Context context = requireContext();
        // Tools are matched by their localized title string, so a list title that matches none of
        // these strings opens nothing. Crop, light and background get the photo before they are
        // attached; the other panels get it afterwards.
        if (getString(R.string.editor_tool_crop).equals(title)) {
            CropEditLayout panel = new CropEditLayout(context);
            panel.setInputBitmap(bitmap);
            panel.setYesOrCloseListener(new CropEditLayout.YesOrCloseListener() {
                @Override
                public void onSave(Bitmap result) {
                    applyResult(result);
                }

                @Override
                public void onClose() {
                    closePanel();
                }
            });
            showPanel(panel);
        } else if (getString(R.string.editor_tool_filter).equals(title)) {
            FilterLayout panel = new FilterLayout(context);
            panel.setCallback(new FilterLayout.FilterCallback() {
                @Override
                public void onFilterResult(Bitmap result) {
                    applyResult(result);
                }

                @Override
                public void onCancel() {
                    closePanel();
                }
            });
            showPanel(panel);
            panel.setBitmap(bitmap);
        } else if (getString(R.string.editor_tool_color).equals(title)) {
            ColorMixingLayout panel = new ColorMixingLayout(context);
            panel.setCallback(new ColorMixingLayout.RenderCallback() {
                @Override
                public void onCancel() {
                    closePanel();
                }

                @Override
                public void onBitmapReady(Bitmap result) {
                    applyResult(result);
                }
            });
            showPanel(panel);
            panel.setBitmap(bitmap);
        } else if (getString(R.string.editor_tool_mirror).equals(title)) {
            MirrorLayout panel = new MirrorLayout(context);
            panel.setCallback(new MirrorLayout.Callback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onBitmapReady(Bitmap result) {
                    applyResult(result);
                }

                @Override
                public void onCancel() {
                    closePanel();
                }
            });
            showPanel(panel);
            panel.setBitmap(bitmap);
        } else if (getString(R.string.editor_tool_light).equals(title)) {
            LightLayout panel = new LightLayout(context);
            panel.setInputBitmap(bitmap);
            panel.setLightListener(new LightLayout.LightListener() {
                @Override
                public void onResult(Bitmap result) {
                    applyResult(result);
                }

                @Override
                public void onClose() {
                    closePanel();
                }
            });
            showPanel(panel);
        } else if (getString(R.string.editor_tool_doodle).equals(title)) {
            DoodleViewLayout panel = new DoodleViewLayout(context);
            panel.setCallback(new DoodleViewLayout.DoodleCallback() {
                @Override
                public void onDoodleSaved(Bitmap result) {
                    applyResult(result);
                }

                @Override
                public void onCancel() {
                    closePanel();
                }
            });
            showPanel(panel);
            panel.setBitmap(bitmap);
        } else if (getString(R.string.editor_tool_eraser).equals(title)) {
            EraserBitmapLayout panel = new EraserBitmapLayout(context);
            panel.setCallback(new DoodleViewLayout.DoodleCallback() {
                @Override
                public void onDoodleSaved(Bitmap result) {
                    applyResult(result);
                }

                @Override
                public void onCancel() {
                    closePanel();
                }
            });
            showPanel(panel);
            panel.setBitmap(bitmap);
        } else if (getString(R.string.editor_tool_matting).equals(title)) {
            MattingLayout panel = new MattingLayout(context);
            // requestAddBackground does nothing here, so the matting panel gets no background
            // image from this screen.
            panel.setCallback(new MattingLayout.EditorCallback() {
                @Override
                public void requestAddBackground(MattingBackgroundLayout.BitmapCallback selectImageListener) {
                }

                @Override
                public void onCancel() {
                    closePanel();
                }

                @Override
                public void onResult(Bitmap result) {
                    applyResult(result);
                }
            });
            showPanel(panel);
            panel.setBitmap(bitmap);
        } else if (getString(R.string.editor_tool_background).equals(title)) {
            EffectsBackgroundLayout panel = new EffectsBackgroundLayout(context);
            panel.setInputBitmap(bitmap);
            panel.setLightListener(new EffectsBackgroundLayout.LightListener() {
                @Override
                public void onClose() {
                    closePanel();
                }

                @Override
                public void onResult(Bitmap result) {
                    applyResult(result);
                }
            });
            showPanel(panel);
        } else if (getString(R.string.editor_tool_sticker).equals(title)) {
            openStickerPicker();
        } else if (getString(R.string.editor_tool_text).equals(title)) {
            openTextDialog(null);
        }
    }

    /** The sticker picker over the photo; a picked sticker goes onto the picture-sticker layer. */
    private void openStickerPicker() {
        StickerFragment picker = StickerFragment.newInstance();
        picker.setStickerListener(new StickerFragment.StickerListener() {
            @Override
            public void onStickerSelected(String stickerPath) {
                // If a sticker file cannot be decoded, nothing is added, but the picker still
                // closes.
                Bitmap sticker = BitmapFactory.decodeFile(stickerPath);
                if (sticker != null) {
                    binding.imageStickerLayout.addBitmapSticker(sticker);
                }
                closeStickerPicker();
            }

            @Override
            public void onAddCustomClicked() {
            }

            @Override
            public void onCustomStickerRequested() {
            }

            @Override
            public void onClose() {
                closeStickerPicker();
            }
        });
        binding.bottomPanel.setVisibility(View.VISIBLE);
        binding.itemList.setVisibility(View.GONE);
        // Setting openPanel to the container marks picker mode for onBackPressed and closePanel.
        // commitNow attaches the fragment before this method returns.
        openPanel = binding.bottomPanel;
        getChildFragmentManager().beginTransaction().replace(binding.bottomPanel.getId(), picker, STICKER_TAG).commitNow();
    }

    private void closeStickerPicker() {
        Fragment picker = getChildFragmentManager().findFragmentByTag(STICKER_TAG);
        if (picker != null) {
            // The fragment is removed through its manager before closePanel runs. closePanel skips
            // removeAllViews in picker mode, so the views are never pulled out from under the
            // fragment.
            getChildFragmentManager().beginTransaction().remove(picker).commitNow();
        }
        closePanel();
    }

    /** Asks for a text (the current one when editing) and puts it on the text layer. */
    private void openTextDialog(StickerView editing) {
        AddTextDialog dialog = AddTextDialog.newInstance();
        if (editing != null) {
            // The dialog is prefilled with the sticker's current text.
            dialog.setDefaultText(editing.getmText());
        }
        dialog.setOnAddTextListener(text -> {
            String value = text.getText().toString();
            // An empty entry changes nothing. Otherwise the text being edited is updated in place,
            // or a new text sticker is added when editing is null.
            if (TextUtils.isEmpty(value)) {
                return;
            }
            if (editing != null) {
                editing.setText(value);
            } else {
                binding.stickerLayout.addSticker(value);
            }
        });
        dialog.show(getChildFragmentManager(), "AddTextDialog");
    }

    private void showPanel(View panel) {
        openPanel = panel;
        // The panel fills the container and hides the tool list until closePanel runs.
        binding.bottomPanel.addView(panel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        binding.bottomPanel.setVisibility(View.VISIBLE);
        binding.itemList.setVisibility(View.GONE);
    }

    private void closePanel() {
        // In picker mode the container holds the fragment's view, which closeStickerPicker has
        // already removed.
        if (openPanel != binding.bottomPanel) {
            binding.bottomPanel.removeAllViews();
        }
        binding.bottomPanel.setVisibility(View.GONE);
        binding.itemList.setVisibility(View.VISIBLE);
        openPanel = null;
    }

    /** A panel's result becomes the photo and a step that undo can take back. */
    private void applyResult(Bitmap result) {
        // A null result closes the panel and leaves the photo as it was. Any other result becomes
        // the photo and a new history step.
        if (result != null) {
            bitmap = result;
            editorViewModel.setBitmap(result);
            binding.previewImage.setImageBitmap(result);
            undoViewModel.addBitmapItem(imagePath, result, false);
        }
        closePanel();
    }

    /** The photo with every sticker drawn into it at the photo's own size. */
    Bitmap composeResult() {
        // The copy is drawn on, so the bitmap field and its history step stay unchanged.
        Bitmap out = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        RectF shown = displayRect();
        // This is photo pixels per view pixel. For a 2000x1000 photo in a 1000x1500 view, the
        // photo is shown at (0,500)-(1000,1000). That gives a scale of 2 and a 2000x3000 layer,
        // which is drawn at (0,-1000) so the photo's band covers the output.
        float scale = out.getWidth() / shown.width();
        // A sticker draws itself scaled from its layer's width to the canvas width, so the
        // stickers go onto a layer of the whole view at the photo's scale, which is then placed
        // so that the photo's part of it covers the photo.
        Bitmap layer = Bitmap.createBitmap(Math.max(1, Math.round(binding.previewImage.getWidth() * scale)),
                Math.max(1, Math.round(binding.previewImage.getHeight() * scale)), Bitmap.Config.ARGB_8888);
        Canvas layerCanvas = new Canvas(layer);
        for (StickerView sticker : binding.imageStickerLayout.getAllStickerView()) {
            sticker.drawToCanvas(layerCanvas);
        }
        // Texts are drawn as the collage does: each text's bitmap over its turned box.
        for (StickerView sticker : binding.stickerLayout.getAllStickerView().keySet()) {
            // The content box is rotated about its centre and then scaled. The text bitmap is
            // stretched to fill that box.
            RectF box = ImageMatrixUtils.scaleRect(ImageMatrixUtils.rotateRectAboutCenter(sticker.getContentRect(),
                    sticker.getRotateAngle()), scale);
            layerCanvas.drawBitmap(sticker.createTextBitmap(scale), null, box, null);
        }
        new Canvas(out).drawBitmap(layer, -shown.left * scale, -shown.top * scale, null);
        // The layer is only needed to draw into out, so it is recycled right after.
        layer.recycle();
        return out;
    }

    /** Where the photo shows inside the preview view (fit centre). */
    private RectF displayRect() {
        ImageView view = binding.previewImage;
        // Sizes are clamped to 1, so a view with zero size does not give a zero scale.
        float vw = Math.max(1, view.getWidth());
        float vh = Math.max(1, view.getHeight());
        // The smaller ratio fits the whole photo. The photo is then centred on both axes.
        float scale = Math.min(vw / bitmap.getWidth(), vh / bitmap.getHeight());
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        return new RectF((vw - w) / 2f, (vh - h) / 2f, (vw + w) / 2f, (vh + h) / 2f);
    }

    void save() {
        if (bitmap == null) {
            return;
        }
        // Composing reads view sizes, so it runs before the thread starts. Only the file write
        // runs off the main thread, and the path is posted back to it.
        Bitmap result = composeResult();
        showUpLoading();
        new Thread(() -> {
            String path = write(result);
            new Handler(Looper.getMainLooper()).post(() -> onSaved(path));
        }).start();
    }

    private String write(Bitmap result) {
        Context context = getContext();
        // This returns null when there is no context, no folder, a folder that cannot be made, a
        // failed compress or an IO error. onSaved shows any null as the failure toast.
        if (context == null) {
            return null;
        }
        File dir = StoragePaths.getBeautifyDir(context.getApplicationContext());
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            return null;
        }
        // The name is a timestamp to the second with _edited.jpg added, and the file is written as
        // JPEG at quality 95.
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + "_edited.jpg";
        File file = new File(dir, name);
        try (OutputStream out = new FileOutputStream(file)) {
            if (!result.compress(Bitmap.CompressFormat.JPEG, 95, out)) {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getPath();
    }

    private void onSaved(String path) {
        // Loading is hidden before the isAdded check, so the indicator goes away even if the
        // fragment has left.
        hideUpLoading();
        if (!isAdded()) {
            return;
        }
        if (path == null) {
            Toast.makeText(getContext(), R.string.editor_save_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        scanToAlbum(path);
        // The save-complete screen reads the written file from its "filePath" argument.
        Bundle args = new Bundle();
        args.putString("filePath", path);
        nav().navigate(R.id.showSaveCompleteFragment, args);
    }

    /**
     * This maps the layout's click callbacks onto back, undo, redo and save.
     */
    private class EditHandler implements EditCallback {
        @Override
        public void onTitleClick() {
            onBackPressed();
        }

        @Override
        public void onCounterClick() {
            undoViewModel.undo();
        }

        @Override
        public void onIndexClick() {
            undoViewModel.redo();
        }

        @Override
        public void onEditClick() {
            save();
        }

        @Override
        public void onItemClick() {
        }
    }

    /** The tool list: one icon and title per entry of the undo model's menu. */
    private class ToolAdapter extends ListAdapter<NamedItem, ToolAdapter.ToolHolder> {

        ToolAdapter() {
            super(new NamedItem.NamedItemDiffCallback());
        }

        @NonNull
        @Override
        public ToolHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout item = new LinearLayout(parent.getContext());
            item.setOrientation(LinearLayout.VERTICAL);
            // Sizes are given in dp and converted to pixels. At density 3 the padding is 24 px and
            // the icon is 96 px square.
            int pad = (int) (8 * parent.getResources().getDisplayMetrics().density);
            item.setPadding(pad, pad, pad, pad);
            ImageView icon = new ImageView(parent.getContext());
            int size = (int) (32 * parent.getResources().getDisplayMetrics().density);
            item.addView(icon, new LinearLayout.LayoutParams(size, size));
            TextView title = new TextView(parent.getContext());
            item.addView(title);
            return new ToolHolder(item, icon, title);
        }

        @Override
        public void onBindViewHolder(@NonNull ToolHolder holder, int position) {
            NamedItem item = getItem(position);
            holder.icon.setImageResource(item.getId());
            holder.title.setText(item.getName());
            // Only the item's name reaches openTool, so the tool chosen depends on the title text
            // alone.
            holder.itemView.setOnClickListener(v -> openTool(item.getName()));
        }

        class ToolHolder extends RecyclerView.ViewHolder {
            final ImageView icon;
            final TextView title;

            ToolHolder(View itemView, ImageView icon, TextView title) {
                super(itemView);
                this.icon = icon;
                this.title = title;
            }
        }
    }
}
