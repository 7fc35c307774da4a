/*
 * Lets the user pan, reset and rotate an image file inside a CropImageView, then hands the crop
 * back to the parent fragment manager. The image path comes in as the "url" argument from
 * newInstance and is decoded in onViewCreated; a missing path ends the screen at once. Cropping
 * runs on a worker thread, which encodes and saves the bytes and then posts returnResult to the UI
 * thread. Every exit (crop, back icon or system back) goes through returnResult, and every exit
 * except a crop that gave bytes sends an empty base64Url.
 */
package com.pridelor.libbase.login.ui.userinfo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.view.CropImageView;
import com.pridelor.libbase.ui.selector.ImageSelectorViewModel;

import java.io.ByteArrayOutputStream;
import java.io.File;

import app.base.activity.BaseFragment;
import app.base.activity.ViewModelItem;

public class CropHeadFragment extends BaseFragment implements View.OnClickListener {
    private CropImageView cropImageView;

    private ImageSelectorViewModel viewModel;
    /**
     * Written by the crop thread before the UI-thread post that calls returnResult, so the result
     * bundle carries the saved file path; it stays null on the cancel paths.
     */
    private String cropHeadPath;
    /**
     * Set by the first returnResult, so a crop that finishes after back was pressed posts no
     * second result and pops nothing more.
     */
    private boolean resultReturned;

    /**
     * The path is read back under the same "url" key in onViewCreated, so both keys must match.
     */
    public static CropHeadFragment newInstance(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        CropHeadFragment fragment = new CropHeadFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Posts under key "crop_head" so a listener on the parent manager receives it, then pops this
     * fragment off the back stack. Only the first call does so, and none once the fragment is
     * detached, which has no parent manager.
     */
    private void returnResult(String base64Url) {
        if (resultReturned || !isAdded()) {
            return;
        }
        resultReturned = true;
        Bundle bundle = new Bundle();
        bundle.putString("base64Url", base64Url);
        bundle.putString("cropHeadPath", cropHeadPath);
        getParentFragmentManager().setFragmentResult("crop_head", bundle);
        getParentFragmentManager().popBackStack();
    }

    /**
     * 图片转成base64字符串
     */
    private String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        // PNG is lossless, so the quality value 100 has no effect; NO_WRAP keeps the encoded
        // string on a single line with no line breaks.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
    }

    @Override
    public ViewModelItem getDataBindingConfig() {
        return new ViewModelItem(R.layout.fragment_crop_head, com.brivirix.photo.pro.BR.viewModel, viewModel);
    }

    @Override
    public void initViewModel() {
        viewModel = getFragmentViewModel(ImageSelectorViewModel.class);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_crop) {
            showUpLoading();
            // 异步进行裁剪
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Asks the view for a 360 by 360 crop; encoding and writing the file both
                    // happen here so neither blocks the UI thread.
                    byte[] bytes = cropImageView.getCroppedBytes(360, 360, 50);
                    if (bytes != null) {
                        String base64Url = Base64.encodeToString(bytes, Base64.NO_WRAP);
                        cropHeadPath = cropImageView.saveToFile(bytes);
                        // Hiding the loading view and posting the fragment result both touch UI
                        // and fragment state, so they are sent back to the main thread through the
                        // activity.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideUpLoading();
                                returnResult(base64Url);
                            }
                        });
                    } else {
                        // No bytes (the image was missing or could not be decoded): leave as a
                        // cancel does, with an empty base64Url.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideUpLoading();
                                returnResult("");
                            }
                        });
                    }
                }
            }).start();
        } else if (v.getId() == R.id.iv_back) {
            // The back icon cancels: the parent gets an empty base64Url and whatever cropHeadPath
            // holds.
            returnResult("");
        } else if (v.getId() == R.id.iv_reset) {
            cropImageView.reset();
        } else if (v.getId() == R.id.iv_rotate) {
            cropImageView.rotate();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Tied to the view lifecycle owner, so the callback is removed when the view is destroyed;
        // it replaces default back handling so the parent still receives a result.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                returnResult("");
            }
        });

        Bundle bundle = getArguments();
        if (bundle == null) {
            returnResult("");
            return;
        }
        String imgPath = bundle.getString("url");
        // Exits before any view is bound, so in this case cropImageView stays null and no click
        // listeners are attached.
        if (imgPath == null || TextUtils.isEmpty(imgPath)) {
            returnResult("");
            return;
        }

        cropImageView = view.findViewById(R.id.crop_image);
        // loadBitmap returns null for a missing file or one BitmapFactory cannot decode, and that
        // null goes straight to setBitmap.
        cropImageView.setBitmap(loadBitmap(new File(imgPath)));

        view.findViewById(R.id.iv_back).setOnClickListener(this);
        view.findViewById(R.id.iv_reset).setOnClickListener(this);
        view.findViewById(R.id.iv_rotate).setOnClickListener(this);
        view.findViewById(R.id.tv_crop).setOnClickListener(this);

        view.findViewById(R.id.layout_top).setOnClickListener(this);
    }

    /**
     * Decodes at full size with no sampling options; a null or nonexistent file gives null rather
     * than an exception.
     */
    public Bitmap loadBitmap(File file) {
        Bitmap bm = null;
        if (file != null && file.exists()) {
            bm = BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        return bm;
    }
}
