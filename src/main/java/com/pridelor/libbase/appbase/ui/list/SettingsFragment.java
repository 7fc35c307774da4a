/*
 * Shows the setting entries from SettingsListViewModel in a data-bound list and routes taps on
 * them. Once the view exists it asks the view model to load the arrays named by the two
 * overridable getters, then watches the shared app config to learn the hide-switch text and set
 * the loaded flag. Subclasses customise it through the getters, bindViewModel, isHiddenItem and
 * onItemClicked. Entries whose titles match the rate, join-group and about strings are handled
 * here and never reach onItemClicked.
 */
package com.pridelor.libbase.appbase.ui.list;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.base.activity.BaseFragment;
import app.base.activity.ViewModelItem;
import app.common.QqGroupHelper;

import com.brivirix.photo.pro.BR;
import com.pridelor.libbase.appbase.R;
import com.pridelor.libbase.ui.setting.bean.SettingItem;
import com.pridelor.libbase.appbase.databinding.BaseItemEntryBinding;
import com.pridelor.libbase.http.entity.AppConfigEntity;
import com.pridelor.libbase.recyclerview.SingleLayoutBindingAdapter;
import com.pridelor.libbase.utils.AppMarketLauncher;

public class SettingsFragment extends BaseFragment {

    private SettingsListViewModel viewModel;

    /**
     * Returning 0 makes loadItems fall back to the default icon array; subclasses override this to
     * supply their own.
     */
    public int getIconArrayResId() {
        return 0;
    }

    public int getTitleArrayResId() {
        return 0;
    }

    @Override
    public ViewModelItem getDataBindingConfig() {
        // Reads viewModel, so the binding only gets a real view model once initViewModel has
        // assigned the field.
        return new ViewModelItem(R.layout.entry_list_fragment, BR.viewModel, viewModel)
                .putExtra(BR.adapter, new SettingsAdapter(mActivity, R.layout.base_item_entry));
    }

    @Override
    public void initViewModel() {
        viewModel = getFragmentViewModel(SettingsListViewModel.class);
        // Hook for subclasses, called right after the view model is obtained; it is empty here.
        bindViewModel(viewModel);
    }

    public void bindViewModel(SettingsListViewModel viewModel) {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Titles go first, matching the loadItems(titleRes, iconRes) parameter order.
        viewModel.loadItems(getTitleArrayResId(), getIconArrayResId());

        initObserver();
    }

    /**
     * Stays null until the first non-null config arrives. After that it is never null, because a
     * null value from the config is stored as "".
     */
    private String hidesSwitch;

    private void initObserver() {
        getBaseViewModel().appConfig.observe(getViewLifecycleOwner(), new Observer<AppConfigEntity>() {
            @Override
            public void onChanged(AppConfigEntity configEntity) {
                if (configEntity != null) {
                    hidesSwitch = configEntity.getHidesSwitch();
                    if (hidesSwitch == null) {
                        hidesSwitch = "";
                    }
                    // Only a non-null config marks the list as loaded.
                    viewModel.loaded.postValue(true);
                }
            }
        });
    }

    public class SettingsAdapter extends SingleLayoutBindingAdapter<SettingItem, BaseItemEntryBinding> {
        public SettingsAdapter(@NonNull Context context, int layoutId) {
            super(context, layoutId, new SettingItem.ItemDiffCallback());
        }

        @Override
        public void bindItem(BaseItemEntryBinding binding, final SettingItem item, RecyclerView.ViewHolder holder) {
            binding.setVariable(BR.viewModel, viewModel);
            // The icon resource becomes the row's background, and an ID of 0 from loadItems clears
            // the background.
            binding.itemBg.setBackgroundResource(item.getIcon());
            binding.titleText.setText(item.getTitle());
            View view = binding.getRoot();
            // Rows bound before the config arrives pass a null hidesSwitch, and the default
            // isHiddenItem hides nothing.
            boolean hidden = isHiddenItem(item.getTitle(), hidesSwitch);
            view.setVisibility(hidden ? View.GONE : View.VISIBLE);
            binding.clickTarget.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String title = item.getTitle();
                    // Titles are compared with localized strings, so an entry gets built-in
                    // behaviour only when its title equals one of them exactly.
                    if (getResources().getString(com.pridelor.libbase.R.string.my_evaluate).equals(title)) {
                        AppMarketLauncher.getInstance().jumpToComment(mActivity);
                    } else if (getResources().getString(com.pridelor.libbase.R.string.my_join_qq).equals(title)) {
                        QqGroupHelper.joinGroup(mActivity, mActivity.getResources().getString(R.string.join_qq_link));
                    } else if (getResources().getString(com.pridelor.libbase.R.string.text_about).equals(title)) {
                        nav().navigate(R.id.showAboutFragment);
                    } else {
                        onItemClicked(title);
                    }
                }
            });
        }
    }

    /**
     * By default every entry is shown. Subclasses decide from the title and the config's
     * hide-switch text, which may still be null before the config loads.
     */
    public boolean isHiddenItem(String title, String hidesSwitch) {
        return false;
    }

    /**
     * Receives taps on entries that the built-in branches do not handle; it does nothing here.
     */
    public void onItemClicked(String title) {
    }
}
