/*
 * Base binding for fragment_video_finish, holding its seven views as public final fields set once
 * by the constructor. layoutConcatHint, layoutContent and layoutFinished are typed as plain View,
 * so any view class in the layout fits them. inflate creates the layout with the default binding
 * component, and bind wraps a view already inflated from it. Both resolve to
 * FragmentVideoFinishBindingImpl through DataBinderMapperImpl.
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
 * Views of fragment_video_finish: the preview of the result, the progress, the status texts and the finished panel.
 */
public abstract class FragmentVideoFinishBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivPreview;

    @NonNull
    public final android.view.View layoutConcatHint;

    @NonNull
    public final android.view.View layoutContent;

    @NonNull
    public final android.view.View layoutFinished;

    @NonNull
    public final com.pridelor.libbase.videoedit.view.FinishProgressView progressView;

    @NonNull
    public final android.widget.TextView tvFinishHint;

    @NonNull
    public final android.widget.TextView tvStatus;

    /**
     * The parameter order must match the slots the subclass passes: preview, concat hint, content,
     * finished, progress, finish hint, then status. Those three View-typed parameters would accept
     * each other silently.
     */
    public FragmentVideoFinishBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.ImageView ivPreview,
            android.view.View layoutConcatHint,
            android.view.View layoutContent,
            android.view.View layoutFinished,
            com.pridelor.libbase.videoedit.view.FinishProgressView progressView,
            android.widget.TextView tvFinishHint,
            android.widget.TextView tvStatus) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivPreview = ivPreview;
        this.layoutConcatHint = layoutConcatHint;
        this.layoutContent = layoutContent;
        this.layoutFinished = layoutFinished;
        this.progressView = progressView;
        this.tvFinishHint = tvFinishHint;
        this.tvStatus = tvStatus;
    }

    @NonNull
    public static FragmentVideoFinishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentVideoFinishBinding>inflateInternal(inflater, R.layout.fragment_video_finish, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentVideoFinishBinding bind(@NonNull View view) {
        // The view's tag must be "layout/fragment_video_finish_0". Another tag makes the mapper
        // throw IllegalArgumentException, and a missing tag throws RuntimeException.
        return (FragmentVideoFinishBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_video_finish);
    }
}
