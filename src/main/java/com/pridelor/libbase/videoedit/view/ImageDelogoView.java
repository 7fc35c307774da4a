/*
 * Panel with a close button and a watermark button that forwards each click to a single
 * DelogoListener; clicks do nothing until setOnAddWatemarkClickListener registers one.
 */
package com.pridelor.libbase.videoedit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridelor.libbase.videoedit.R;

public class ImageDelogoView extends FrameLayout {

    private static final String TAG = ImageDelogoView.class.getSimpleName();
    private Context context;
    private DelogoListener listener;

    public ImageDelogoView(@NonNull Context context) {
        // The shorter constructors chain into the three-argument one with null attributes and
        // defStyleAttr 0, so inflation and click wiring happen exactly once in every case.
        this(context, null);
    }

    public ImageDelogoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageDelogoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_image_edit_delogo, this, true);
        // 1. 关闭界面
        view.findViewById(R.id.ib_editor_close).setOnClickListener(this::onCloseClick);
        // 2. 添加水印
        view.findViewById(R.id.tv_delogo_bt).setOnClickListener(this::onDelogoClick);
    }

    private void onCloseClick(View view) {
        if (listener != null) {
            listener.onClose();
        }
    }

    private void onDelogoClick(View view) {
        if (listener != null) {
            listener.onAddWatermark();
        }
    }

    /**
     * Replaces any earlier listener; passing null makes both buttons do nothing.
     */
    public void setOnAddWatemarkClickListener(DelogoListener listener) {
        this.listener = listener;
    }

    /**
     * onClose is fired by the close button and onAddWatermark by the tv_delogo_bt button.
     */
    public interface DelogoListener {
        void onClose();
        void onAddWatermark();
    }

}
