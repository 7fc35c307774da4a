/*
 * Builds the photo-editing home page: a banner carousel, a grid of feature entries, and a poster
 * template list hosted as a child fragment. initViewModel must run before getDataBindingConfig,
 * because the binding hands listViewModel to the layout, and before onLazyInit, which reads its
 * banners list. Once the view exists, the app config stream drives everything else: each emission
 * sets the join-group icon and reloads banners, entries and cartoons from its hide switch. Banner
 * and entry clicks both go through dispatchHomeEntry, which matches the item title to a
 * HomeActions method that usually navigates and updates the shared tab title.
 */
package app.home;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.RecyclerView;

import com.pririren.photo.pro.R;
import com.pririren.photo.pro.ui.select.ImageSelectControlFragment;
import com.pridelor.libbase.appbase.UiStateViewModel;
import com.pridelor.libbase.http.entity.AppConfigEntity;
import com.pridelor.libbase.paylibrary.VipEntryBanner;
import com.pridelor.libbase.recyclerview.SingleLayoutBindingAdapter;
import com.pridelor.libbase.ui.selector.ImageSelectFragment;
import com.pridelor.poster.ui.common.category.CommonTemplateCategoryFragment;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.CircleIndicator;

import java.util.List;

import app.base.activity.BaseLazyFragment;
import app.base.activity.ViewModelItem;
import zaldezo.ZaldeZoFragment;
import com.brivirix.photo.pro.BR;
import app.photo.navigation.BottomTabViewModel;
import app.homevideo.bean.HomeVideoEditBean;
import com.pririren.photo.pro.databinding.ItemHomeEntryBinding;
import com.pririren.photo.pro.databinding.TrimImageFragmentBinding;
import app.photo.navigation.FragmentDirections;
import app.common.QqGroupHelper;

/**
 * Lazy-loading home fragment; its view setup waits for onLazyInit rather than onCreateView.
 */
public class EditHomeFragment extends BaseLazyFragment {

    private static final String logTag = EditHomeFragment.class.getSimpleName();
    private TrimImageFragmentBinding viewBinding;
    private HomeActions homeActions;
    /**
     * Fragment-scoped model that owns the banner and entry lists shown here.
     */
    private HomeViewModel listViewModel;
    private BannerImageAdapter bannerAdapter;
    /**
     * The only template child currently added to R.id.content; replaceTemplateFragment swaps it.
     */
    private CommonTemplateCategoryFragment templateFragment;
    /**
     * Activity-scoped, so selectedTab written here is seen by the bottom tabs and the screens
     * opened from here.
     */
    private BottomTabViewModel titleViewModel;

    /**
     * Activity-scoped; openGalriZa signals through it instead of navigating itself.
     */
    private UiStateViewModel activityViewModel;
    private CommonTemplateCategoryFragment categoryFragment;

    public EditHomeFragment() {
    }

    public static EditHomeFragment newInstance() {
        final EditHomeFragment fragment = new EditHomeFragment();
        return fragment;
    }

    @Override
    public void initViewModel() {
        listViewModel = getFragmentViewModel(HomeViewModel.class);

        titleViewModel = getActivityViewModel(BottomTabViewModel.class);
        activityViewModel = getActivityViewModel(UiStateViewModel.class);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this page, so a title set or reset by an opener is overwritten
        // once the user comes back.
        titleViewModel.selectedTab = getString(R.string.text_edit_poster);
    }

