/*
 * Shows the beauty camera page and routes its results: a captured file path goes to the determine
 * page under DetermineFragment.IMAGE_PATH_KEY. Paths picked in the album arrive through the
 * activity-scoped AlbumViewModel.pathLiveData and are handed to showCaptureResult. The
 * resetBeautyDefaults override opens the album selector instead.
 */
package com.pririren.photo.pro.ui.camera;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pririren.photo.pro.R;

import zaldezo.ZaldeZoFragment;
import app.album.AlbumViewModel;


/**
 * 美颜相机页面
 */
public class CameraFragment extends ZaldeZoFragment {

    private AlbumViewModel viewModel;

    @Override
    public void initViewModel() {
        super.initViewModel();
        // Activity scope lets this fragment share pathLiveData with the album selector it
        // navigates to. This must be set before onViewCreated observes it.
        viewModel = getActivityViewModel(AlbumViewModel.class);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel.pathLiveData.observe(getViewLifecycleOwner(), s -> {
            if(!TextUtils.isEmpty(s)){
                // Clearing the value stops LiveData from redelivering the same path to a later
                // observer, such as when this view is recreated. The null it posts is ignored by
                // the emptiness check above.
                viewModel.pathLiveData.postValue(null);
                showCaptureResult(s);
            }
        });
    }

    @Override
    public void resetBeautyDefaults() {
        Bundle bundle = new Bundle();
        // These extras configure the album selector; its result comes back through pathLiveData.
        bundle.putInt("extra_album_type", 1);
        bundle.putString("extra_select_type", album.viewmodel.AlbumViewModel.onlyMode);
        bundle.putBoolean("extra_show_title_bar",true);
        nav().navigate(R.id.albumSelectorFragment,bundle);
    }

    @Override
    public String getChinesePageName() {
        return "美颜相机页面";
    }

    @Override
    public void showCaptureMessage(String fileMsg) {
        // An empty or null message does nothing, so the page stays on the camera.
        if(!TextUtils.isEmpty(fileMsg)){
            Bundle bundle = new Bundle();
            bundle.putString(DetermineFragment.IMAGE_PATH_KEY,fileMsg);
            // a body-mode picture is beautified on the body screen, a selfie on the face screen
            DetermineFragment.useFaceBeautify = !BEAUTY_BODY_TYPE.equals(getStringArgument(BEAUTY_TYPE_KEY, BEAUTY_SELFIE_TYPE));
            nav().navigate(R.id.determineFragment,bundle);
        }
    }
}
