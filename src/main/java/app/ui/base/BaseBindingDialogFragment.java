/*
 * Base for dialog fragments whose content is built with data binding. A subclass supplies a
 * ViewModelItem naming the layout, the main variable id with its view model, and extra variables;
 * this class inflates and binds them. onCreate runs the subclass's initViewModel before fetching
 * the SharedStateViewModel, and onCreateView reads getDataBindingConfig later, so the config can
 * use view models prepared in initViewModel. When a dialog exists, its window gets a transparent
 * background, the subclass's gravity and its outside-touch cancel setting.
 */
package app.ui.base;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import java.util.Objects;

import app.base.activity.PermissionDialogFragment;
import app.base.activity.ViewModelItem;
import app.photo.navigation.SharedStateViewModel;

public abstract class BaseBindingDialogFragment extends PermissionDialogFragment {

    private ViewDataBinding binding;
    private SharedStateViewModel sharedViewModel;

    @Override
    public abstract ViewModelItem getDataBindingConfig();

    @Override
    public abstract void initViewModel();

    @Override
    public ViewDataBinding getBinding() {
        // Null until onCreateView has run, because the field is assigned only there.
        return binding;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedViewModel = getAppViewModelProvider().get(SharedStateViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        ViewModelItem config = getDataBindingConfig();
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, config.getItemType(), container, false);
        // Tying the binding to this fragment lets LiveData held by bound variables update the
        // views.
        binding.setLifecycleOwner(this);
        binding.setVariable(config.getPosition(), config.getViewModel());
        SparseArray<Object> bindingParams = config.getExtras();
        // Each extra's key is used as the binding variable id. The size is read once, so the
        // SparseArray must not change during this loop.
        for (int i = 0, length = bindingParams.size(); i < length; i++) {
            binding.setVariable(bindingParams.keyAt(i), bindingParams.valueAt(i));
        }
        this.binding = binding;

        if (getDialog() != null) {
            Objects.requireNonNull(getDialog()).setCanceledOnTouchOutside(isCanceledOnTouchOutside());
            Window listDialog = getDialog().getWindow();
            if (listDialog != null) {
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                listDialog.setGravity(getGravity());
            }
        }
        return binding.getRoot();
    }

    public SharedStateViewModel getSharedViewModel() {
        return sharedViewModel;
    }

    /** Shows the system bars again while the layout stays under them (as BaseFragment does). */
    public void showStatusBarAndNavigation(View contentView) {
        contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    /** Sticky immersive full screen: hides the status and navigation bars (as BaseFragment does). */
    public void hideStatusBarAndNavigation(View contentView) {
        contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

}