    private void replaceTemplateFragment() {
        // Removing the previous instance first keeps a single template fragment in the container
        // when this runs again.
        if (templateFragment == null
                && getChildFragmentManager().findFragmentById(R.id.content) instanceof CommonTemplateCategoryFragment) {
            templateFragment = (CommonTemplateCategoryFragment) getChildFragmentManager().findFragmentById(R.id.content);
        }
        if (templateFragment != null) {
            getChildFragmentManager().beginTransaction()
                    .remove(templateFragment)
                    .commitAllowingStateLoss();
        }
        templateFragment = CommonTemplateCategoryFragment.newInstanceWithToolbar("5", false, false, "ruofeng");
        getChildFragmentManager().beginTransaction()
                .add(R.id.content, templateFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public ViewModelItem getDataBindingConfig() {
        // Created here rather than in the constructor because the binding needs it at this point;
        // dispatchHomeEntry later relies on the same instance.
        homeActions = new HomeActions();

        return new ViewModelItem(R.layout.trim_image_fragment, BR.viewModel, listViewModel)
                .putExtra(BR.actionHandler, homeActions)
                .putExtra(BR.adapter, new EntryAdapter(mActivity, R.layout.item_home_entry));
    }

    @Override
    public void onLazyInit() {

        // The cast assumes the layout in getDataBindingConfig generates TrimImageFragmentBinding.
        viewBinding = (TrimImageFragmentBinding) getBinding();
        setupBanner();
        // With nested scrolling off, the list moves with the page's outer scroller instead of
        // scrolling by itself.
        viewBinding.recyclerView.setNestedScrollingEnabled(false);
        viewBinding.recyclerView.setHasFixedSize(true);
        // Keeps the grid from taking focus, which could make the outer scroller jump to it.
        viewBinding.recyclerView.setFocusable(false);
        // The template list is added only after the banner and grid are ready, during lazy init.
        replaceTemplateFragment();

    }


    public void setupBanner() {
        // The adapter keeps the model's banners list object, so later loads reach the carousel
        // only through the notifyDataSetChanged in observeAppConfig.
        bannerAdapter = new BannerImageAdapter(listViewModel.banners);
        viewBinding.banner
                .addBannerLifecycleObserver(this)
                .setAdapter(bannerAdapter)
                .setIndicator(new CircleIndicator(mActivity));
    }

    @Override
    public int getToolbarMenuResId() {
        return R.menu.toolbar_menu;
    }

    @Override
    public String getChinesePageName() {
        return "修图主页面";
    }

    @Override
    public void onToolbarMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.item_join_qq) {
            QqGroupHelper.joinGroup(mActivity, mActivity.getResources().getString(R.string.join_qq_link));

        }
    }

