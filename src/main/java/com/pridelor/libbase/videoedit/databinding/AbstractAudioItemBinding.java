/*
 * Declares the binding's two views as public final fields, which a subclass fills through the
 * constructor. The constructor only forwards component, root and local field count to
 * ViewDataBinding and then stores the views it is given. It has no inflate or bind helpers, so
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
 * Views of an audio list row: its icon and the empty-list text (the AudioItemBinding implementation maps them).
 */
public abstract class AbstractAudioItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView audioIcon;

    @NonNull
    public final android.widget.TextView emptyText;

    public AbstractAudioItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.ImageView audioIcon,
            android.widget.TextView emptyText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.audioIcon = audioIcon;
        this.emptyText = emptyText;
    }
}
