/*
 * The image picker: title bar with folder name, the image grid, the selected strip and the permission panel.
 */
package com.pridelor.libbase.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.pridelor.libbase.databinding.PermissionRejectBinding;

/**
 * Base type the image picker page holds. A subclass resolves the views and the nested binding of
 * the permission panel and passes them in, in constructor order.
 */
public abstract class ImageSelectFragmentBinding extends ViewDataBinding {
    @NonNull
    public final View statusBarSpace;
    @NonNull
    public final LinearLayout titleBar;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final LinearLayout llFolderTitle;
    @NonNull
    public final TextView tvFolderName;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final RecyclerView rvImages;
    @NonNull
    public final LinearLayout selectedBar;
    @NonNull
    public final TextView tvSelectedCount;
    @NonNull
    public final TextView btnConfirm;
    @NonNull
    public final RecyclerView rvSelected;
    /**
     * Unlike the other fields, this is a binding of an included layout, not a view. Its pending
     * work is run by the subclass.
     */
    @NonNull
    public final PermissionRejectBinding permissionReject;

    protected ImageSelectFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, View statusBarSpace, LinearLayout titleBar, ImageView ivBack, LinearLayout llFolderTitle, TextView tvFolderName, TextView tvTitle, RecyclerView rvImages, LinearLayout selectedBar, TextView tvSelectedCount, TextView btnConfirm, RecyclerView rvSelected, PermissionRejectBinding permissionReject) {
        // _localFieldCount is passed on to ViewDataBinding as its number of observable slots.
        super(_bindingComponent, _root, _localFieldCount);
        this.statusBarSpace = statusBarSpace;
        this.titleBar = titleBar;
        this.ivBack = ivBack;
        this.llFolderTitle = llFolderTitle;
        this.tvFolderName = tvFolderName;
        this.tvTitle = tvTitle;
        this.rvImages = rvImages;
        this.selectedBar = selectedBar;
        this.tvSelectedCount = tvSelectedCount;
        this.btnConfirm = btnConfirm;
        this.rvSelected = rvSelected;
        // Every field is final and set once here, so the references never change after
        // construction.
        this.permissionReject = permissionReject;
    }
}