    // Shows the join-group toolbar icon unless hidden by resources or by the "addGroup" switch
    private void updateJoinQqIcon(String showSwitch) {


        // mToolbar can still be null when this first runs from onViewCreated; the later return
        // covers that.
        View joinQqIcon = mToolbar == null ? null : mToolbar.findViewById(R.id.item_join_qq);

        // A build-level resource overrides the remote switch completely.
        boolean isUseGm = getResources().getBoolean(R.bool.hide_toolbar_qq_icon);


        if (mToolbar == null || joinQqIcon == null) {
            return;
        }
        if (isUseGm) {
            joinQqIcon.setVisibility(View.GONE);
            return;
        }
        //没配置的话默认隐藏
        if (showSwitch==null) {
            joinQqIcon.setVisibility(View.GONE);
            return;
        }
        if (TextUtils.isEmpty(showSwitch)) {
            joinQqIcon.setVisibility(View.VISIBLE);
        } else {
            if (showSwitch.contains("addGroup")) {
                joinQqIcon.setVisibility(View.GONE);
            } else {
                joinQqIcon.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void addVipEntrance(ViewGroup container) {
        new VipEntryBanner().showBanner(container);
    }

    @Override
    public boolean isShowVipEntrance() {
        return true;
    }

    private void observeAppConfig() {
        // The first call passes null, so the icon stays hidden until a config is delivered.
        updateJoinQqIcon(null);
        getBaseViewModel().appConfig.observe(getViewLifecycleOwner(), new Observer<AppConfigEntity>() {
            @Override
            public void onChanged(AppConfigEntity appConfigEntity) {
                // No null check on the entity: an emitted null config would throw on the next
                // line.
                AppConfigEntity entity = appConfigEntity;
                String hidesSwitch = entity.getHidesSwitch();
                // A missing switch becomes empty, so once a config arrives nothing is hidden and
                // the icon shows.
                if (hidesSwitch == null) {
                    hidesSwitch = "";
                }
                updateJoinQqIcon(hidesSwitch);
                // All three loads get the same normalised switch, so one config decides banner,
                // entry and cartoon visibility together.
                listViewModel.loadBanners(hidesSwitch);
                listViewModel.loadEntries(hidesSwitch);
                listViewModel.loadTopEntries(hidesSwitch);
                // Null until onLazyInit runs setupBanner; a config that arrives first still loads
                // the data, and the adapter sees it when it is created.
                if (bannerAdapter != null) {
                    bannerAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        observeAppConfig();
    }



    private void dispatchHomeEntry(String title) {
        // Matches by comparing the displayed title with localized strings, so item titles must
        // come from these same resources. The first match wins, and a title with no match does
        // nothing.
        if (getResources().getString(R.string.text_home_edit).equals(title)) {

            // The entry titled text_home_edit opens the beautify-mode selector.
            homeActions.openPuzzle();
        } else if (getResources().getString(R.string.text_home_puzzle).equals(title)) {

            // The entry titled text_home_puzzle opens the 18-image free-mode selector.
            homeActions.openLimitedSelect();
        } else if (getResources().getString(R.string.text_home_free_puzzle).equals(title)) {

            homeActions.openFreePuzzle();
        } else if (getResources().getString(R.string.text_home_filter).equals(title)) {

            homeActions.openFilter();
        } else if (getResources().getString(R.string.text_home_ai_cutout).equals(title)) {

            homeActions.openMatting();
        } else if (getResources().getString(R.string.text_home_camera).equals(title)) {

            homeActions.openCamera();
        } else if (getResources().getString(R.string.text_home_poster).equals(title)) {

            homeActions.openPosterTemplate();
        } else if (getResources().getString(R.string.text_home_comic_face).equals(title)) {

            homeActions.openCartoon();
        } else if (getResources().getString(R.string.text_mirror).equals(title)) {


            homeActions.openMirror();
        } else if (getResources().getString(R.string.text_home_entry_truing).equals(title)) {

            // Only this branch wraps its action in a try block; any exception it throws is
            // logged.
            try {

                homeActions.openEntryTruing();

            } catch (Exception e) {
                Log.e(logTag, "openEntryTruing failed", e);
            }
        } else if (getResources().getString(R.string.text_home_face_fusion).equals(title)) {

            homeActions.openGalriZa();
        } else if (getResources().getString(R.string.text_home_full_body).equals(title)) {
            homeActions.openBodyCamera();
        } else if (getResources().getString(R.string.text_home_clean_cache).equals(title)) {
            homeActions.openCleaner(R.id.showCleanTabsFragment);
        } else if (getResources().getString(R.string.text_home_clean_screenshot).equals(title)) {
            homeActions.openCleaner(R.id.showScreenshotCleanFragment);
        } else if (getResources().getString(R.string.text_home_clean_similar).equals(title)) {
            homeActions.openCleaner(R.id.showSimilarCleanFragment);
        }
    }

    public class BannerImageAdapter extends BannerAdapter<HomeVideoEditBean, BannerImageAdapter.BannerViewHolder> {

        public BannerImageAdapter(List<HomeVideoEditBean> data) {
            super(data);
        }


        public class BannerViewHolder extends RecyclerView.ViewHolder {
            public ImageView image;

            /**
             * The holder's root view is the ImageView itself, so no inflation is needed.
             */
            public BannerViewHolder(@NonNull ImageView view) {
                super(view);
                this.image = view;
            }
        }

        @Override
        public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setVisibility(View.VISIBLE);
            // The banner's pager needs each page to fill it, hence MATCH_PARENT in both
            // directions.
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // FIT_XY stretches the icon to the page and ignores its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return new BannerViewHolder(imageView);
        }

        @Override
        public void onBindView(BannerViewHolder holder, HomeVideoEditBean entry, int position, int size) {
            holder.image.setImageResource(entry.getIcon());
            // The listener is set on every bind and captures that position's entry, so a recycled
            // view opens its current item.
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dispatchHomeEntry(entry.getTitle());
                }
            });
        }
    }

    /**
     * Each opener first calls the permission check and stops for this click when it returns true;
     * the user has to tap again afterwards.
     */
    public class HomeActions {




        public void openLimitedSelect() {
            if (requestReadPhoneStatePermissionOnResult()) return;
            // Clears the tab title before leaving; openers for single-image features set it
            // instead.
            titleViewModel.resetSelectedTab();

            Bundle data = new Bundle();
            data.putString("selectType", ImageSelectFragment.SELECT_TYPE_MULTI);
            data.putString("type", ImageSelectControlFragment.modelFreeMode);
            // Multi-select allows at most 18 images in model free mode.
            data.putInt("limitCount", 18);
            NavController navController = nav();
            navController.navigate(R.id.showImageSelectControlFragment, data);


        }

        public void openFreePuzzle() {
            // Unlike openLimitedSelect, this leaves selectedTab unchanged before navigating.
            if (requestReadPhoneStatePermissionOnResult()) return;


            Bundle data = new Bundle();
            data.putString("selectType", ImageSelectFragment.SELECT_TYPE_MULTI);
            data.putString("type", ImageSelectControlFragment.puzzleFreeMode);
            // This puzzle mode allows at most 15 images.
            data.putInt("limitCount", 15);
            nav().navigate(R.id.showImageSelectControlFragment, data);
        }

        public void openPosterTemplate() {
            if (requestReadPhoneStatePermissionOnResult()) return;

            titleViewModel.selectedTab = getString(R.string.text_edit_poster);
            Bundle data = new Bundle();
            // The same template type string the embedded template fragment uses, so this opens the
            // full list of that category.
            data.putString("typeTemplate", "5");

            NavController navController = nav();
            navController.navigate(R.id.showCommonTemplateCategoryFragment, data);
        }

        public void openPuzzle() {
            if (requestReadPhoneStatePermissionOnResult()) return;
            titleViewModel.resetSelectedTab();

            NavController navController = nav();

            navController.navigate(FragmentDirections.toImageSelectControl(ImageSelectControlFragment.editBeautifyMode));


        }

        public void openGalriZa() {
            if (requestReadPhoneStatePermissionOnResult()) return;
            // postValue delivers the title on the main thread later; whatever observes the
            // activity model decides what opens.
            activityViewModel.selectedTabName.postValue(getResources().getString(R.string.home_tab_galriza));
        }

        public void openFilter() {
            if (requestReadPhoneStatePermissionOnResult()) return;
            titleViewModel.selectedTab = getString(R.string.text_filter);
            NavController navController = nav();
            // Filter, matting, mirror and add-image share selectMode; only the selectedTab title
            // set just before tells the next screen which feature to run.
            navController.navigate(FragmentDirections.toImageSelectControl(ImageSelectControlFragment.selectMode));
        }

        public void openAddImage() {
            if (requestReadPhoneStatePermissionOnResult()) return;
            titleViewModel.selectedTab = getString(R.string.text_add_image);
            NavController navController = nav();

            navController.navigate(FragmentDirections.toImageSelectControl(ImageSelectControlFragment.selectMode));

        }


        public void openMatting() {
            if (requestReadPhoneStatePermissionOnResult()) return;
            titleViewModel.selectedTab = getString(R.string.text_matting);
            NavController navController = nav();

            navController.navigate(FragmentDirections.toImageSelectControl(ImageSelectControlFragment.selectMode));


        }

        public void openCartoon() {

            if (requestReadPhoneStatePermissionOnResult()) return;
            NavController navController = nav();

            navController.navigate(R.id.showCartoonTemplateFragment);
            // Here and in openEntryTruing the reset happens after navigate, while the other
            // resetting openers do it first.
            titleViewModel.resetSelectedTab();
        }

        public void openCamera() {
            if (requestReadPhoneStatePermissionOnResult()) return;
            titleViewModel.resetSelectedTab();

            Bundle bundle = new Bundle();
            // Tells the camera screen to start in beauty mode.
            bundle.putString("beauty_type", ZaldeZoFragment.BEAUTY_SELFIE_TYPE);
            NavController navController = nav();
            navController.navigate(R.id.showCameraFragment, bundle);

        }

        public void openBodyCamera() {
            if (requestReadPhoneStatePermissionOnResult()) return;
            Bundle bundle = new Bundle();
            // Same camera screen as openCamera, started in body mode.
            bundle.putString("beauty_type", ZaldeZoFragment.BEAUTY_BODY_TYPE);
            nav().navigate(R.id.showCameraFragment, bundle);
            titleViewModel.resetSelectedTab();
        }

        public void openCleaner(int action) {
            if (requestReadPhoneStatePermissionOnResult()) return;
            nav().navigate(action);
        }

        public void openMirror() {
            if (requestReadPhoneStatePermissionOnResult()) return;
            titleViewModel.selectedTab = getString(R.string.text_mirror);
            NavController navController = nav();

            navController.navigate(FragmentDirections.toImageSelectControl(ImageSelectControlFragment.selectMode));

        }

        public void openSettings() {
            if (requestReadPhoneStatePermissionOnResult()) return;
            NavController navController = nav();
            navController.navigate(R.id.showSetFragment);
        }

        public void openEntryTruing() {
            if (requestReadPhoneStatePermissionOnResult()) return;
            NavController navController = nav();

            navController.navigate(FragmentDirections.toImageSelectControl(ImageSelectControlFragment.truingMode));
            titleViewModel.resetSelectedTab();
        }


    }

    public class EntryAdapter extends SingleLayoutBindingAdapter<HomeVideoEditBean, ItemHomeEntryBinding> {

        public EntryAdapter(Context context, int layoutId) {
            // The diff callback lets list updates change only items that differ instead of
            // rebinding the whole grid.
            super(context, layoutId, new HomeVideoEditBean.DiffCallback());
        }

        @Override
        public void bindItem(ItemHomeEntryBinding binding, HomeVideoEditBean entry, RecyclerView.ViewHolder itemHolder) {
            // The icon is set as the container background, unlike the banner, which sets it as the
            // image content.
            binding.container.setBackgroundResource(entry.getIcon());
            binding.titleText.setText(entry.getTitle());
            // Clicks are taken from clickArea, not the whole item, and go through the same title
            // dispatch as the banner.
            binding.clickArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String title = entry.getTitle();
                    dispatchHomeEntry(title);
                }
            });
        }

    }

}
