/*
 * Handles the results of the shared image picker according to a mode string read from the
 * navigation arguments. Single picks either navigate on to an editing screen, or are posted to
 * LiveData fields on the application-wide view model before the picker closes, which is how the
 * screen that opened it gets the path. Multi-picks for the puzzle modes are checked for count and
 * then forwarded to a puzzle screen or posted back the same way. A mode matched by neither handler
 * leaves the selection ignored.
 */
package com.pririren.photo.pro.ui.select;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.pririren.photo.pro.R;
import com.pririren.photo.pro.ui.edit.EditFragment;
import com.pridelor.libbase.ui.selector.ImageSelectFragment;
import com.pridelor.libbase.utils.ToastUtils;

import java.util.ArrayList;

import app.base.activity.BaseApplication;
import app.photo.navigation.BottomTabViewModel;
import app.photo.navigation.PhotoApplication;
import app.imageselect.navigation.directions.ImageSelectControlFragmentArgs;

public class ImageSelectControlFragment extends ImageSelectFragment {

    private BottomTabViewModel viewModel;
    /**
     * Mode string from the navigation arguments; the comparisons call equals on the constants, so
     * a null type matches no branch instead of throwing.
     */
    private String sourceType;

    /**
     * Values a caller passes as the type argument; each handler reacts only to a subset, e.g.
     * puzzleFree only in onSelectionConfirmed and truing only in onImageSelected.
     */
    public static String puzzleFreeMode = "puzzleFree";
    public static String addBackgroundMode = "addBackground";
    public static String puzzleAddMode = "puzzleAdd";
    public static String modelFreeMode = "modelFree";
    public static String addStickerMode = "addSticker";
    public static String addImageMode = "addImage";
    public static String selectMode = "select";
    public static String editBeautifyMode = "edit_beautify";
    public static String backgroundTemplateMode = "backgroundTemplate";
    public static String mattingMode = "matting";
    public static String truingMode = "truing";
    public static String puzzleReplaceMode = "puzzleReplace";

    @Override
    public boolean isAddStatusBarPadding() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        viewModel = getActivityViewModel(BottomTabViewModel.class);
        // requireArguments throws IllegalStateException when the fragment has no arguments, so
        // this screen must be reached through a navigation action that carries the type.
        sourceType = ImageSelectControlFragmentArgs.fromBundle(requireArguments()).getType();
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getChinesePageName() {
        return "图片选择页面";
    }

    @Override
    public void onImageSelected(String selectedImageUri1) {
        // 单张图片选择
        if (selectMode.equals(sourceType)) {
            // navigate throws when the action is not valid from the current destination, e.g. on a
            // second tap after the first navigation; the exception is only printed, so the picker
            // stays open.
            try {
                nav().navigate(R.id.showEditFragment,  EditFragment.createArguments(selectedImageUri1));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }else if (editBeautifyMode.equals(sourceType)){
            try {
                nav().navigate(R.id.showEditFragment,  EditFragment.createArguments(selectedImageUri1));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        else if (truingMode.equals(sourceType)){
            try {
                Bundle bundle = new Bundle();
                bundle.putString("extra_image_path",selectedImageUri1);
                nav().navigate(R.id.showFaceBeautifyFragment,bundle);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        else if (addImageMode.equals(sourceType)){
            // Result-return modes: the path goes into a LiveData on the application-level view
            // model and the picker then pops itself; postValue hands the value to observers
            // asynchronously on the main thread.
            PhotoApplication application = (PhotoApplication) BaseApplication.getInstance();
            application.getViewModel().selectedImageData.postValue(selectedImageUri1);
            onBackPressed();
        }else if (addBackgroundMode.equals(sourceType)){
            PhotoApplication application = (PhotoApplication) BaseApplication.getInstance();
            application.getViewModel().backgroundPathData.postValue(selectedImageUri1);
            onBackPressed();
        }else if (addStickerMode.equals(sourceType)){
            PhotoApplication application = (PhotoApplication) BaseApplication.getInstance();
            application.getViewModel().stickerPathData.postValue(selectedImageUri1);
            onBackPressed();
        }else if (mattingMode.equals(sourceType)){
            PhotoApplication application = (PhotoApplication) BaseApplication.getInstance();
            application.getViewModel().mattingPath.postValue(selectedImageUri1);
            onBackPressed();
        }else if (puzzleReplaceMode.equals(sourceType)){
            PhotoApplication application = (PhotoApplication) BaseApplication.getInstance();
            application.getViewModel().replaceImagePath.postValue(selectedImageUri1);
            onBackPressed();
        }
    }


    @Override
    public void onSelectionConfirmed(ArrayList<String> selectedImageUris1) {
        if (selectedImageUris1 == null || selectedImageUris1.size() == 0){
            ToastUtils.showShort(mActivity,getString(R.string.puzzle_free_select_error_hint));
            return;
        }
        // 模板拼图图片选择，跳转到模板拼图，传递图片列表
        if (modelFreeMode.equals(sourceType)){

            // Template puzzles need at least two images, so a single selection only shows the
            // count-limit toast and nothing navigates.
            if (selectedImageUris1.size() < 2){
                ToastUtils.showShort(mActivity,getString(R.string.puzzle_select_count_limit_hint));
                return;
            }

            Bundle bundle = new Bundle();
            // The list travels as a Serializable here but as a string ArrayList in the free puzzle
            // branch, both under "puzzleImages", so a receiver must read it with the matching
            // Bundle getter.
            bundle.putSerializable("puzzleImages", selectedImageUris1);
            nav().navigate(R.id.showPuzzleModelFragment,bundle);
        }// 拼图添加图片，回传图片列表
        else if(puzzleAddMode.equals(sourceType)){

            // Adding to an existing puzzle has no minimum count; the whole list is posted back and
            // the picker closes.
            PhotoApplication application = (PhotoApplication) BaseApplication.getInstance();
            application.getViewModel().puzzleImagePaths.postValue(selectedImageUris1);
            onBackPressed();

        }// 自由拼图
        else if (puzzleFreeMode.equals(sourceType)){

            // Same two-image minimum as the template puzzle.
            if (selectedImageUris1.size() < 2){
                ToastUtils.showShort(mActivity,getString(R.string.puzzle_select_count_limit_hint));
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putStringArrayList("puzzleImages",selectedImageUris1);
            nav().navigate(R.id.showPuzzleFreeFragment,bundle);
        }
    }

}
