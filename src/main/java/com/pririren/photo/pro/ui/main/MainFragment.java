/*
 * Builds the app's main tabbed screen: populateFragments turns each incoming tab title into its
 * page fragment, and a face fusion tab is inserted once when app config arrives through the
 * observer registered in onViewCreated. The insertion is skipped while the config's hide switch
 * contains "galriza", and it can move the selection to the new tab through the activity-scoped
 * UiStateViewModel set up in initViewModel. onTabTextChanged recolours the tab bar, and only
 * builds whose trim tab is of the cutout type get a dark bar on that tab.
 */
package com.pririren.photo.pro.ui.main;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.google.android.material.tabs.TabLayout;
import com.pririren.photo.pro.R;
import com.pririren.photo.pro.ui.photo.HomePhotosFragment;
import com.pridelor.libbase.appbase.UiStateViewModel;
import com.pridelor.libbase.appbase.ui.tab.MainTabFragment;
import com.pridelor.libbase.http.entity.AppConfigEntity;

import java.util.List;

import app.cutout.ui.CutoutFragment;
import app.home.EditHomeFragment;
import app.mine.ui.MyFragment;
import app.ui.home.HomeFragment;
import app.template.category.navigation.TemplateCategoryFragment;
import app.photo.studio.main.ui.poster.PosterCategoryFragment;
import app.ui.product.list.ProductQqFragment;

public class MainFragment extends MainTabFragment {
  private final static String TAG2 = MainFragment.class.getSimpleName();
  private UiStateViewModel homeViewModel;
  /**
   * Set only once the hide-switch check has passed, so a config that hides the tab leaves it false
   * and a later config without the switch can still add the tab.
   */
  private boolean tabAdded = false;

  /**
   * Static bridge the anonymous observer calls; it forwards every config emission, null included,
   * to addGalriZaTab.
   */
  public static void dispatchEntity(MainFragment mainFragment,
      AppConfigEntity appConfigEntity) {

    mainFragment.addGalriZaTab(appConfigEntity);
  }

  private void addGalriZaTab(AppConfigEntity appConfigEntity) {
    // Runs on every appConfig emission, so this guard stops a second config from inserting the
    // same tab twice.
    if (tabAdded) return; // 避免重复添加标签

    // A null config returns without setting tabAdded, so a later non-null emission still gets a
    // chance to add the tab.
    if (appConfigEntity != null) {
      String switches = appConfigEntity.getHidesSwitch();
      // 确保 switches 不为 null 或空
      if (!TextUtils.isEmpty(switches)) {
        // 检查是否需要跳过添加人脸融合标签
        if (switches.contains("galriza")) {
          return; // 如果包含，则跳过
        }
      }
      tabAdded = true;
      // 添加人脸融合标签
      boolean showIcon = getResources().getBoolean(R.bool.home_bottom_tab_active_icon);
      addTabItem(
          getResources().getString(R.string.home_tab_galriza),
          showIcon ? R.drawable.selector_tab_face_fusion_image : 0,
          mActivity.getResources().getInteger(R.integer.home_bottom_tab_galriza_index),
          HomeFragment.newInstance()
      );

      // Called only after addTabItem succeeded; the hook is empty here and exists for subclasses
      // to override.
      onGalriZaTabAdded(); // 通知 Tab 已添加

      // homeViewModel must already be set by initViewModel, because this line reads it whenever
      // the resource flag is true.
      if (mActivity.getResources().getBoolean(R.bool.home_bottom_tab_to_galriza_tab)) {
        // postValue delivers on the main thread later, so observers see the selection after the
        // tab was inserted; the tab title string is the key used to pick it.
        homeViewModel.selectedTabName.postValue(
            getResources().getString(R.string.home_tab_galriza));
      }
    }
  }


  private void initObserver() {
    // Bound to the view lifecycle, so the observer goes away with the view and is registered again
    // on each onViewCreated.
    getBaseViewModel().appConfig.observe(getViewLifecycleOwner(),
        new Observer<AppConfigEntity>() {
      @Override
      public void onChanged(AppConfigEntity appConfigEntity) {
        dispatchEntity(MainFragment.this, appConfigEntity);
      }
    });
  }

