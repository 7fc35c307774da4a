/*
 * Declares a preview binding's five views as public final fields, set once by a subclass through
 * the constructor. The constructor forwards component, root and local field count to
 * ViewDataBinding and then stores each view unchanged. It has no inflate or bind helpers, so
 * instances come only from a subclass.
 */
package com.pridelor.libbase.videoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.videoedit.R;

/**
 * Views of a video preview panel: close, play and confirm buttons, a list and a title.
 */
public abstract class AbstractVideoPreviewBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageButton closeButton;

    @NonNull
    public final android.widget.ImageButton playButton;

    @NonNull
    public final android.widget.ImageButton yesButton;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final android.widget.TextView previewText;

    /**
     * The three buttons are all ImageButton, so a subclass that passes them in the wrong order
     * still compiles. Close, play, then yes must match its slot mapping.
     */
    public AbstractVideoPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.ImageButton closeButton,
            android.widget.ImageButton playButton,
            android.widget.ImageButton yesButton,
            androidx.recyclerview.widget.RecyclerView recyclerView,
            android.widget.TextView previewText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.playButton = playButton;
        this.yesButton = yesButton;
        this.recyclerView = recyclerView;
        this.previewText = previewText;
    }
}
