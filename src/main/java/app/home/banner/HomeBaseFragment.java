/*
 * Runs the home screen: it shows a banner carousel, shows or hides a toolbar join-group item based
 * on app config, and routes home feature clicks to navigation destinations. initViewModel must run
 * first, because it creates the view models, the HomeActions router and the subclass's
 * BannerViewModel. Every config emission then updates the join item, asks bannerHelper to load
 * banners, and calls the subclass hook. Banner clicks pass the item title to onHomeItemClick,
 * which matches it against string resources and calls one HomeActions method. Most of those
 * methods write homeViewModel.selectedTab before navigating, so that shared field records which
 * feature was picked.
 */
package app.home.banner;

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
import com.pririren.photo.pro.ui.photo.HomePhotosFragment;
import com.pririren.photo.pro.ui.product.ProductFragment;
import com.pririren.photo.pro.ui.select.ImageSelectControlFragment;
import com.pridelor.libbase.appbase.UiStateViewModel;
import com.pridelor.libbase.http.entity.AppConfigEntity;
import com.pridelor.libbase.paylibrary.VipEntryBanner;
import com.pridelor.libbase.ui.selector.ImageSelectFragment;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.CircleIndicator;

import java.util.List;

import app.base.activity.BaseLazyFragment;
import zaldezo.ZaldeZoFragment;
import app.photo.navigation.BottomTabViewModel;
import app.homevideo.bean.HomeVideoEditBean;
import app.photo.navigation.FragmentDirections;
import app.common.QqGroupHelper;

/**
 * 首页基类，封装 Banner 轮播、加群入口及首页功能跳转
 */
public abstract class HomeBaseFragment extends BaseLazyFragment {
    /**
     * Built by the subclass in initViewModel. setupBanner reads its banners list, so it needs
     * initViewModel to have run first.
     */
    public BannerViewModel bannerHelper;
    /**
     * Comes from getActivityViewModel, so selectedTab values written by HomeActions are stored on
     * the activity-level object, not in this fragment.
     */
    private BottomTabViewModel homeViewModel;
    private UiStateViewModel tabViewModel;

    /**
     * Created in initViewModel. onHomeItemClick calls through it on every click.
     */
    public HomeActions navigator;

    /**
     * 返回与首页对应的 BannerHelper
     *
     * @return 与首页对应的 BannerHelper
     */
    public abstract BannerViewModel createBannerHelper();

    /**
     * 处理配置中的 hidesSwitch
     */
    public abstract void applyHidesSwitch(String adCode);

    @Override
    public void initViewModel() {
        homeViewModel = getActivityViewModel(BottomTabViewModel.class);
        navigator = new HomeActions();
        // The subclass hook runs after navigator exists. The result serves both the config
        // observer and setupBanner.
        bannerHelper = createBannerHelper();
        tabViewModel = getActivityViewModel(UiStateViewModel.class);
    }

    @Override
    public int getToolbarMenuResId() {
        return R.menu.toolbar_menu;
    }

