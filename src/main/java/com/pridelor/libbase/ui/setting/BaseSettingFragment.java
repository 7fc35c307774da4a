/*
 * Base screen for a settings list. onViewCreated asks SettingItemViewModel to load rows from the
 * title and icon array resources, and SettingAdapter binds each row. Clicks are dispatched by
 * comparing a row's title with string resources. Subclasses can hide rows, intercept clicks and
 * restyle rows through the view model's observable fields. The app-config observer supplies the
 * hides switch that every isHideItem call receives, and languageClick and restartWithLanguage
 * handle the language picker and the restart it triggers.
 */
package com.pridelor.libbase.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libbase.R;
import com.pridelor.libbase.databinding.BaseSettingFragmentBinding;
import com.pridelor.libbase.databinding.SettingItemBinding;
import com.pridelor.libbase.dialog.SingleChoiceDialogFragment;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.recyclerview.SingleLayoutBindingAdapter;
import com.pridelor.libbase.ui.browser.BrowserActivity;
import com.pridelor.libbase.ui.setting.bean.SettingItem;
import com.pridelor.libbase.utils.AppInfoUtils;
import com.pridelor.libbase.utils.NetworkUtils;

import java.util.Locale;

import com.brivirix.photo.pro.BR;
import app.base.activity.BaseFragment;
import app.base.activity.ViewModelItem;
import app.common.language.LanguageHelper;

import app.common.AppStoreUtils;

/**
 * Subclasses supply navigation through goWebActivity and goMainActivity and may override the
 * resource, visibility and click hooks below.
 */
public abstract class BaseSettingFragment extends BaseFragment {

    /**
     * Initial hides switch passed to isHideItem until an app config arrives.
     */
    public static final String HIDES_SWITCH_DEFAULT = "default";
    private SettingItemViewModel mViewModel;
    private String mHidesSwitch = HIDES_SWITCH_DEFAULT;

    public abstract void goWebActivity(String title);

    public abstract void goMainActivity();

    @Override
    public ViewModelItem getDataBindingConfig() {
        // Reads mViewModel when called, so initViewModel must already have run, or a null view
        // model is bound; the adapter is exposed to the layout under BR.click.
        return new ViewModelItem(R.layout.base_setting_fragment, BR.vm, mViewModel)
                .putExtra(BR.click, new SettingAdapter(getActivity(), R.layout.base_item_set));
    }

