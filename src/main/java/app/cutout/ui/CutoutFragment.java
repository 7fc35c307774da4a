/*
 * Hosts the photo-editing home screen: a tool grid bound to HomeViewModel, an image banner and a
 * toolbar with a join-group item. When the base view model's app config arrives, its hides-switch
 * string hides the join-group item and the bottom bar and reloads the banners and entries. Banner
 * taps map each item's title to a ClickHandler method, which navigates or posts a tab request.
 * Every entry point first asks the base class to check a permission and stops if a request is
 * pending.
 */
package app.cutout.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.pririren.photo.pro.R;
import com.pririren.photo.pro.ui.select.ImageSelectControlFragment;
import com.pridelor.libbase.appbase.UiStateViewModel;
import com.pridelor.libbase.appbase.ui.MainActivity;
import com.pridelor.libbase.http.entity.AppConfigEntity;
import com.pridelor.libbase.paylibrary.VipEntryBanner;
import com.pridelor.libbase.ui.selector.ImageSelectFragment;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.CircleIndicator;

import java.util.List;

import app.base.activity.BaseLazyFragment;
import app.base.activity.ViewModelItem;
import app.category.ui.CategoryTabFragment;
import zaldezo.ZaldeZoFragment;
import com.brivirix.photo.pro.BR;
import app.photo.navigation.BottomTabViewModel;
import app.homevideo.bean.HomeVideoEditBean;
import com.pririren.photo.pro.databinding.FragmentCutoutBinding;
import app.home.HomeViewModel;
import app.photo.navigation.FragmentDirections;
import app.common.QqGroupHelper;

public class CutoutFragment extends BaseLazyFragment {
    private static final String TAG = CutoutFragment.class.getSimpleName();
    /**
     * Activity-level UI state taken from MainActivity; its selectedTabName switches the main tab
     * instead of navigating inside this fragment.
     */
    private UiStateViewModel mainModel;
    private CategoryTabFragment stateModel;
    private HomeViewModel fragmentModel;
    private BottomTabViewModel activityModel;
    private FragmentCutoutBinding binding;
    /**
     * Created in getDataBindingConfig and bound to the layout as BR.click; handleToolSelection
     * also calls through it, so it must exist before any banner tap.
     */
    private ClickHandler clickHandler;
    private CutoutBannerAdapter bannerAdapter;

    public static CutoutFragment newInstance() {
        return new CutoutFragment();
    }

    @Override
    public boolean isShowVipEntrance() {
        return true;
    }

    @Override
    public void addVipEntrance(ViewGroup parent) {
        new VipEntryBanner().showBanner(parent);
    }

    /**
     * Passes fragmentModel as it stands at this call, so initViewModel must already have run for
     * the layout's model variable to be non-null.
     */
    @Override
    public ViewModelItem getDataBindingConfig() {
        clickHandler = new ClickHandler();
        return new ViewModelItem(R.layout.fragment_cutout, BR.model, fragmentModel)
                .putExtra(BR.click, clickHandler);
    }

    @Override
    public int getToolbarMenuResId() {
        return R.menu.toolbar_menu;
    }

