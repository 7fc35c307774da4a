/*
 * Choosing a new avatar: the image picker; the picked image goes to the crop page, and the crop
 * comes back to the avatar page as its "select_head" result (base64 data and crop file).
 */
package com.pridelor.libbase.login.ui.userinfo;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridelor.libbase.login.R;
import com.pridelor.libbase.ui.selector.ImageSelectFragment;

public class HeadSelectFragment extends ImageSelectFragment {

    public static HeadSelectFragment newInstance() {
        return new HeadSelectFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getParentFragmentManager().setFragmentResultListener("crop_head", this, (requestKey, result) -> {
            getParentFragmentManager().setFragmentResult("select_head", result);
            getParentFragmentManager().popBackStack();
        });
    }

    @Override
    public void onImageSelected(String imagePath) {
        getParentFragmentManager()
                .beginTransaction()
                .add(getId(), CropHeadFragment.newInstance(imagePath))
                .addToBackStack(null)
                .commit();
    }
}
