/*
 * Editing panel that lists frame templates, applies the chosen one to contentLayout and returns a
 * result through YesOrCloseListener. The list comes from TemplateManager, either at once or
 * through a load callback, and always starts with one extra empty ImageInfo as the no-template
 * choice, so list positions match indexes in templates. Confirming with a template composes the
 * image on a new thread, shows a loading dialog meanwhile and delivers the result on the main
 * thread; with no template it returns a copy of the input.
 */
package com.rennelia.imagelibrary.view.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.rennelia.imagelibrary.R;
import com.rennelia.imagelibrary.view.RectCommonRecyclerViewLayout;

import java.util.ArrayList;

import app.editor.sticker.ImageSaver;
import app.editor.template.TemplateManager;
import app.editor.template.binding.LayoutTemplateBinding;
import app.editor.template.model.ImageInfo;
import app.editor.template.model.ToolbarItem;

/**
 * 模板显示的View
 */
public class TemplateLayout extends FrameLayout {
    private static final String TAG = TemplateLayout.class.getSimpleName();
    private LayoutTemplateBinding binding;
    private ImageSaver loadingDialog;
    private Context context;
    private Bitmap inputBitmap;
    private Bitmap resultBitmap;
    /**
     * Index 0 is the added placeholder; indexes from templateList are used directly on this list.
     */
    public ArrayList<ImageInfo> templates = new ArrayList<>();
    private ImageInfo selectedTemplate;
    /**
     * May be null; both callbacks check it before calling.
     */
    private YesOrCloseListener listener;

    public TemplateLayout(@NonNull Context context) {
        this(context, null);
    }

    public TemplateLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TemplateLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(@NonNull Context context) {
        this.context = context;
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_template, this, true);
        // 先读取模板列表
        ArrayList<ImageInfo> templates = TemplateManager.getInstance().getTemplates();
        // If the manager already holds templates the list is built now; otherwise loading is
        // requested and onDataLoaded builds it later.
        if (templates != null && !templates.isEmpty()) {
            this.templates.add(new ImageInfo()); // 添加"无模板"选项
            this.templates.addAll(templates);
            setupTemplateList();
            Log.d(TAG, "数据加载完成");
        } else {
            Log.d(TAG, "数据没加载完成");
            TemplateManager.getInstance().loadTemplates(this::onDataLoaded);
        }

        setupClickListeners();
    }

    /**
     * Called by TemplateManager after loading; it adds the placeholder first to keep indexes
     * aligned with the shown list.
     */
    private void onDataLoaded() {
        Log.d(TAG, "数据加载完成回调");
        templates.add(new ImageInfo());
        templates.addAll(TemplateManager.getInstance().getTemplates());
        setupTemplateList();
    }


    private void setupTemplateList() {
        ArrayList<ToolbarItem> toolbarItems = new ArrayList<>();
        for (ImageInfo template : templates) {
            // Entries with a null or empty thumb path show the none icon and the original-image
            // label.
            ToolbarItem item = TextUtils.isEmpty(template.getThumbPath())
                    ? new ToolbarItem(R.mipmap.ic_default_none, context.getResources().getString(R.string.edit_crop_origin))
                    : new ToolbarItem(template.getThumbPath(), template.getTitle());
            toolbarItems.add(item);
        }
        binding.templateList.setData(toolbarItems);
        binding.templateList.setmSelectedLinstener(new RectCommonRecyclerViewLayout.SelectedListener() {
            @Override
            public void onSelected(int index) {
                ImageInfo selectedItem = templates.get(index);
                // A no-template choice resets the view and clears the selection, so confirming
                // returns the unchanged input.
                if (TextUtils.isEmpty(selectedItem.getThumbPath())) {
                    binding.contentLayout.resetTemplate();
                    selectedTemplate = null;
                } else {
                    selectedTemplate = selectedItem;
                    setTemplate(selectedTemplate);
                }
            }
        });
    }

    // 更新合成区域的模板
    private void setTemplate(ImageInfo imageBackgroundTemplateBean) {
        binding.contentLayout.setTemplate(imageBackgroundTemplateBean);
    }

    private void setupClickListeners() {
        binding.editorYesButton.setOnClickListener(this::onConfirmClick);
        binding.editorCloseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
    }

    //点击"√"
    private void onConfirmClick(View v) {
        // Composition runs on a worker thread; the dialog shown here is dismissed in onSaveResult.
        if (selectedTemplate != null) {
            showLoading();

            new Thread(TemplateLayout.this::saveAsync).start();
        } else {
            if (listener != null) {
                // Needs setInputBitmap to have run first; the listener gets a fresh copy, not the
                // stored bitmap.
                listener.onYes(inputBitmap.copy(Bitmap.Config.ARGB_8888, true));
            }
        }
    }

    private void saveAsync() {
        deliverSavedImage();
    }

    /**
     * getSaveImage runs on the worker thread; its result, which may be null, is posted to the main
     * looper so the listener and dialog are handled on the UI thread.
     */
    private void deliverSavedImage() {
        Bitmap bitmap = binding.contentLayout.getSaveImage();
        new Handler(Looper.getMainLooper()).post(() -> onSaveResult(bitmap));
    }

    private void onSaveResult(Bitmap finalBitmap) {
        if (listener != null) {
            listener.onYes(finalBitmap);
        }
        hideLoading();
    }

    public void showLoading() {
        // Created on first use and reused afterwards.
        if (loadingDialog == null) {
            loadingDialog = new ImageSaver(getContext());
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        // Dismisses only a dialog that is showing, so calling it without showLoading does nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    // 设置原始图片
    public void setInputBitmap(Bitmap inputBitmap) {
        // Keeps its own copy, which FrameTemplateView copies again, so the caller's bitmap is
        // never changed.
        this.inputBitmap = inputBitmap.copy(Bitmap.Config.ARGB_8888, true);
        binding.contentLayout.setInputBitmap(this.inputBitmap);
    }

    public void setYesOrCloseListener(TemplateLayout.YesOrCloseListener listener) {
        this.listener = listener;
    }

    public YesOrCloseListener getYesOrCloseListener() {
        return listener;
    }

    // 合成 点击"√"后回调处理合成后的结果
    public interface YesOrCloseListener {
        void onYes(Bitmap bitmap);    // 获取合成后的结果图

        void onClose();    // 点击"x"
    }
}
