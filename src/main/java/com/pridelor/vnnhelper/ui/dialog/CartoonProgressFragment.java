/*
 * Shows a progress dialog that cannot be dismissed by the back key or an outside touch. It loads
 * the image at a given path and passes the resulting Bitmap to a FaceReenactor on a new thread,
 * then shows the reported progress in the bound progress view and title. The type and path arrive
 * as arguments built by newInstance2 or createArguments. They are read in onCreate, before
 * onViewCreated starts the work. Generated bitmaps go into the activity-scoped BitmapViewModel and
 * to an optional CartoonProgressListener. Whether that listener is present decides between a plain
 * dismiss and navigating to the preview destination, and every failure path shows a toast and
 * closes the dialog through popOrDismiss, popping its navigation entry too.
 */
package com.pridelor.vnnhelper.ui.dialog;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.ToastUtils;
import com.pridelor.vnnhelper.R;

import java.util.Locale;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import app.base.activity.PermissionDialogFragment;
import app.base.activity.ViewModelItem;
import com.brivirix.photo.pro.BR;
import app.cartoon.ui.BitmapViewModel;
import app.cartoon.ui.FaceReenactor;
import app.cartoon.ui.binding.CartoonProgressFragmentBinding;
import app.cartoon.callback.CartoonProgressListener;
import app.cartoon.viewmodel.CartoonViewModel;

public class CartoonProgressFragment extends PermissionDialogFragment {

    private static final String TAG=CartoonProgressFragment.class.getSimpleName();
    public final static String EXTRA_VNN_TYPE_KEY = "EXTRA_VNN_TYPE";
    public final static String EXTRA_PATH_KEY = "EXTRA_PATH";
    private CartoonProgressFragmentBinding dataBinding;
    private int vnnType;
    private String imagePath;
    private BitmapViewModel activityViewModel;
    private CartoonViewModel fragmentViewModel;
    private CartoonProgressListener callback;
    /**
     * This is assigned on the worker thread inside the image callback, so it stays null if the
     * view is destroyed before an image arrives, and onDestroyView checks for that.
     */
    private volatile FaceReenactor generator;
    private DismissHelper dismissHelper;

    /**
     * Returns this fragment so the call can be chained after newInstance2; it must be set before
     * onViewCreated starts the work for every event to be forwarded.
     */
    public CartoonProgressFragment setCallback(CartoonProgressListener callback) {
        this.callback = callback;

        return CartoonProgressFragment.this;
    }

    public static CartoonProgressFragment newInstance2(int vnnType,String path){
        Bundle args = new Bundle();
        args.putInt(EXTRA_VNN_TYPE_KEY,vnnType);
        args.putString(EXTRA_PATH_KEY,path);
        CartoonProgressFragment fragment = new CartoonProgressFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the same two keys as newInstance2, for callers that create the fragment themselves.
     */
    public static Bundle createArguments(int vnnType,String path){
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_VNN_TYPE_KEY,vnnType);
        bundle.putString(EXTRA_PATH_KEY,path);
        return bundle;
    }