    @Override
    public void initViewModel() {
        mViewModel = getFragmentViewModel(SettingItemViewModel.class);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both ids default to 0, so subclasses override the getters to supply real arrays.
        mViewModel.loadItems(getTitleArrayResId(), getIconArrayResId());
        setToolbarTitle(R.string.text_set);
        setToolbarNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_back_black, null));
        ((BaseSettingFragmentBinding) getBinding()).toolbarLayout.toolbar.setVisibility(showToolbar() ? View.VISIBLE : View.GONE);
        // Registered after the rows are requested, so a config arriving later only updates
        // mHidesSwitch and signals itemsLoading.
        initObserver();
    }

    @Override
    public boolean isAddStatusBarPadding() {
        return true;
    }

    /**
     * When overridden to false, the toolbar is set to GONE after its title and icon have been set.
     */
    public boolean showToolbar() {
        return true;
    }

    /**
     * 获取标题数组
     *
     * @return 数组id
     */
    public int getTitleArrayResId() {
        return 0;
    }

    /**
     * 获取icon数组
     *
     * @return 数组id
     */
    public int getIconArrayResId() {
        return 0;
    }

    /**
     * 判断item是否隐藏，默认不隐藏
     *
     * @param title        标题
     * @param hidesSwitch  开关
     * @return true表示隐藏 false显示
     */
    public boolean isHideItem(String title, String hidesSwitch) {
        return false;
    }

    /**
     * 判断点击事件是否需要拦截，如果拦截需要自定义处理，返回true拦截，false不拦截
     *
     * @param title item的标题
     * @return true : 需要自定义处理， false ：不需要处理
     */
    public boolean clickIntercept(String title) {
        return false;
    }

    /**
     * 设置Fragment的背景色
     *
     * @param color Fragment的背景色
     */
    public void setSettingFragmentBackground(int color) {
        // The setters below use postValue, so they may be called from any thread and take effect
        // asynchronously on the main thread.
        mViewModel.backgroundColor.postValue(color);
    }

    /**
     * 设置item icon 是否可见
     *
     * @param visible icon 是否可见
     */
    public void setItemIconVisible(int visible) {
        mViewModel.leftIconVisible.postValue(visible);
    }

    /**
     * item 标题文字字体颜色
     *
     * @param textColor item 标题文字颜色资源id
     */
    public void setItemTitleColor(int textColor) {
        // The argument is a color resource id, resolved against mActivity into a ColorStateList.
        mViewModel.titleColors.postValue(ContextCompat.getColorStateList(mActivity, textColor));
    }

    /**
     * item 标题文字大小
     *
     * @param textSize item 标题文字大小
     */
    public void setItemTitleTextSize(float textSize) {
        mViewModel.titleTextSize.postValue(textSize);
    }

    /**
     * item 左右边距
     *
     * @param padding item 左右边距
     */
    public void setItemPadding(float padding) {
        mViewModel.itemPadding.postValue(padding);
    }

    /**
     * 设置item线是否可见
     *
     * @param visible 是否可见
     */
    public void setItemLineVisible(int visible) {
        mViewModel.dividerVisible.postValue(visible);
    }

    /**
     * Launches an implicit VIEW-less intent carrying only the URI from the join_qq_link string;
     * any failure to start it, such as no matching app, is swallowed.
     */
    private void joinQQGroup() {
        Intent intent = new Intent();
        Uri uri = Uri.parse(mActivity.getResources().getString(R.string.join_qq_link));
        intent.setData(uri);
        try {
            startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    /**
     * Titles are matched against fixed labels, so the languages array must contain exactly "简体中文"
     * and "English". Any other title, including the suffixed follow-system entry, forces English
     * when isOther is true and otherwise follows the system.
     */
    private void restartWithLanguage(boolean isOther, String title) {
        boolean change = false;
        if (title.equals("简体中文")) {
            change = LanguageHelper.changeLanguage(mActivity, Locale.CHINA);
        } else if (title.equals("English")) {
            change = LanguageHelper.changeLanguage(mActivity, Locale.ENGLISH);
        } else {
            if (isOther) {
                change = LanguageHelper.changeLanguage(mActivity, Locale.ENGLISH);
            } else {
                change = LanguageHelper.followSystem(mActivity);
            }
        }
        // Only a real change restarts: the current activity finishes and the main activity is
        // relaunched with a fade.
        if (change) {
            mActivity.finish();
            goMainActivity();
            mActivity.overridePendingTransition(R.anim.activity_alpha_in, R.anim.activity_alpha_out);
        }
    }

    public void languageClick() {
        // Entry 0 is the follow-system choice; the code below appends a label for the language it
        // would resolve to.
        String[] languageItems = mActivity.getResources().getStringArray(R.array.languages); //所有支持的语言
        String current = LanguageHelper.getSystemLocale().getLanguage();
        // Locale.CHINA and Locale.TAIWAN both report "zh", so any Chinese system locale counts as
        // not other here.
        boolean isOther = !Locale.CHINA.getLanguage().equals(current) && !Locale.TAIWAN.getLanguage().equals(current);
        if (isOther) {
            languageItems[0] += "（English）";
        } else {
            languageItems[0] += "（中文）";
        }

        // Recomputed to also exclude English: for a system set to French this is true, and
        // choosing follow-system then forces English in restartWithLanguage.
        isOther = !Locale.CHINA.getLanguage().equals(current) && !Locale.TAIWAN.getLanguage().equals(current) && !Locale.ENGLISH.getLanguage().equals(current);
        SingleChoiceDialogFragment dialogFragment = SingleChoiceDialogFragment.newInstance();
        // Copied into an effectively final local so the lambda can capture it.
        boolean finalIsOther = isOther;
        dialogFragment.setListener(title -> {
            restartWithLanguage(finalIsOther, title);
        });

        int index = 0; //默认跟随系统
        boolean isFollow = LanguageHelper.isFollowSystem();
        // Preselection example: app locale "en" with an English system gives index 2, but with a
        // French system isOther is true and index stays 0.
        if (!isFollow) {
            Locale usedLocale = LanguageHelper.getAppLocale();
            if (Locale.CHINA.getLanguage().equals(usedLocale.getLanguage())) {
                // 中文（简体）
                index = 1;
            } else if (Locale.ENGLISH.getLanguage().equals(usedLocale.getLanguage()) && !isOther) {
                //English
                index = 2;
            } else {
                // 其他
                index = 0;
            }
        }
        dialogFragment.setArgument("ARGUMENTS_INDEX", index);
        dialogFragment.setArgument("ARGUMENTS_TITLE", mActivity.getResources().getString(R.string.text_select_language));

        dialogFragment.setArgument("ARGUMENTS_ARRAY", languageItems);

        dialogFragment.show(getChildFragmentManager(), "SingleChoiceDialog");
    }

    public class SettingAdapter extends SingleLayoutBindingAdapter<SettingItem, SettingItemBinding> {
        /**
         * Log tag used in the click handler.
         */
        private final String TAG = SettingAdapter.class.getSimpleName();

        public SettingAdapter(Context context, int layoutId) {
            super(context, layoutId, new SettingItem.ItemDiffCallback());
            // Stored on the adapter's context field, which bindItem reads for integer resources.
            this.context = context;
        }

        @Override
        public void bindItem(SettingItemBinding binding, final SettingItem item, RecyclerView.ViewHolder holder) {
            binding.setVariable(BR.vm, mViewModel);
            String title = item.getTitle();

            // 设置是否隐藏
            binding.itemLayout.setVisibility(isHideItem(title, mHidesSwitch) ? View.GONE : View.VISIBLE);
            // A hidden row collapses both its layout and divider; the divider is also made
            // transparent.
            binding.line.setVisibility(isHideItem(title, mHidesSwitch) ? View.GONE : View.VISIBLE);
            binding.line.setBackgroundColor(isHideItem(title, mHidesSwitch) ? getResources().getColor(R.color.transparent) : getResources().getColor(R.color.color_set_item_line_background));

            binding.icon.setImageResource(item.getIcon());
            // 非保存路径和版本号，按配置显示右边箭头
            if (!mActivity.getString(R.string.save_route).equals(title) && !mActivity.getString(R.string.my_version_code).equals(title)) {
                // Arrow visibility is configured by comparing two integer resources rather than
                // hard-coded.
                binding.arrow.setVisibility(context.getResources().getInteger(R.integer.set_item_right_arrow_visible) == context.getResources().getInteger(R.integer.view_visible) ? View.VISIBLE : View.GONE);
            } else {
                binding.arrow.setVisibility(View.GONE);
            }
            // 版本号item显示当前版本
            if (mActivity.getString(R.string.my_version_code).equals(title)) {
                binding.versionText.setVisibility(View.VISIBLE);
            } else {
                binding.versionText.setVisibility(View.GONE);
            }
            // Filled for every row but only shown on the version row, as "<versionName>_<network
            // type>".
            binding.versionText.setText(String.format("%s_%s", AppInfoUtils.getVersionName(mActivity), NetworkUtils.getNetworkType(mActivity)));
            // 仅保存路径item显示该控件
            binding.savePathView.setVisibility(mActivity.getString(R.string.save_route).equals(title) ? View.VISIBLE : View.GONE);
            binding.titleText.setText(title);
            binding.itemLayout.setOnClickListener(v -> {
                // The listener can fire after the fragment has detached, when mActivity may be
                // null.
                if (mActivity == null) {
                    return;
                }
                QLog.d(TAG, "onClick : " + title);
                // Subclass handling takes priority over every built-in action.
                if (clickIntercept(title)) {
                    return;
                }
                if (getResources().getString(R.string.my_evaluate).equals(title)) {
                    AppStoreUtils.openAppStore(mActivity);
                } else if (getResources().getString(R.string.my_join_qq).equals(title)) {
                    joinQQGroup();
                } else if (getResources().getString(R.string.text_about).equals(title)) {
                    nav().navigate(R.id.showAboutFragment);
                } else if (getResources().getString(R.string.text_language).equals(title)) {
                    languageClick();
                } else if (getResources().getString(R.string.my_feedback).equals(title)) {
                    BrowserActivity.launch(mActivity, BrowserActivity.FEEDBACK_URL);
                } else {
                    // Any title that does not match a built-in action falls through to the
                    // subclass.
                    goWebActivity(title);
                }
            });
        }
    }

    private void initObserver() {
        getBaseViewModel().appConfig.observe(getViewLifecycleOwner(), appConfigEntity -> {
            if (appConfigEntity != null) {
                // A missing switch becomes an empty string, so isHideItem never receives null from
                // this path.
                mHidesSwitch = appConfigEntity.getHidesSwitch();
                if (mHidesSwitch == null) mHidesSwitch = "";
                // Set after mHidesSwitch is stored, so observers of itemsLoading see the updated
                // switch.
                mViewModel.itemsLoading.postValue(true);
            }
        });
    }
}
