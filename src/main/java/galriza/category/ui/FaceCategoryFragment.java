/*
 * Shows the face-fusion categories as tabs over a ViewPager2, with one template page per category,
 * and reacts to swap-face progress held in the activity-wide view model. initViewModel obtains the
 * shared activity model and this fragment's category model. onLazyInit then takes the binding and
 * styles the tabs, and whenever the category list changes it rebuilds the page fragments and a
 * fresh adapter tied to the model's title list. onViewCreated loads the template cover and
 * observes upload failures, query failures and the face-making state, turning them into dialogs
 * and loading text. An optional simple style, chosen through arguments, switches to a dark toolbar
 * and list pages.
 */
package galriza.category.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.flyco.tablayout.SlidingTabLayout2;
import com.brivirix.photo.pro.BR;
import com.pridelor.galriza.R;
import com.pridelor.galriza.http.entity.GalriZaTemplateEntity;
import com.pridelor.galriza.http.entity.TemplateCategoryEntity;
import com.pridelor.libbase.paylibrary.VipEntryBanner;
import com.pridelor.libbase.qlog.QLog;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;
import app.base.activity.BaseFragment;
import app.base.activity.BaseLazyFragment;
import app.base.activity.ViewModelItem;
import app.galriza.config.store.GalriZaViewModel;
import app.databinding.FaceCategoryFragmentBinding;
import app.result.TaskResult;
import app.facetemplate.list.FaceTemplateFragment;

public class FaceCategoryFragment extends BaseLazyFragment {

    private static final String TAG = FaceCategoryFragment.class.getSimpleName();
    /**
     * Argument key read in onCreate; when it is absent the value is 0, the default style, while
     * STYLE_SIMPLE (1) turns on the dark toolbar and list pages.
     */
    private static final String UI_STYLE_KEY = "key_ui_style";
    public static final int STYLE_SIMPLE = 1;
    public FaceCategoryFragmentBinding binding;
    private FaceCategoryViewModel categoryViewModel;
    private GalriZaViewModel activityViewModel;
    /**
     * Shared with the pager adapter: createFragment hands out these exact instances by position,
     * so the list must be refilled before a new adapter is built.
     */
    private final List<BaseFragment> fragments = new ArrayList<BaseFragment>();
    private int uiStyle = 0;
    private FragmentStateAdapter pagerAdapter;

    // 供布局绑定调用：制作中跳转处理页，否则跳转保存页
    public class ResultNavigator {
        /**
         * Any exception thrown by the navigation call is caught and dropped, so a failed tap
         * simply does nothing.
         */
        public void openResult() {
            try {
                if (activityViewModel.isProcessing()){
                    nav().navigate(R.id.showFaceHandlingFragment);
                }else {
                    nav().navigate(R.id.showFaceSaveFragment);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Used by newSimpleStyleInstance; newInstance sets no arguments, so its uiStyle stays 0.
     */
    public static Bundle createSimpleStyleArguments() {
        Bundle bundle = new Bundle();
        bundle.putInt(UI_STYLE_KEY, STYLE_SIMPLE);
        return bundle;
    }

    public static FaceCategoryFragment newSimpleStyleInstance() {
        FaceCategoryFragment fragment = new FaceCategoryFragment();
        fragment.setArguments(createSimpleStyleArguments());
        return fragment;
    }

    public static FaceCategoryFragment newInstance() {
        return new FaceCategoryFragment();
    }

    /**
     * 适配ViewPager2和FragmentStateAdapter
     */
    private void buildPagerAdapter() {
        // A new adapter is made on every category update, and its item count tracks
        // fragments.size(); for example, three categories give three pages at positions 0 to 2.
        this.pagerAdapter = new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        };
        this.binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Reapplies the bold value the tab layout already holds on every page change; a
                // value of 0 is skipped, leaving the layout as it is.
                int textBold = binding.tabLayout.getTextBold();
                if (textBold != 0) {
                    binding.tabLayout.setTextBold(textBold);
                }
            }
        });
        // With saving off, ViewPager2 does not restore its page state after recreation, so the
        // pages come only from the freshly built fragments list.
        this.binding.viewPager.setSaveEnabled(false);
        // -1 is ViewPager2's default offscreen limit, which leaves off-screen page creation to the
        // RecyclerView.
        this.binding.viewPager.setOffscreenPageLimit(-1);
        // ViewPager2's first child is its internal RecyclerView; turning off prefetch and the view
        // cache keeps it from building or holding pages ahead of what is shown.
        RecyclerView recyclerView = (RecyclerView) binding.viewPager.getChildAt(0);
        recyclerView.getLayoutManager().setItemPrefetchEnabled(false);
        recyclerView.setItemViewCacheSize(0);
        this.binding.viewPager.setAdapter(pagerAdapter);
        // Binds the tabs to the pager using the view model's title list, which loadCategories
        // filled in the same order as the categories behind the pages.
        binding.tabLayout.setViewPager(binding.viewPager, categoryViewModel.categoryTitles);
    }

