/*
 * Shows a modal loading dialog whose tip text comes from an optional argument and is bound through
 * LoadingViewModel. Touches outside the dialog and the back key both leave it open, so it stays up
 * until code dismisses it.
 */
package app.clean.loading;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridelor.libalbum.R;

import com.brivirix.photo.pro.BR;
import app.base.activity.PermissionDialogFragment;
import app.base.activity.ViewModelItem;

public class LoadingDialogFragment extends PermissionDialogFragment {

    private LoadingViewModel viewModel;
    public static final String TIP_KEY = "EXTRA_TIP";

    @Override
    public ViewModelItem getDataBindingConfig() {
        return new ViewModelItem(R.layout.album_dialog_beautify_loading, BR.viewModel, viewModel);
    }

    @Override
    public void initViewModel() {
        viewModel = getFragmentViewModel(LoadingViewModel.class);
        // A null or empty tip keeps the view model's default text, and postValue delivers any new
        // text on the main thread.
        String tip = getStringArgument(TIP_KEY);
        if (!TextUtils.isEmpty(tip)) {
            viewModel.tipLiveData.postValue(tip);
        }
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getDialog() != null) {
            // Returning true for the back key consumes it so it cannot dismiss the dialog, while
            // all other keys pass through.
            getDialog().setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        }
    }


    /**
     * 获取一个具有提示信息的实例
     *
     * @param tip 提示信息
     * @return 新建的实例
     */
    public static LoadingDialogFragment newInstanceWithTip(String tip) {
        Bundle bundle = new Bundle();
        bundle.putString(TIP_KEY, tip);
        LoadingDialogFragment dialogFragment = new LoadingDialogFragment();
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    /**
     * 获取一个实例
     *
     * @return 新建的实例
     */
    public static LoadingDialogFragment newInstance() {
        // With empty arguments no tip is found, so the default text is shown.
        Bundle bundle = new Bundle();
        LoadingDialogFragment dialogFragment = new LoadingDialogFragment();
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }
}
