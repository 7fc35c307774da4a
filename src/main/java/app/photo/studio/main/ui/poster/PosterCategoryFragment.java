/*
 * Specializes the common template category screen for posters: it always shows a VIP banner,
 * installs a toolbar menu and handles its join-group and settings items. Once the view exists, it
 * hides the join-group item, then watches the base view model's app config and shows or hides the
 * item from that config's hides-switch string. On each resume, it records the poster-edit tab as
 * selected in an activity-wide BottomTabViewModel, which initViewModel must have fetched first.
 */
package app.photo.studio.main.ui.poster;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.pririren.photo.pro.R;
import com.pridelor.libbase.http.entity.AppConfigEntity;
import com.pridelor.libbase.paylibrary.VipEntryBanner;
import com.pridelor.poster.ui.common.category.CommonTemplateCategoryFragment;

import app.photo.navigation.BottomTabViewModel;
import app.common.QqGroupHelper;

public class PosterCategoryFragment extends CommonTemplateCategoryFragment {

  /**
   * The Bundle keys must match whatever reads them back through getArguments().
   */
  public static PosterCategoryFragment newInstanceWithArrow(
      String typeTemplate, boolean showArrow, String styleTemplate) {
    Bundle args = new Bundle();

    PosterCategoryFragment fragment = new PosterCategoryFragment();
    args.putString("typeTemplate", typeTemplate);
    args.putString("styleTemplate", styleTemplate);
    args.putBoolean("show_arrow", showArrow);
    fragment.setArguments(args);
    return fragment;
  }

  private BottomTabViewModel tabViewModel;

  @Override
  public void addVipEntrance(ViewGroup root) {
    new VipEntryBanner().showBanner(root);
  }

  @Override
  public boolean isShowVipEntrance() {
    return true;
  }

  @Override
  public int getToolbarMenuResId() {
    return R.menu.toolbar_menu;
  }

  /**
   * Three outcomes: null hides the item, and any string containing "addGroup" (for example
   * "addGroup,share") hides it. Everything else shows it, including the empty string "".
   */
  private void updateJoinQqItem(final String hidesSwitch) {

    final View joinQqItem = mToolbar.findViewById(R.id.item_join_qq);

    if (mToolbar != null && joinQqItem != null) {
      if (hidesSwitch == null) {
        //首次进入时值为空
        joinQqItem.setVisibility(View.GONE);
      } else {
        if (!TextUtils.isEmpty(hidesSwitch) && hidesSwitch.contains("addGroup")) {
          //值包含addGroup-隐藏加群
          joinQqItem.setVisibility(View.GONE);
        } else {
          joinQqItem.setVisibility(View.VISIBLE);
        }
      }
    }
  }

  private void observeHidesSwitch() {
    // Hides the item up front, so it stays hidden until a config value arrives.
    updateJoinQqItem(null);
    // Tied to the view lifecycle, so the observer stops when the view is destroyed and is
    // registered again on each onViewCreated.
    getBaseViewModel().appConfigLiveData.observe(getViewLifecycleOwner(),
        new Observer<AppConfigEntity>() {
          @Override
          public void onChanged(AppConfigEntity entity) {
            String hidesSwitch = entity.getHidesSwitch();
            updateJoinQqItem(hidesSwitch);
          }
        });
  }

  @Override
  public void initViewModel() {
    super.initViewModel();
    // Activity-scoped, so the tab selection is shared with the other fragments of the same
    // activity.
    tabViewModel = getActivityViewModel(BottomTabViewModel.class);
  }

  @Override
  public void onToolbarMenuItemClick(MenuItem menuItem) {
    int itemId = menuItem.getItemId();
    // Menu items other than join-group and setting are ignored.
    if (itemId == R.id.item_join_qq) {
      QqGroupHelper.joinGroup(mActivity, mActivity.getResources().getString(R.string.join_qq_link));
    } else if (itemId == R.id.item_setting) {
      nav().navigate(R.id.showMineFragment);
    }
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    observeHidesSwitch();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs on every return to the foreground, and relies on tabViewModel having been set by
    // initViewModel.
    tabViewModel.selectedTab = getString(R.string.text_edit_poster);
  }
}