    /**
     * HomeViewModel is scoped to this fragment, while BottomTabViewModel is shared through the
     * activity, so selectedTab written here is read by other screens in the same activity.
     */
    @Override
    public void initViewModel() {
        fragmentModel = getFragmentViewModel(HomeViewModel.class);
        activityModel = getActivityViewModel(BottomTabViewModel.class);
        mainModel = ((MainActivity) mActivity).getUiStateViewModel();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onToolbarMenuItemClick(MenuItem item) {
        // Only the join-group item is handled; other menu items are ignored.
        if (item.getItemId() == R.id.item_join_qq) {
            QqGroupHelper.joinGroup(mActivity, mActivity.getResources().getString(R.string.join_qq_link));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Before any config arrives the item is hidden, because a null switch means GONE.
        updateQqMenuVisibility(null);
        // Tied to the view lifecycle so the observer is dropped when the view is destroyed and
        // re-added on the next onViewCreated.
        getBaseViewModel().appConfig.observe(getViewLifecycleOwner(), new Observer<AppConfigEntity>() {
            @Override
            public void onChanged(AppConfigEntity config) {
                String hidesSwitch = config.getHidesSwitch();
                // A missing switch is treated as empty, which shows the join-group item and keeps
                // the bottom bar visible.
                if (hidesSwitch == null) {
                    hidesSwitch = "";
                }
                updateQqMenuVisibility(hidesSwitch);

                // The banner adapter holds the fragmentModel.banners list object, so
                // notifyDataSetChanged redraws whatever that list holds after loading.
                fragmentModel.loadBanners(hidesSwitch);
                fragmentModel.loadEntries(hidesSwitch);
                if (bannerAdapter != null) {
                    bannerAdapter.notifyDataSetChanged();
                }
                // For example, a switch of "galriza,addGroup" hides both the bottom bar and the
                // join-group item, while "" shows both.
                binding.bottomBar.setVisibility(hidesSwitch.contains("galriza")? View.GONE: View.VISIBLE);
            }
        });
    }

    /**
     * Builds the adapter over the view model's list rather than a copy, and registers the banner
     * with this fragment's lifecycle.
     */
    public void setupBanner() {
        bannerAdapter = new CutoutBannerAdapter(fragmentModel.banners);
        binding.banner.addBannerLifecycleObserver(this)
                .setAdapter(bannerAdapter)
                .setIndicator(new CircleIndicator(mActivity));
    }

    @Override
    public void onLazyInit() {
        // binding must be assigned before setupBanner, which reads binding.banner.
        binding = (FragmentCutoutBinding) getBinding();
        setupBanner();
    }

    @Override
    public String getChinesePageName() {
        return "修图主页面";
    }

    /**
     * Three cases: null hides the item, an empty string shows it, and any other string hides it
     * only when it contains "addGroup". It returns early when the toolbar or the item is absent.
     */
    private void updateQqMenuVisibility(String hidesSwitch) {
        if (mToolbar == null) {
            return;
        }
        View joinQqItem = mToolbar.findViewById(R.id.item_join_qq);
        if (joinQqItem != null) {
            if (hidesSwitch == null) {
                joinQqItem.setVisibility(View.GONE);
                return;
            }
            if (TextUtils.isEmpty(hidesSwitch)) {
                joinQqItem.setVisibility(View.VISIBLE);
            } else {
                if (hidesSwitch.contains("addGroup")) {
                    joinQqItem.setVisibility(View.GONE);
                } else {
                    joinQqItem.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Each page is a full-size image whose tap passes the item's title to handleToolSelection, so
     * the title string decides the action.
     */
    public class CutoutBannerAdapter extends BannerAdapter<HomeVideoEditBean, CutoutBannerAdapter.BannerViewHolder> {

        public CutoutBannerAdapter(List<HomeVideoEditBean> list) {
            super(list);
        }

        @Override
        public void onBindView(BannerViewHolder holder, final HomeVideoEditBean bean, int position, int size) {
            // bean.getIcon() is used as a drawable resource id. The listener captures this bean,
            // so a recycled holder gets a new listener on each bind.
            holder.imageView.setImageResource(bean.getIcon());
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleToolSelection(bean.getTitle());
                }
            });
        }

        @Override
        public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setVisibility(View.VISIBLE);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // FIT_XY stretches the image to fill the page without keeping its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return new BannerViewHolder(imageView);
        }

        public class BannerViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;

            public BannerViewHolder(@NonNull ImageView view) {
                super(view);
                this.imageView = view;
            }
        }
    }

    /**
     * Layout click targets. Filter, matting and effect all open selectMode and differ only in the
     * selectedTab value they set first. The other entries clear selectedTab, except cartoon, set
     * and face fusion, which leave it unchanged.
     */
    public class ClickHandler {

        public void openEntryPage() {
            if (requestReadPhoneStatePermissionOnResult()) return;
            nav().navigate(
                    FragmentDirections.toImageSelectControl(ImageSelectControlFragment.truingMode)
            );
            // Here the tab is reset after navigating, whereas the other reset calls come before
            // navigation.
            activityModel.resetSelectedTab();
        }

        public void openFilterPage() {
            if (requestReadPhoneStatePermissionOnResult()) return;
            activityModel.selectedTab = getString(R.string.text_filter);
            nav().navigate(FragmentDirections.toImageSelectControl(ImageSelectControlFragment.selectMode));
        }

        public void openMattingPage() {
            if (requestReadPhoneStatePermissionOnResult()) return;
            activityModel.selectedTab = getString(R.string.text_matting);
            nav().navigate(FragmentDirections.toImageSelectControl(ImageSelectControlFragment.selectMode));
        }

        public void openCartoonPage() {
            if (requestReadPhoneStatePermissionOnResult()) return;
            nav().navigate(R.id.showCartoonTemplateFragment);
        }

        /**
         * ZaldeZoFragment.BEAUTY_SELFIE_TYPE is passed under "beauty_type" for the camera
         * destination to read.
         */
        public void openCameraPage() {
            if (requestReadPhoneStatePermissionOnResult()) return;
            activityModel.resetSelectedTab();
            Bundle extras = new Bundle();
            extras.putString("beauty_type", ZaldeZoFragment.BEAUTY_SELFIE_TYPE);
            nav().navigate(R.id.showCameraFragment, extras);
        }

        /**
         * Opens multi-select in modelFreeMode with at most 18 images.
         */
        public void openImageSelectPage() {
            if (requestReadPhoneStatePermissionOnResult()) return;
            activityModel.resetSelectedTab();
            Bundle extras = new Bundle();
            extras.putString("selectType", ImageSelectFragment.SELECT_TYPE_MULTI);
            extras.putString("type", ImageSelectControlFragment.modelFreeMode);
            extras.putInt("limitCount", 18);
            nav().navigate(R.id.showImageSelectControlFragment, extras);
        }

        public void openEffectPage() {
            if (requestReadPhoneStatePermissionOnResult()) return;
            activityModel.selectedTab = getString(R.string.text_edit_effect);
            nav().navigate(FragmentDirections.toImageSelectControl(ImageSelectControlFragment.selectMode));
        }

        /**
         * Does not navigate. postValue delivers the tab name to selectedTabName observers later on the
         * main thread, so the activity switches tabs.
         */
        public void openGalriZaPage() {
            if (requestReadPhoneStatePermissionOnResult()) return;
            mainModel.selectedTabName.postValue(mActivity.getResources().getString(R.string.home_tab_galriza));
        }

        public void openCutoutPickPage() {
            if (requestReadPhoneStatePermissionOnResult()) return;
            activityModel.resetSelectedTab();
            nav().navigate(
                    FragmentDirections.toImageSelectControl(ImageSelectControlFragment.editBeautifyMode)
            );
        }

        public void openSetPage() {
            if (requestReadPhoneStatePermissionOnResult()) return;
            nav().navigate(R.id.showSetFragment);
        }

    }

    /**
     * Compares the title against localized strings in order and takes the first match; a title
     * that matches none does nothing. The permission check runs here and again inside most
     * ClickHandler methods.
     */
    private void handleToolSelection(String title) {
        if (requestReadPhoneStatePermissionOnResult()) return;
        if (getResources().getString(R.string.text_home_edit).equals(title)) {
            nav().navigate(R.id.showEditFragment);
        } else
        if (getResources().getString(R.string.text_home_puzzle).equals(title)) {
            clickHandler.openImageSelectPage();
        } else
        if (getResources().getString(R.string.text_home_filter).equals(title)) {
            clickHandler.openFilterPage();
        } else
        if (getResources().getString(R.string.text_home_ai_cutout).equals(title)) {
            clickHandler.openMattingPage();
        } else
        if (getResources().getString(R.string.text_home_camera).equals(title)) {
            clickHandler.openCameraPage();
        } else
        if (getResources().getString(R.string.text_home_poster).equals(title)) {
            // Switches to the poster tab through mainModel instead of navigating.
            mainModel.selectedTabName.postValue(mActivity.getResources().getString(R.string.text_home_poster));
        } else
        if (getResources().getString(R.string.text_home_comic_face).equals(title)) {
            clickHandler.openCartoonPage();
        }  else
        if (getResources().getString(R.string.text_home_entry_truing).equals(title)) {
            // Any exception from opening the entry page is caught and discarded, so the tap has no
            // visible effect.
            try {
                clickHandler.openEntryPage();
            } catch (Exception e) {
            }
        }
    }
}