    @Override
    public void onToolbarMenuItemClick(MenuItem item) {
        // Only the join-group item is handled. Any other menu id is ignored.
        int id = item.getItemId();
        if (id == R.id.item_join_qq) {
            // The group link is read from a string resource on each click and passed to
            // QqGroupHelper.
            QqGroupHelper.joinGroup(mActivity, mActivity.getResources().getString(R.string.join_qq_link));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The join item is hidden by passing null before the observer is registered, so it stays
        // hidden until the first config value arrives.
        super.onViewCreated(view, savedInstanceState);

        // 初始隐藏按钮
        updateJoinQqVisibility(null);

        // 根据应用配置的 hidesSwitch 更新加群按钮与轮播
        getBaseViewModel().appConfig.observe(getViewLifecycleOwner(), new Observer<AppConfigEntity>() {
            @Override
            public void onChanged(AppConfigEntity appConfigEntity) {
                // A missing hidesSwitch becomes "", so the join item becomes visible and both
                // bannerHelper and applyHidesSwitch always get a non-null code.
                String adCode = appConfigEntity.getHidesSwitch();
                if (adCode == null) adCode = "";
                updateJoinQqVisibility(adCode);
                // 使用 BannerHelper 处理广告逻辑
                bannerHelper.loadBanners(adCode);
                // The subclass hook runs last, after the join item and banners have already been
                // handled for this code.
                applyHidesSwitch(adCode);
            }
        });
    }

    /**
     * The adapter wraps bannerHelper.banners itself. Registering this fragment as the banner's
     * lifecycle observer lets the Banner library react to fragment lifecycle changes.
     */
    public void setupBanner(Banner banner) {
        HomeBannerAdapter bannerAdapter = new HomeBannerAdapter(bannerHelper.banners);
        banner.addBannerLifecycleObserver(this).setAdapter(bannerAdapter).setIndicator(new CircleIndicator(mActivity));
    }

    /**
     * 根据 hidesSwitch 配置显示或隐藏右上角加群按钮
     * @param adCode 配置中的 hidesSwitch，为 null 时隐藏
     */
    private void updateJoinQqVisibility(String adCode) {
        // Returns without change when there is no toolbar or the item is not in it, for example
        // before the menu is inflated.
        if (mToolbar == null) return;
        View item = mToolbar.findViewById(R.id.item_join_qq);
        if (item == null) return;
        // Some traced inputs: null gives GONE; "" gives VISIBLE; "ad,addGroup" gives GONE; "ad"
        // gives VISIBLE. The test is a substring match, so any code that contains addGroup hides
        // the item.
        if (adCode == null) {
            item.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(adCode)) {
            item.setVisibility(View.VISIBLE);
        } else if (adCode.contains("addGroup")) {
            item.setVisibility(View.GONE);
        } else {
            item.setVisibility(View.VISIBLE);
        }
    }

    // ---------------- Banner 轮播 Adapter ----------------
    public class HomeBannerAdapter extends BannerAdapter<HomeVideoEditBean, HomeBannerAdapter.BannerViewHolder> {

        /**
         * Holds the list it is given, which comes from bannerHelper.banners in setupBanner.
         */
        public HomeBannerAdapter(List<HomeVideoEditBean> banners) {
            super(banners);
        }

        @Override
        public HomeBannerAdapter.BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            // Each page is a bare ImageView that fills the page. FIT_XY stretches the icon to the
            // page size without keeping its aspect ratio.
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setVisibility(View.VISIBLE);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return new BannerViewHolder(imageView);
        }

        @Override
        public void onBindView(HomeBannerAdapter.BannerViewHolder holder, HomeVideoEditBean data, int position, int size) {
            // getIcon is used as a drawable resource id. The click listener is set again on each
            // bind so that it captures this item's title, which onHomeItemClick then maps to a
            // feature.
            holder.imageView.setImageResource(data.getIcon());
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHomeItemClick(data.getTitle());
                }
            });
        }
        /**
         * Keeps a typed ImageView reference so onBindView can use it without a cast or lookup.
         */
        public class BannerViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;

            public BannerViewHolder(@NonNull ImageView itemView) {
                super(itemView);
                this.imageView = itemView;
            }
        }
    }

    /**
     * 首页功能入口点击路由与校验。
     */
    public class HomeActions {
        /**
         * Every HomeActions method first calls requestReadPhoneStatePermissionOnResult and returns
         * if it is true, which leaves both tab state and navigation untouched. This one clears the
         * selected tab before opening the camera in face mode.
         */
        public void openZaldeZo() {
            if (requestReadPhoneStatePermissionOnResult()) return;
            homeViewModel.resetSelectedTab();
            Bundle bundle = new Bundle();
            bundle.putString("beauty_type", ZaldeZoFragment.BEAUTY_SELFIE_TYPE);
            nav().navigate(R.id.showCameraFragment, bundle);
        }

        /**
         * Uses the same camera destination and bundle key as openZaldeZo but in body mode.
         * Here the tab reset comes after navigate.
         */
        public void openCamera() {
            if (requestReadPhoneStatePermissionOnResult()) return;
            Bundle bundle = new Bundle();
            bundle.putString("beauty_type", ZaldeZoFragment.BEAUTY_BODY_TYPE);
            nav().navigate(R.id.showCameraFragment, bundle);
            homeViewModel.resetSelectedTab();
        }

        /**
         * typeTemplate is passed as a String, not an int. The selected tab is set to the
         * make-video text.
         */
        public void openVideoTemplates() {
            if (requestReadPhoneStatePermissionOnResult()) return;
            homeViewModel.selectedTab = getString(R.string.text_edit_make_video);
            Bundle bundle = new Bundle();
            bundle.putString("typeTemplate", "0");
            nav().navigate(R.id.showVideoTemplateCategoryFragment, bundle);
        }

        /**
         * Does not navigate. It posts a resource string to tabViewModel.selectedTabName, and postValue
         * delivers it to observers asynchronously on the main thread.
         */
        public void openGalriZa() {
            if (requestReadPhoneStatePermissionOnResult()) return;
            tabViewModel.selectedTabName.postValue(HomeBaseFragment.this.getResources().getString(R.string.home_tab_galriza));
        }

        /**
         * Navigates with no arguments, then clears the selected tab.
         */
        public void openCartoon() {
            if (requestReadPhoneStatePermissionOnResult()) return;
            nav().navigate(R.id.showCartoonTemplateFragment);
            homeViewModel.resetSelectedTab();
        }

        /**
         * Like openVideoTemplates, it passes typeTemplate as a String. It uses a separate category
         * destination and the poster tab text.
         */
        public void openPoster() {
            if (requestReadPhoneStatePermissionOnResult()) return;
            homeViewModel.selectedTab = getString(R.string.text_edit_poster);
            Bundle bundle = new Bundle();
            bundle.putString("typeTemplate", "5");
            nav().navigate(R.id.showCommonTemplateCategoryFragment, bundle);
        }

        /**
         * Sticker, matting, mirror, filter, background, mosaic, doodle and cutout poster all go to
         * the same image-select destination in system select mode. Only the selectedTab string
         * differs between them, so that field is the only thing that tells them apart.
         */
        public void openSticker() {
            if (requestReadPhoneStatePermissionOnResult()) return;
            homeViewModel.selectedTab = getString(R.string.text_add_image);
            nav().navigate(FragmentDirections.toImageSelectControl(
                    ImageSelectControlFragment.selectMode));
        }

        public void openMatting() {
            if (requestReadPhoneStatePermissionOnResult()) return;
            homeViewModel.selectedTab = getString(R.string.text_matting);
            nav().navigate(FragmentDirections.toImageSelectControl(
                    ImageSelectControlFragment.selectMode));
        }

        public void openMirror() {
            if (requestReadPhoneStatePermissionOnResult()) return;
            homeViewModel.selectedTab = getString(R.string.text_mirror);
            nav().navigate(FragmentDirections.toImageSelectControl(
                    ImageSelectControlFragment.selectMode));
        }

        /**
         * Uses the truing select mode instead of system mode, and clears the selected tab after
         * navigating.
         */
        public void openEntryTruing() {
            if (requestReadPhoneStatePermissionOnResult()) return;
            nav().navigate(FragmentDirections.toImageSelectControl(
                    ImageSelectControlFragment.truingMode));
            homeViewModel.resetSelectedTab();
        }

        public void openFilter() {
            if (requestReadPhoneStatePermissionOnResult()) return;
            homeViewModel.selectedTab = getString(R.string.text_filter);
            nav().navigate(FragmentDirections.toImageSelectControl(
                    ImageSelectControlFragment.selectMode));
        }

        public void openBackground() {
            if (requestReadPhoneStatePermissionOnResult()) return;
            homeViewModel.selectedTab = getString(R.string.text_add_background);
            nav().navigate(FragmentDirections.toImageSelectControl(
                    ImageSelectControlFragment.selectMode));
        }

        public void openMosaic() {
            if (requestReadPhoneStatePermissionOnResult()) return;
            homeViewModel.selectedTab = getString(R.string.text_add_mosaic);
            nav().navigate(FragmentDirections.toImageSelectControl(
                    ImageSelectControlFragment.selectMode));
        }

        public void openDoodle() {
            if (requestReadPhoneStatePermissionOnResult()) return;
            homeViewModel.selectedTab = getString(R.string.text_add_doodle);
            nav().navigate(FragmentDirections.toImageSelectControl(
                    ImageSelectControlFragment.selectMode));
        }

        /**
         * Multiple selection in model select mode, capped at 18 images. The tab is cleared first.
         */
        public void openPuzzleSelect() {
            if (requestReadPhoneStatePermissionOnResult()) return;
            homeViewModel.resetSelectedTab();
            Bundle bundle = new Bundle();
            bundle.putString("selectType", ImageSelectFragment.SELECT_TYPE_MULTI);
            bundle.putString("type", ImageSelectControlFragment.modelFreeMode);
            bundle.putInt("limitCount", 18);
            nav().navigate(R.id.showImageSelectControlFragment, bundle);
        }

        /**
         * Multiple selection in free puzzle mode, capped at 15. selectedTab is not touched, so any
         * earlier value is kept.
         */
        public void openImageSelect() {
            if (requestReadPhoneStatePermissionOnResult()) return;
            Bundle params = new Bundle();
            params.putString("selectType", ImageSelectFragment.SELECT_TYPE_MULTI);
            params.putString("type", ImageSelectControlFragment.puzzleFreeMode);
            params.putInt("limitCount", 15);
            nav().navigate(R.id.showImageSelectControlFragment, params);
        }

        /**
         * Navigates with the arguments from HomePhotosFragment.createArguments(true).
         */
        public void openHomePhotos() {
            if (requestReadPhoneStatePermissionOnResult()) return;
            nav().navigate(R.id.showHomePhotosFragment,
                    HomePhotosFragment.createArguments(true));
        }

        /**
         * Navigates with the arguments from ProductFragment.createArguments(true), leaving
         * selectedTab as it is.
         */
        public void openProduct() {
            if (requestReadPhoneStatePermissionOnResult()) return;
            nav().navigate(R.id.showProductFragment,
                    ProductFragment.createArguments(true));
        }

        public void openCutoutPoster() {
            if (requestReadPhoneStatePermissionOnResult()) return;
            homeViewModel.selectedTab = getString(R.string.text_edit_effect);
            nav().navigate(FragmentDirections.toImageSelectControl(
                    ImageSelectControlFragment.selectMode));
        }

        /**
         * Like openHomePhotos and openProduct, this leaves selectedTab unchanged.
         */
        public void openSettings() {
            if (requestReadPhoneStatePermissionOnResult()) return;
            nav().navigate(R.id.showSetFragment);
        }

        /**
         * Opens image select in edit-beautify mode after clearing the selected tab.
         */
        public void openEdit() {
            if (requestReadPhoneStatePermissionOnResult()) return;
            homeViewModel.resetSelectedTab();
            nav().navigate(FragmentDirections.toImageSelectControl(
                    ImageSelectControlFragment.editBeautifyMode));
        }
    }

    /**
     * Compares the title against localized string resources in order, and the first match wins. A
     * title that matches nothing, including null, does nothing. For example, the text_home_camera
     * title opens openZaldeZo, while text_home_full_body opens openCamera.
     */
    public void onHomeItemClick(String title) {
        if (shouldSkipItem(title)) return;
        if (getResources().getString(R.string.text_home_edit).equals(title)) { // 美化
            navigator.openEdit();
        } else if (getResources().getString(R.string.text_home_puzzle).equals(title)) { // 拼图
            navigator.openPuzzleSelect();
        } else if (getResources().getString(R.string.text_home_free_puzzle).equals(title)) { // 自由拼图
            navigator.openImageSelect();
        } else if (getResources().getString(R.string.text_home_filter).equals(title)) { // 滤镜
            navigator.openFilter();
        } else if (getResources().getString(R.string.text_home_ai_cutout).equals(title)) { // 抠图
            navigator.openMatting();
        } else if (getResources().getString(R.string.text_home_camera).equals(title)) { // 相机
            navigator.openZaldeZo();
        } else if (getResources().getString(R.string.text_home_poster).equals(title)) { // 海报
            navigator.openPoster();
        } else if (getResources().getString(R.string.text_home_video).equals(title)) { // 视频
            navigator.openVideoTemplates();
        } else if (getResources().getString(R.string.text_home_comic_face).equals(title)) { // 漫画脸
            navigator.openCartoon();
        } else if (getResources().getString(R.string.text_mirror).equals(title)) { // 镜像
            navigator.openMirror();
        } else if (getResources().getString(R.string.text_home_entry_truing).equals(title)) {
            // Only this branch catches exceptions. Any failure in openEntryTruing is swallowed, so
            // the click has no visible effect.
            try {
                navigator.openEntryTruing();
            } catch (Exception ignored) {
            }
        } else if (getResources().getString(R.string.text_home_face_fusion).equals(title)) { // 人脸融合
            navigator.openGalriZa();
        } else if (getResources().getString(R.string.text_home_sticker).equals(title)) { // 贴纸
            navigator.openSticker();
        } else if (getResources().getString(R.string.text_home_add_image_background).equals(title)) {//背景
            navigator.openBackground();
        } else if (getResources().getString(R.string.text_home_cutout_poster).equals(title)) { // 抠图海报
            navigator.openCutoutPoster();
        } else if (getResources().getString(R.string.text_product).equals(title)) { // 商品
            navigator.openProduct();
        } else if (getResources().getString(R.string.text_home_photo).equals(title)) { // 写真
            navigator.openHomePhotos();
        } else if (getResources().getString(R.string.text_home_mosaic).equals(title)) { // 马赛克
            navigator.openMosaic();
        } else if (getResources().getString(R.string.text_home_doodle).equals(title)) { // 涂鸦
            navigator.openDoodle();
        } else if (getResources().getString(R.string.text_home_full_body).equals(title)) { // 全身
            navigator.openCamera();
        }
    }

    /**
     * 方法判断不跳转。
     */
    private boolean shouldSkipItem(String title) {
        // Always false, so onHomeItemClick never skips a title.
        return false;
    }

    @Override
    public boolean isShowVipEntrance() {
        // Always true, so this screen always asks for the VIP entrance.
        return true;
    }

    /**
     * 添加 VIP 入口
     *
     * @param parent 要添加到的父容器
     */
    @Override
    public void addVipEntrance(ViewGroup parent) {
        // A new VipEntryBanner is created on each call and shown in the given parent.
        new VipEntryBanner().showBanner(parent);
    }


}
