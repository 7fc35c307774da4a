/*
 * Edits one photo. The photo named by the arguments is shown full width under the title bar;
 * the tool list below it opens one tool panel at a time (crop and rotate, ...) over the photo.
 * A panel hands back the edited bitmap, which becomes the new state of the photo and a step of
 * the undo history (UndoViewModel). Text and picture stickers are added on layers above the
 * photo. Save draws the stickers into the photo, writes it to the app's picture folder and opens
 * the save-complete screen with the written file.
 */
package com.pririren.photo.pro.ui.edit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.pririren.photo.pro.R;
import com.pririren.photo.pro.ui.select.ImageSelectControlFragment;
import com.rennelia.imagelibrary.view.CropEditLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.base.activity.BaseFragment;
import app.base.activity.ViewModelItem;
import app.binding3.FragmentEditBinding;
import app.editor.sticker.StickerView;
import app.homevideo.bean.NamedItem;
import app.photo.navigation.RequestCodes;
import app.storage.StoragePaths;
import app.ui.savecomplete.SaveCompleteFragment;
import photo.editor.ui.EditorViewModel;
import photo.editor.ui.UndoViewModel;

public class EditFragment extends BaseFragment {

    public static final String EXTRA_IMAGE_PATH = "extra_image_path";

    /** Longest side of the photo while it is edited. */
    private static final int MAX_EDIT_SIZE = 2048;

    /**
     * The clicks of the edit layout: back, undo, redo, save, and a tap on a panel container
     * (which only keeps the tap from reaching the photo).
     */
    public interface EditCallback {
        void onTitleClick();

        void onCounterClick();

        void onIndexClick();

        void onEditClick();

        void onItemClick();
    }

    public static Bundle newArguments(String path) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_IMAGE_PATH, path);
        return bundle;
    }

    public static Bundle createArguments(String path) {
        return newArguments(path);
    }

    private FragmentEditBinding binding;
    private UndoViewModel undoViewModel;
    private EditorViewModel editorViewModel;
    private ToolAdapter toolAdapter;
    private String imagePath;
    private Bitmap bitmap;
    private View openPanel;

    @Override
    public void initViewModel() {
        undoViewModel = getFragmentViewModel(UndoViewModel.class);
        editorViewModel = getActivityViewModel(EditorViewModel.class);
    }

    @Override
    public ViewModelItem getDataBindingConfig() {
        toolAdapter = new ToolAdapter();
        return new ViewModelItem(R.layout.fragment_edit, RequestCodes.CODE_26, undoViewModel)
                .putExtra(RequestCodes.CODE_8, toolAdapter)
                .putExtra(RequestCodes.CALLBACK, new EditHandler());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imagePath = getArguments() == null ? null : getArguments().getString(EXTRA_IMAGE_PATH);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = (FragmentEditBinding) getBinding();
        binding.itemList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        if (TextUtils.isEmpty(imagePath)) {
            // Opened from the home entry without a photo: pick one first; the picker comes back
            // here with the chosen path.
            Bundle bundle = new Bundle();
            bundle.putString("type", ImageSelectControlFragment.selectMode);
            nav().navigate(R.id.showImageSelectControlFragment, bundle);
            return;
        }
        bitmap = decode(imagePath);
        if (bitmap == null) {
            Toast.makeText(getContext(), R.string.editor_save_failed, Toast.LENGTH_SHORT).show();
            nav().navigateUp();
            return;
        }
        editorViewModel.setBitmap(bitmap);
        binding.previewImage.setImageBitmap(bitmap);
        undoViewModel.addBitmapItem(imagePath, bitmap, false);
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

    @Override
    public boolean needBackPressed() {
        return true;
    }

    @Override
    public void onBackPressed() {
        if (openPanel != null) {
            closePanel();
        } else {
            super.onBackPressed();
        }
    }

    private static Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_EDIT_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        options.inMutable = true;
        Bitmap decoded = BitmapFactory.decodeFile(path, options);
        if (decoded == null) {
            return null;
        }
        return decoded.isMutable() ? decoded : decoded.copy(Bitmap.Config.ARGB_8888, true);
    }

    /** Opens the panel of the tool with this title over the photo. */
    void openTool(String title) {
        if (bitmap == null || openPanel != null) {
            return;
        }
        if (getString(R.string.editor_tool_crop).equals(title)) {
            CropEditLayout panel = new CropEditLayout(requireContext());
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
        } else if (getString(R.string.editor_tool_text).equals(title)) {
            binding.stickerLayout.addSticker(getString(R.string.editor_tool_text));
        }
    }

    private void showPanel(View panel) {
        openPanel = panel;
        binding.bottomPanel.addView(panel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        binding.bottomPanel.setVisibility(View.VISIBLE);
        binding.itemList.setVisibility(View.GONE);
    }

    private void closePanel() {
        binding.bottomPanel.removeAllViews();
        binding.bottomPanel.setVisibility(View.GONE);
        binding.itemList.setVisibility(View.VISIBLE);
        openPanel = null;
    }

    /** A panel's result becomes the photo and a step that undo can take back. */
    private void applyResult(Bitmap result) {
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
        Bitmap out = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(out);
        RectF shown = displayRect();
        float scale = out.getWidth() / shown.width();
        canvas.scale(scale, scale);
        canvas.translate(-shown.left, -shown.top);
        for (StickerView sticker : binding.imageStickerLayout.getAllStickerView()) {
            sticker.drawToCanvas(canvas);
        }
        for (StickerView sticker : binding.stickerLayout.getAllStickerView().keySet()) {
            sticker.drawToCanvas(canvas);
        }
        return out;
    }

    /** Where the photo shows inside the preview view (fit centre). */
    private RectF displayRect() {
        ImageView view = binding.previewImage;
        float vw = Math.max(1, view.getWidth());
        float vh = Math.max(1, view.getHeight());
        float scale = Math.min(vw / bitmap.getWidth(), vh / bitmap.getHeight());
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        return new RectF((vw - w) / 2f, (vh - h) / 2f, (vw + w) / 2f, (vh + h) / 2f);
    }

    void save() {
        if (bitmap == null) {
            return;
        }
        Bitmap result = composeResult();
        showUpLoading();
        new Thread(() -> {
            String path = write(result);
            new Handler(Looper.getMainLooper()).post(() -> onSaved(path));
        }).start();
    }

    private String write(Bitmap result) {
        File dir = StoragePaths.getBeautifyDir(requireContext().getApplicationContext());
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            return null;
        }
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
        hideUpLoading();
        if (!isAdded()) {
            return;
        }
        if (path == null) {
            Toast.makeText(getContext(), R.string.editor_save_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        scanToAlbum(path);
        nav().navigate(R.id.showSaveCompleteFragment, SaveCompleteFragment.fileArgs(path));
    }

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