    /**
     * Called only from onViewCreated when the simple style is active; it paints the status bar,
     * toolbar, root background and tab colors for a black theme.
     */
    private void applyDarkToolbar() {
        setStatusBarDarkFalse();
        setToolbarBackground(ContextCompat.getColor(mActivity, R.color.black));
        setToolbarTitleTextColor(ContextCompat.getColor(mActivity, R.color.white));
        binding.rootLayout.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.black));
        binding.tabLayout.setIndicatorColor(ContextCompat.getColor(mActivity, R.color.color_0F84FD));
        binding.tabLayout.setTextUnselectColor(ContextCompat.getColor(mActivity, R.color.color_999999));
        binding.tabLayout.setTextSelectColor(ContextCompat.getColor(mActivity, R.color.white));
    }

    /**
     * This setter and the ones below write straight to binding, so they need onLazyInit to have
     * assigned it; color arguments are resource ids resolved against mActivity.
     */
    public void setIndicatorColor(int colorResId) {
        binding.tabLayout.setIndicatorColor(ContextCompat.getColor(this.mActivity, colorResId));
    }

    public boolean isUiStyleSimple() {
        return uiStyle == STYLE_SIMPLE;
    }

    public void setBackgroundColorRes(int backgroundColorRes) {
        binding.rootLayout.setBackgroundColor(ContextCompat.getColor(this.mActivity, backgroundColorRes));
    }

    public void setSelectTextSize(float selectTextSize) {
        this.binding.tabLayout.setSelectTextSize(selectTextSize);
    }

    @Override
    public String getChinesePageName() {
        return "换脸分类页面";
    }

    @Override
    public void addVipEntrance(ViewGroup mLayout) {
        VipEntryBanner bannerView = new VipEntryBanner();
        bannerView.showBanner(mLayout);
    }

    @Override
    public boolean isShowVipEntrance() {
        return true;
    }

    @Override
    public ViewModelItem getDataBindingConfig() {
        // The layout gets categoryViewModel under VIEW_MODEL and a new ResultNavigator under
        // KEY_NAVIGATOR, so initViewModel must have run first for the bound model to be non-null.
        return new ViewModelItem(R.layout.face_category_fragment, BR.categoryViewModel, this.categoryViewModel)
                .putExtra(BR.navigator, new ResultNavigator());
    }

    @Override
    public int getToolbarMenuResId() {
        return R.menu.face_toolbar_menu;
    }

    @Override
    public void initViewModel() {
        // The activity-scoped model is the same instance for every fragment of the activity and
        // carries the template, processing state and failure events; the category model is scoped
        // to this fragment.
        this.activityViewModel = getActivityViewModel(GalriZaViewModel.class);
        this.categoryViewModel = getFragmentViewModel(FaceCategoryViewModel.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate, before any view work, so isUiStyleSimple already holds the right
        // answer in onViewCreated and when the pages are created.
        this.uiStyle = getIntArgument(UI_STYLE_KEY, 0);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isUiStyleSimple()) {
            applyDarkToolbar();
        }
        // The cover is loaded only when the activity model already holds a template; otherwise the
        // image view is left as it is.
        GalriZaTemplateEntity templateEntity = this.activityViewModel.getTemplateEntity();
        if (templateEntity != null) {
            Glide.with(this.binding.ivCover).load(templateEntity.getCoverImage()).into(this.binding.ivCover);
        }
        // 弹窗监听upload获取数据失败
        this.activityViewModel.fusionFailure.observe(getViewLifecycleOwner(), new Observer<TaskResult>() {
            @Override
            public void onChanged(TaskResult taskResult) {
                // An event delivered while the fragment is not resumed is ignored, and its value
                // is not cleared.
                if (!isResumed()){
                    return;
                }
                if (taskResult != null) {
                    // Clearing to null consumes the event, so the dialog is not shown again when
                    // observation restarts, for example after the view is recreated; the null
                    // check above skips this cleared value.
                    activityViewModel.fusionFailure.setValue(null);
                    // Code 513 shows a cancel-only message; any other code offers a retry that
                    // calls startSwapFace on the activity model.
                    if (taskResult.getCode() == 513) {
                        AlertDialog showDialog = new AlertDialog.Builder(mActivity).setCancelable(false).setMessage(R.string.text_upload_photo_error_true).setNegativeButton(R.string.text_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).show();
                        return;
                    } else {
                        final AlertDialog showDialog = new AlertDialog.Builder(mActivity).setCancelable(false).setMessage(R.string.text_upload_photo_error).setPositiveButton(R.string.text_retry, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                activityViewModel.startSwapFace();
                            }
                        }).setNegativeButton(R.string.text_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).show();
                    }
                }
            }
        });
        // 弹窗监听query获取数据失败
        this.activityViewModel.queryFailure.observe(getViewLifecycleOwner(), new Observer<TaskResult>() {
            @Override
            public void onChanged(TaskResult taskResult) {
                if (!isResumed()){
                    return;
                }
                if (taskResult != null) {
                   activityViewModel.queryFailure.setValue(null);
                   // The loading text is reset to the face-time string before the dialog appears;
                   // code 1 shows a fixed network message, and any other code shows the swap-face
                   // error string.
                   categoryViewModel.loadingText.setValue(getString(R.string.text_face_time));
                   if (taskResult.getCode() == 1) {
                       AlertDialog showDialog = new AlertDialog.Builder(mActivity).setCancelable(false).setMessage("网络出错，请稍后重试").setPositiveButton(R.string.text_dialog_ok, new DialogInterface.OnClickListener() {
                           @Override
                           public void onClick(DialogInterface dialog, int which) {

                           }
                       }).show();
                   } else {
                       AlertDialog showDialog = new AlertDialog.Builder(mActivity).setCancelable(false).setMessage(R.string.text_swap_face_error).setPositiveButton(R.string.text_dialog_ok, new DialogInterface.OnClickListener() {
                           @Override
                           public void onClick(DialogInterface dialog, int which) {

                           }
                       }).show();
                   }
               }
            }
        });
        this.activityViewModel.faceMakingState.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isFaceMaking) {
                QLog.logDebug("FaceActivityViewModel", "isFaceMaking:"+isFaceMaking);
                // Any non-null state sets hasError to true, with true choosing the face-time text
                // and false the making-end text; null resets both fields to their starting values.
                if (isFaceMaking != null) {
                    categoryViewModel.hasError.setValue(true);
                    if (isFaceMaking) {
                        categoryViewModel.loadingText.setValue(getString(R.string.text_face_time));
                    } else {
                        categoryViewModel.loadingText.setValue(getString(R.string.text_face_making_end));
                    }
                } else {
                    categoryViewModel.loadingText.setValue(getString(R.string.text_face_time));
                    categoryViewModel.hasError.setValue(false);
                }
            }
        });

    }

    public void setStatusBarDark(boolean isDarkStatus) {
        if (isDarkStatus) {
            setStatusBarDarkTrue();
        } else {
            setStatusBarDarkFalse();
        }
    }

    public void setTextSize(float textSize) {
        binding.tabLayout.setTextsize(textSize);
    }


    public void setTextBold(int textBold) {
        this.binding.tabLayout.setTextBold(textBold);
    }

    @Override
    public void onLazyInit() {
        // binding is assigned here, and the setters, the pager setup and the observers below all
        // read this field.
        this.binding = (FaceCategoryFragmentBinding) getBinding();
        setToolbarTitle(R.string.galriza_toolbar_title);
        styleTabLayout(this.binding.tabLayout);

        // Retry reloads the categories; a successful load flows back through the
        // templateCategories observer below.
        binding.includedContent.errorRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                categoryViewModel.loadCategories();
            }
        });
        categoryViewModel.templateCategories.observe(getViewLifecycleOwner(), new Observer<List<TemplateCategoryEntity>>() {
            @Override
            public void onChanged(List<TemplateCategoryEntity> templateCategoryEntities) {
                // The list is emptied and refilled so that its order matches the new categories
                // and the title list built in the view model.
                fragments.clear();
                for (TemplateCategoryEntity category : templateCategoryEntities) {
                    // The resource switch takes priority: when it is true every page is a grid,
                    // otherwise the simple style gives list pages and the default style gives the
                    // plain instance.
                    if (mActivity.getResources().getBoolean(R.bool.galriza_main_page_custom_style_switch)) {
                        fragments.add(FaceTemplateFragment.newGridInstance(category.getId()));
                    } else {
                        if (isUiStyleSimple()) {
                            fragments.add(FaceTemplateFragment.newListInstance(category.getId()));
                        } else {
                            fragments.add(FaceTemplateFragment.newInstance(category.getId()));
                        }
                    }
                }
                // buildPagerAdapter runs on every update, attaching a fresh adapter and tab
                // binding, and its page-change callback is registered again each time.
                buildPagerAdapter();
                pagerAdapter.notifyDataSetChanged();
                binding.tabLayout.notifyDataSetChanged();
            }
        });
    }

    public void setTextSelectColor(int colorResId) {
        this.binding.tabLayout.setTextSelectColor(ContextCompat.getColor(this.mActivity, colorResId));
    }

    public void setTextUnselectColor(int colorResId) {
        this.binding.tabLayout.setTextUnselectColor(ContextCompat.getColor(this.mActivity, colorResId));
    }

    /**
     * 样式处理,资源文件想修改可以改
     */
    public void styleTabLayout(SlidingTabLayout2 tabLayout) {
        // A null layout is ignored; indicator width, height and corner radius are read with
        // getDimension, so they arrive in pixels.
        if (tabLayout != null) {
            tabLayout.setIndicatorStyle(mActivity.getResources().getInteger(R.integer.category_sliding_tablayout_indicator_style));
            tabLayout.setIndicatorColor(ContextCompat.getColor(mActivity, R.color.category_sliding_tablayout_indicator_color));
            tabLayout.setTextSelectColor(ContextCompat.getColor(mActivity, R.color.category_sliding_tablayout_text_select_color));
            tabLayout.setTextBold(mActivity.getResources().getInteger(R.integer.category_sliding_tablayout_text_bold));
            tabLayout.setTextUnselectColor(ContextCompat.getColor(mActivity, R.color.category_sliding_tablayout_text_unselect_color));
            tabLayout.setIndicatorWidth(mActivity.getResources().getDimension(R.dimen.category_sliding_tablayout_indicator_width));
            tabLayout.setIndicatorHeight(mActivity.getResources().getDimension(R.dimen.category_sliding_tablayout_indicator_height));
            tabLayout.setIndicatorCornerRadius(mActivity.getResources().getDimension(R.dimen.category_sliding_tablayout_corner_radius));
        }
    }

}