  @Override
  public void initViewModel() {
    super.initViewModel();
    // Activity scope lets selectedTab be shared with other fragments of the same activity.
    homeViewModel = getActivityViewModel(UiStateViewModel.class);
  }

  @Override
  public void onResume() {
    super.onResume();
    setStatusBarDarkTrue();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initObserver();
  }

  @Override
  public void onTabTextChanged(TabLayout tabLayout, TextView textView, String text) {
    // Both sides are string resources, so this branch is fixed per build rather than per tab.
    if (mActivity.getResources().getString(R.string.type_cutout).equals(mActivity.getResources().getString(R.string.tab_trim_title_type))) {
      // Example: in a cutout build, selecting the trim tab gives a black bar with a 1B1B1B line,
      // and any other tab gives white with eeeeee.
      if (getString(R.string.home_tab_trim_image).equals(text)) {
        tabLayout.setBackgroundColor(mActivity.getColor(R.color.black));
        textView.setTextColor(mActivity.getResources().getColorStateList(R.color.selector_color_tab_cutout_text));
        setTabBarColor(mActivity.getResources().getColor(R.color.color_1B1B1B));
      } else {
        tabLayout.setBackgroundColor(mActivity.getColor(R.color.white));
        textView.setTextColor(mActivity.getResources().getColorStateList(R.color.selector_color_tab_default_text));
        setTabBarColor(mActivity.getResources().getColor(R.color.color_eeeeee));
      }
    } else {
      textView.setTextColor(mActivity.getResources().getColorStateList(R.color.selector_color_tab_default_text));
      setTabBarColor(mActivity.getResources().getColor(R.color.default_bottom_line_color));
    }
  }

  @Override
  public void onLazyInit() {
    super.onLazyInit();
  }

  @Override
  public void populateFragments(List<Fragment> fragments, String[] tabTitles) {
    // 直接使用传来的 tabTitles 来生成 Fragment
    for (String tabTitle : tabTitles) {

      if (getString(R.string.home_tab_trim_image).equals(tabTitle)) {
        // If the trim type is neither trim nor cutout, the trim title gets no fragment.
        if (mActivity.getResources().getString(R.string.type_trim).equals(mActivity.getResources().getString(R.string.tab_trim_title_type))) {
          fragments.add(EditHomeFragment.newInstance());
        } else if (mActivity.getResources().getString(R.string.type_cutout).equals(mActivity.getResources().getString(R.string.tab_trim_title_type))) {
          fragments.add(CutoutFragment.newInstance());
        }
      } else  if (getString(R.string.home_tab_make_video).equals(tabTitle)) {
        fragments.add(TemplateCategoryFragment.newInstance(
            "0",
            false,
            "demo_author"
        ));
      } else if (getString(R.string.home_tab_me).equals(tabTitle)) {
        fragments.add(MyFragment.newInstance());
      } else if (getString(R.string.home_tab_make_poster).equals(tabTitle)) {


        fragments.add(PosterCategoryFragment.newInstanceWithArrow(
            "5",
            false,
            "qnet"
        ));
      } else if (getString(R.string.home_tab_work).equals(tabTitle)) {
        fragments.add(
            ProductQqFragment.newInstance()
        );
      } else if (getString(R.string.home_tab_album).equals(tabTitle)) {
        fragments.add(HomePhotosFragment.newInstance());
      } else if (getString(R.string.home_tab_galriza).equals(tabTitle)) {
        // Same HomeFragment that addGalriZaTab inserts, so a title list that already carries
        // the face fusion tab gets the same page.
        fragments.add(HomeFragment.newInstance());
      }
    }
  }

  @Override
  public String getChinesePageName() {
    return "应用主页面";
  }

    /**
     * Empty hook called right after the face fusion tab is inserted.
     */
    public void onGalriZaTabAdded() {

    }
}