    @Override
    public ViewModelItem getDataBindingConfig() {
        // dismissHelper is created here and used without a null check by onViewCreated and
        // showMessage, so this must run before them. fragmentViewModel is also read here, so
        // initViewModel must already have run for vm to be bound to a non-null model.
        dismissHelper = new DismissHelper();
        return new ViewModelItem(R.layout.cartoon_progress_fragment,
                BR.vm,fragmentViewModel)
                .putExtra(BR.dismiss, dismissHelper);
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    public void initViewModel() {
        activityViewModel = getActivityViewModel(BitmapViewModel.class);
        fragmentViewModel = getFragmentViewModel(CartoonViewModel.class);
    }

    public class DismissHelper{

        public void dismissFragment(){
            dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vnnType = getIntArgument(EXTRA_VNN_TYPE_KEY);
        imagePath = getStringArgument(EXTRA_PATH_KEY);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (generator!=null){
            // This runs only if processing started, because generator is assigned only inside the
            // image callback.
            generator.prepare();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getDialog()!=null){
            getDialog().setCanceledOnTouchOutside(false);
            // The listener returns true for KEYCODE_BACK on every key action, consuming it.
            getDialog().setOnKeyListener((dialog, keyCode, event) -> keyCode==KeyEvent.KEYCODE_BACK);
        }
        dataBinding = (CartoonProgressFragmentBinding) getBinding();
        // A type of -1 closes the dialog at once, without loading anything or showing a message.
        if (vnnType==-1){
            dismissHelper.dismissFragment();
            return;
        }
        // A null or empty path is rejected before the load starts; showMessage also dismisses the
        // dialog.
        if (TextUtils.isEmpty(imagePath)){
            showMessage("无效图片，请重新选择");
            return;
        }
        // The image at imagePath goes through this Glide chain. onResourceReady receives the
        // resulting Bitmap, onLoadFailed shows the invalid-image message and closes the dialog, and
        // onLoadCleared does nothing.
        Glide.with(activity)
                .asBitmap()
                .load(imagePath)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(new CustomTarget<Bitmap>(3200,3200) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // generator.process runs on this new thread instead of inside the image
                        // callback.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                QLog.logDebug(TAG,"localBitmap:"+String.valueOf(resource));
                                generator = new FaceReenactor(activity,vnnType)
                                        .setListener(new CartoonProgressListener() {
                                                 @Override
                                                 public void onSuccess(Bitmap[] bitmapArray) {
                                                     // Only a non-empty array replaces the activity's
                                                     // bitmaps, but the callback still receives a null or
                                                     // empty array unchanged.
                                                     if (bitmapArray!=null&&bitmapArray.length>0){
                                                         activityViewModel.replaceBitmaps(bitmapArray);
                                                         for (Bitmap b:bitmapArray){
                                                             QLog.logDebug(TAG,"onComplete bitmap:"+b);
                                                         }

                                                     }
                                                     if (callback!=null){
                                                         callback.onSuccess(bitmapArray);
                                                     }
                                                     // This runs after the callback, so the listener sees
                                                     // the result before the dialog closes or navigation
                                                     // changes.
                                                     popOrDismiss(true);
                                                 }

                                                 @Override
                                                 public void onStart() {
                                                     if (callback!=null){
                                                         callback.onStart();
                                                     }
                                                 }

                                                 @Override
                                                 public void onProgress(int progress) {
                                                     // Values of 0 and 1 are skipped; a value of 57 sets
                                                     // the bar to 57 and the title to "57%".
                                                     if (progress>1){
                                                         dataBinding.progressView.setProgress(progress);
                                                         dataBinding.titleText.setText(String.format(Locale.CHINA,"%d%%",progress));
                                                         if (callback!=null){
                                                             callback.onProgress(progress);
                                                         }
                                                     }

                                                 }

                                                 @Override
                                                 public void onFailure() {
                                                     // showMessage dismisses the dialog before the
                                                     // callback's onFailure runs.
                                                     showMessage("图片生成失败，请稍后再试");
                                                     if (callback!=null){
                                                         callback.onFailure();
                                                     }
                                                 }
                                             });
                                generator.process(resource);
                            }
                        }).start();
                    }
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        showMessage("无效图片，请重新选择");
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    /**
     * toPreview is true for a made picture and false for a failure. Without a callback the dialog
     * is a navigation destination: on success the back stack is popped down to
     * cartoonPreviewFragment, keeping that entry, or, if that destination is not on the stack, the
     * current entry is popped and showCartoonPreviewFragment is navigated instead; on failure only
     * this dialog's entry is popped, so the screen under it is current again. With a callback the
     * dialog was shown over another screen and navigation is left alone.
     */
    private void popOrDismiss(boolean toPreview){
        try {
            if (callback==null){
                if (!toPreview){
                    nav().popBackStack(R.id.cartoonProgressFragment,true);
                }else if (!nav().popBackStack(R.id.cartoonPreviewFragment,false)){
                    nav().popBackStack();
                    nav().navigate(R.id.showCartoonPreviewFragment);
                }
            }
            // Either way the dialog closes itself: PermissionDialogFragment.show re-adds it without
            // the navigator's tag, so the navigator's pop does not find it.
            dismiss();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Every message is followed by closing, so each error path in this class ends the dialog and,
     * when it was navigated to, its navigation entry.
     */
    private void showMessage(String message){
        ToastUtils.postShort(activity,message);
        popOrDismiss(false);
    }

    @Override
    public String getChinesePageName(){
        return "卡通脸编辑、保存中页面";
    }
}
