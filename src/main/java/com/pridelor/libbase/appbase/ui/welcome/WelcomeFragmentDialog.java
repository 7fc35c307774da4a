/*
 * Shows the welcome guide as a full-screen dialog that back and outside touches cannot cancel.
 * initViewModel asks the activity-scoped WelcomeViewModel to load pages from the two array
 * resource ids given to newInstance3. The pages observer turns each page into a
 * WelcomeChildFragment inside a ViewPager2. Further observers react to clicks the child pages
 * publish (advance, complete or close) and also close the dialog when the application view model's
 * closeWelcome turns true. The app config supplies hidesSwitch, which decides whether completing
 * also opens the VIP entry.
 */
package com.pridelor.libbase.appbase.ui.welcome;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.pridelor.libbase.appbase.AppApplication;
import com.brivirix.photo.pro.BR;
import com.pridelor.libbase.appbase.R;
import com.pridelor.libbase.appbase.UiStateViewModel;
import com.pridelor.libbase.appbase.databinding.WelcomeFragmentDialogBinding;
import com.pridelor.libbase.appbase.ui.welcome.bean.WelcomeData;
import com.pridelor.libbase.appbase.utils.AppStateUtils;
import com.pridelor.libbase.http.entity.AppConfigEntity;
import com.pridelor.libbase.paylibrary.VipEntryBanner;

import java.util.ArrayList;
import java.util.List;

import app.base.activity.PermissionDialogFragment;
import app.base.activity.ViewModelItem;

/**
 * 引导页主页面
 */
public class WelcomeFragmentDialog extends PermissionDialogFragment {
    private WelcomeViewModel              welcomeViewModel;
    /**
     * Filled from the pages list in order and served unchanged by the pager adapter.
     */
    private final List<Fragment>          childFragments = new ArrayList<>();
    private WelcomeFragmentDialogBinding binding;

    /**
     * Null until app config arrives; the config observer turns a missing value into an empty
     * string.
     */
    private String hidesSwitch;
    private static String LOGIN_TAG = "login";

    public static WelcomeFragmentDialog newInstance3(int arrayBackgroundColorResId, int arrayBackgroundIconResId) {
        WelcomeFragmentDialog fragment = new WelcomeFragmentDialog();
        Bundle args = new Bundle();
        args.putInt("arrayBackgroundColorResId", arrayBackgroundColorResId);
        args.putInt("arrayBackgroundIconResId", arrayBackgroundIconResId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public ViewModelItem getDataBindingConfig() {
        return new ViewModelItem(R.layout.welcome_fragment_dialog, BR.viewModel, getFragmentViewModel(UiStateViewModel.class));
    }

    @Override
    public void initViewModel() {
        welcomeViewModel = getActivityViewModel(WelcomeViewModel.class);
        Bundle arguments = getArguments();
        if(arguments != null){
            int arrayBackgroundColorResId = arguments.getInt("arrayBackgroundColorResId");
            int arrayBackgroundIconResId = arguments.getInt("arrayBackgroundIconResId");
            // Without arguments no pages are loaded, so the pager stays empty.
            welcomeViewModel.loadPages(arrayBackgroundColorResId,arrayBackgroundIconResId);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.FullSreenDialogTheme);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        initView(view,savedInstanceState);
        //屏蔽点击返回事件
        setCancelable(false);
        if(getDialog() != null){
            getDialog().setCanceledOnTouchOutside(false);
            // Returning true for the back key consumes it, so back does nothing while the dialog
            // is open.
            getDialog().setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        }
        // Has to be set before initObserver, because the pages and bottom button observers use
        // binding.
        binding = (WelcomeFragmentDialogBinding) getBinding();
        initObserver();
    }

    private void initObserver() {
        ((AppApplication) activity.getApplication()).getAppViewModel().closeWelcome.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Only the first value delivered is handled: the observer removes itself
                // afterwards whether that value was true, false or null. A true value dismisses
                // only while the fragment is still added.
                if (aBoolean != null && aBoolean){
                    if (isAdded()){
                        dismiss();
                    }
                }
                ((AppApplication) activity.getApplication()).getAppViewModel().closeWelcome.removeObserver(this);
            }
        });
        welcomeViewModel.pages.observe(getViewLifecycleOwner(), new Observer<List<WelcomeData>>() {
            @Override
            public void onChanged(List<WelcomeData> welcomeData) {
                if(welcomeData != null){

                    for (WelcomeData welcomeDatum : welcomeData) {
                        WelcomeChildFragment welcomeChildFragment = WelcomeChildFragment.newInstance(welcomeDatum);
                        // Creates one child per page in list order, so pager position i shows page
                        // i.
                        childFragments.add(welcomeChildFragment);
                    }
                    bindPagerAdapter();
                }

            }
        });

        welcomeViewModel.leftTopClick.observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer s) {
                if (s != null){
                    //关闭欢迎页
                    dismissAllowingStateLoss();
                    // Resetting to null after handling stops LiveData from replaying the old click
                    // to an observer that attaches later. The null check above ignores that reset.
                    welcomeViewModel.leftTopClick.postValue(null);
                }
            }
        });



        welcomeViewModel.rightTopClick.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (s !=null){
                    //关闭欢迎页
                    dismissAllowingStateLoss();
                    welcomeViewModel.rightTopClick.postValue(null);
                }
            }
        });

        welcomeViewModel.bottomButtonClick.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (s !=null){
                    // The label decides the action: the next label moves the pager forward one
                    // page, and the complete label runs the finish path.
                    if (activity.getResources().getString(R.string.welcome_next_text).equals(s)){
                        binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem()+1);
                    }else if (activity.getResources().getString(R.string.welcome_complete_text).equals(s)){
                        //完成
                        //看是否打开支付入口
                        if (new VipEntryBanner().isPayOpen()){
                            //开放且隐藏开关不含login时，展示购买入口
                            if (hidesSwitch != null && !hidesSwitch.contains(LOGIN_TAG)){
                                // For example, hidesSwitch "" opens the VIP entry and "login" does
                                // not. Null, meaning no config has arrived yet, does not open it
                                // either.
                                new VipEntryBanner().handleClick(activity);
                            }
                        }
                        // Here the dialog closes itself only when the app is not in the
                        // foreground; otherwise it stays open after completion.
                        if (!AppStateUtils.isAppForeground()) {
                            dismissAllowingStateLoss();
                        }
                    }
                    welcomeViewModel.bottomButtonClick.postValue(null);
                }
            }
        });

        getBaseViewModel().appConfig.observe(getViewLifecycleOwner(), new Observer<AppConfigEntity>() {
            @Override
            public void onChanged(AppConfigEntity appConfigEntity) {
                if (appConfigEntity != null){
                    String hides = appConfigEntity.getHidesSwitch();
                    // Normalising null to an empty string lets the VIP check pass once config has
                    // arrived, while null keeps meaning no config yet.
                    if (hides == null){
                        hides = "";
                    }
                    hidesSwitch = hides;
                }
            }
        });
    }

    private void bindPagerAdapter() {
        // Serves the prebuilt child fragments by position instead of creating new ones, and the
        // item count follows the list size.
        FragmentStateAdapter pagerAdapter = new FragmentStateAdapter( WelcomeFragmentDialog.this)  {

            @Override
            public int getItemCount() {
                return childFragments.size();
            }

            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return childFragments.get(position);
            }
        };
        binding.viewPager.setAdapter(pagerAdapter);

    }

    @Override
    public String getChinesePageName() {
        return "引导页主页面";
    }

    @Override
    public String getPageDescribe() {
        return "WelcomeFragmentDialog";
    }
}
