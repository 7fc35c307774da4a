/*
 * Shows a loading dialog bound to a LoadingViewModel through data binding, with an optional tip
 * that replaces the view model's default text. getDataBindingConfig passes the viewModel field, so
 * it holds a value only after initViewModel has run. Neither the back key nor a touch outside can
 * close the dialog, so it must be dismissed from code.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pririren.photo.pro.R;

import app.base.activity.ViewModelItem;
import com.brivirix.photo.pro.BR;
import app.ui.base.BaseBindingDialogFragment;

public class LoadingDialogFragment extends BaseBindingDialogFragment {

    public static final String TIP_KEY = "EXTRA_TIP";

    private LoadingViewModel viewModel;

    public static LoadingDialogFragment newInstance() {
        Bundle args = new Bundle();
        LoadingDialogFragment returnDialog = new LoadingDialogFragment();
        returnDialog.setArguments(args);
        return returnDialog;
    }

    /**
     * The tip goes into the arguments under TIP_KEY; a null or empty tip is ignored in
     * initViewModel and the default text stays.
     */
    public static LoadingDialogFragment newInstanceWithTip(String tip) {
        Bundle args = new Bundle();
        args.putString(TIP_KEY, tip);
        LoadingDialogFragment newDialog = new LoadingDialogFragment();
        newDialog.setArguments(args);
        return newDialog;
    }

    @Override
    public ViewModelItem getDataBindingConfig() {
        return new ViewModelItem(R.layout.dialog_beautify_loading, BR.viewModel, viewModel);
    }

    @Override
    public void initViewModel() {
        viewModel = getFragmentViewModel(LoadingViewModel.class);
        String tip = getStringArgument(TIP_KEY);
        // postValue applies the text on the main thread later rather than at once.
        if (!TextUtils.isEmpty(tip)) {
            viewModel.text.postValue(tip);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getDialog() != null) {
            // Swallow the back key so the loading dialog cannot be closed
            getDialog().setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        }
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    public String getChinesePageName() {
        return "加载框";
    }

}
