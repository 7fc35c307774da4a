/*
 * Shows an image in a GPU-backed preview and lets the user pick a colour lookup filter from tabbed
 * categories. When the user confirms, it renders the chosen filter at the seek bar's intensity
 * onto a copy of the source bitmap and hands the result back through FilterCallback. Categories
 * are parsed from a JSON config while the view is built. The pager then creates one horizontal
 * list with its own ItemAdapter per category, and each adapter is registered in `adapters` so a
 * selection change can redraw every page. A tap on an item sets selectedItem, builds a lookup
 * filter, makes it currentFilter with a fresh adjuster and sets the seek bar to 80; the seek bar
 * then drives that adjuster. setBitmap must run before confirm, because the background render
 * reads workingBitmap, and the inner adapters reach the layout's state through the static accessor
 * methods.
 */
package com.rennelia.imagelibrary.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import app.editor.template.FilterConfigReader;
import app.editor.sticker.ImageSaver;
import app.editor.core.filter.FilterAdjust;
import app.editor.template.model.EditorFilterItem;
import app.imageutil.AssetUtils;
import com.pridelor.libbase.qlog.QLog;
import com.rennelia.imagelibrary.R;
import com.rennelia.imagelibrary.bean.filter.FilterCategoryBean;
import com.rennelia.imagelibrary.view.bubble.BubbleSeekBar;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;

public class FilterLayout extends FrameLayout {
    /**
     * Stored by initViews before anything else runs. createLookupFilter uses it to open assets,
     * and the renderers built for the final output use it too.
     */
    private Context context;
    /**
     * Live preview only. Filters set here change what is drawn on screen but never modify
     * workingBitmap; the final output is rendered separately.
     */
    private GPUImageView gpuImageView;
    /**
     * Its progress is the intensity handed to every adjuster, both for the live preview and for
     * the final render on confirm.
     */
    private BubbleSeekBar filterSeekBar;
    /**
     * Wraps currentFilter. It stays null until the first applyFilter call, which is why the seek
     * bar listener checks for null before adjusting.
     */
    private FilterAdjust.Adjuster adjuster;
    /**
     * Mutable ARGB_8888 copy made in setBitmap. It is the image shown in the preview and the input
     * of the background render, and it is null until setBitmap has been called.
     */
    private Bitmap workingBitmap;
    /**
     * Log tag for the config-loading timing messages.
     */
    private static final String TAG = FilterLayout.class.getSimpleName();
    /**
     * Filled once from the JSON config during initViews, before the pager adapter exists. Page
     * count, page titles and page contents are all read from this list by index, so its order
     * defines the tab order.
     */
    private final List<FilterCategoryBean.Category> categories = new ArrayList<>();
    /**
     * One entry is appended each time the pager instantiates a page. The list is emptied when a
     * new CategoryPagerAdapter is constructed, and notifyAdapters walks it to redraw selection
     * state.
     */
    private final List<ItemAdapter> adapters = new ArrayList<>();
    /**
     * Created lazily by showLoading on first use and then reused for every later confirm.
     */
    private ImageSaver loadingDialog;
    /**
     * May stay null; notifyCallback and cancelCallback both check for null before calling it.
     */
    private FilterCallback callback;
    /**
     * The filter the preview should show. The compare button swaps it out temporarily and restores
     * it, and it is null before any filter has been applied.
     */
    private GPUImageFilter currentFilter;
    /**
     * Title and kind pairs built by loadFilterItems. That method clears the list first, so
     * rebuilding it does not duplicate entries.
     */
    private final List<EditorFilterItem> filterItems = new ArrayList<>();
    /**
     * The item the confirm button renders. When it is null, confirming behaves like closing and
     * reports onCancel instead of rendering.
     */
    private FilterCategoryBean.Items selectedItem;

    /**
     * Every constructor funnels into initViews so that inflation, config loading and listener
     * wiring happen the same way however the view is created.
     */
    public FilterLayout(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public FilterLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public FilterLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * initViews must run before setBitmap, because setBitmap uses gpuImageView, which only exists
     * after inflation and findViewById.
     */
    public FilterLayout(@NonNull Context context, Bitmap bitmap) {
        super(context);
        initViews(context);
        setBitmap(bitmap);
    }

    /**
     * Sets a plain pass-through filter on the view without touching currentFilter, so
     * restoreCurrentFilter can put the real one back on release. With no filter chosen yet,
     * nothing changes because the preview is already unfiltered.
     */
    private void previewWithoutFilter(){
        if (currentFilter != null) {
            gpuImageView.setFilter(new GPUImageFilter());
        }
    }

    /**
     * Static bridge called from ItemAdapter's adjust icon; it forwards to the private toggle.
     */
    public static void handleToggleSeekBar(FilterLayout layout) {
        layout.toggleSeekBarVisibility();
    }

    /**
     * With a selection, the loading dialog is shown first and the render runs on a new thread;
     * onBitmapProcessed later delivers the result and hides the dialog. Without a selection, for
     * example right after the reset button, confirm only reports onCancel.
     */
    private void onConfirmClicked(Context context, View view) {
        if (selectedItem != null) {
            showLoading();
            // The full-size render runs off the UI thread so the UI stays responsive while the
            // dialog is showing.
            new Thread(() -> {
                processInBackground(context);
            }).start();
        } else {
            cancelCallback();
        }
    }

    // Renders the selected filter onto the working bitmap off the UI thread, then delivers it on the main thread.
    private void processInBackground(Context context){
        // A separate GPUImage instance is used instead of gpuImageView, so the preview's filter
        // and state are left alone while the output is produced.
        GPUImage renderer = new GPUImage(context);
        renderer.setImage(workingBitmap);

        // A fresh lookup filter is built from the selected item's asset name. The preview's
        // currentFilter and its adjuster are therefore not shared with this render.
        GPUImageFilter filter = createLookupFilter(selectedItem.getLookup());
        renderer.setFilter(filter);

        // The local adjuster reads the seek bar's progress at render time, so the output uses the
        // same intensity the user last set for the preview.
        FilterAdjust.Adjuster adjuster = new FilterAdjust.Adjuster(filter);
        if (adjuster.canAdjust()) adjuster.adjust(filterSeekBar.getProgress());

        renderer.requestRender();
        Bitmap output = renderer.getBitmapWithFilterApplied();

        // Posted to the main looper because onBitmapProcessed invokes the callback and dismisses
        // the dialog, and both must happen on the UI thread.
        new
                Handler(Looper.getMainLooper()).post(() -> onBitmapProcessed(output));
    }

    /**
     * Full rebinds of every registered page, not only the visible one, so the highlight and adjust
     * icon disappear from the previously selected item even when it sits on another tab.
     */
    private void notifyAdapters() {
        if (!adapters.isEmpty()) {
            for (ItemAdapter adapter : adapters) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Accessor used by the seek bar listener in initViews to reach the preview view.
     */
    public static GPUImageView getGpuImageView(FilterLayout layout) { return layout.gpuImageView; }

    // Shows the unfiltered image while pressed and restores the filter on release.
    private boolean onCompareTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                previewWithoutFilter();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                restoreCurrentFilter();
                return true;
            default:
                return true;
        }
    }

    /**
     * Appends in call order, so the order of the calls in loadFilterItems is the order of
     * filterItems.
     */
    private void addFilterItem(String title, FilterAdjust.FilterType filterType) {
        EditorFilterItem item = new EditorFilterItem(title, filterType);
        filterItems.add(item);
    }

    /**
     * Each call decodes the named asset again and returns a new filter object. The name comes from
     * an item's lookup field in the JSON config.
     */
    private GPUImageFilter createLookupFilter(String assetName) {
        GPUImageTwoInputFilter filter = new GPUImageLookupFilter();
        filter.setBitmap(AssetUtils.loadBitmapFromAssets(context, assetName));
        return filter;
    }

    /**
     * Returns the live list itself, raw-typed, which is why the pager adapter casts its elements
     * to Category.
     */
    public static List getCategories(FilterLayout layout) { return layout.categories; }

    /**
     * Rebuilds the fixed, resource-titled filter list from scratch; the clear keeps a second call
     * from doubling it.
     */
    private void loadFilterItems() {
        filterItems.clear();
        // Each entry pairs a localized title with a FilterKind, the key that createFilterForType
        // switches on to pick a drawable-backed lookup table.
        addFilterItem(getContext().getString(R.string.text_filter_bright), FilterAdjust.FilterType.LOOKUP_BRIGHT);
        addFilterItem(getContext().getString(R.string.text_filter_story), FilterAdjust.FilterType.LOOKUP_STORY);
        addFilterItem(getContext().getString(R.string.text_filter_natural), FilterAdjust.FilterType.LOOKUP_NATURA);
        addFilterItem(getContext().getString(R.string.text_filter_warm), FilterAdjust.FilterType.LOOKUP_WARM);
        addFilterItem(getContext().getString(R.string.text_filter_dew), FilterAdjust.FilterType.LOOKUP_DEW);
        addFilterItem(getContext().getString(R.string.text_filter_gold), FilterAdjust.FilterType.LOOKUP_GOLD);
        addFilterItem(getContext().getString(R.string.text_filter_lemo), FilterAdjust.FilterType.LOOKUP_LOMO);
        addFilterItem(getContext().getString(R.string.text_filter_pink), FilterAdjust.FilterType.LOOKUP_PINK);
        addFilterItem(getContext().getString(R.string.text_filter_ginkgo), FilterAdjust.FilterType.LOOKUP_GINKGO);
        addFilterItem(getContext().getString(R.string.text_filter_vintage), FilterAdjust.FilterType.LOOKUP_VINTAGE);
        addFilterItem(getContext().getString(R.string.text_filter_memo), FilterAdjust.FilterType.LOOKUP_MEMO);
        addFilterItem(getContext().getString(R.string.text_filter_latte), FilterAdjust.FilterType.LOOKUP_LATTE);
        addFilterItem(getContext().getString(R.string.text_filter_time), FilterAdjust.FilterType.LOOKUP_TIME);
        addFilterItem(getContext().getString(R.string.text_filter_dark), FilterAdjust.FilterType.LOOKUP_DARK);
        addFilterItem(getContext().getString(R.string.text_filter_antique), FilterAdjust.FilterType.LOOKUP_ANTIQUE);
        addFilterItem(getContext().getString(R.string.text_filter_grape), FilterAdjust.FilterType.LOOKUP_GRAPE);
        addFilterItem(getContext().getString(R.string.text_filter_harvest), FilterAdjust.FilterType.LOOKUP_HARVEST);
        addFilterItem(getContext().getString(R.string.text_filter_circus), FilterAdjust.FilterType.LOOKUP_CIRCUS);
        addFilterItem(getContext().getString(R.string.text_filter_cocoa), FilterAdjust.FilterType.LOOKUP_COCOA);
        addFilterItem(getContext().getString(R.string.text_filter_fl_1), FilterAdjust.FilterType.LOOKUP_FL_ONE);
        addFilterItem(getContext().getString(R.string.text_filter_fl_2), FilterAdjust.FilterType.LOOKUP_FL_TWO);
        addFilterItem(getContext().getString(R.string.text_filter_fl_3), FilterAdjust.FilterType.LOOKUP_FL_THREE);
        addFilterItem(getContext().getString(R.string.text_filter_fl_4), FilterAdjust.FilterType.LOOKUP_FL_FOUR);
        addFilterItem(getContext().getString(R.string.text_filter_fl_5), FilterAdjust.FilterType.LOOKUP_FL_FIVE);
        addFilterItem(getContext().getString(R.string.text_filter_ch_1), FilterAdjust.FilterType.LOOKUP_CH_ONE);
        addFilterItem(getContext().getString(R.string.text_filter_ch_2), FilterAdjust.FilterType.LOOKUP_CH_TWO);
        addFilterItem(getContext().getString(R.string.text_filter_ch_3), FilterAdjust.FilterType.LOOKUP_CH_THREE);
        addFilterItem(getContext().getString(R.string.text_filter_ch_4), FilterAdjust.FilterType.LOOKUP_CH_FOUR);
        addFilterItem(getContext().getString(R.string.text_filter_ch_5), FilterAdjust.FilterType.LOOKUP_CH_FIVE);
        addFilterItem(getContext().getString(R.string.text_filter_ch_6), FilterAdjust.FilterType.LOOKUP_CH_SIX);
        addFilterItem(getContext().getString(R.string.text_filter_ch_7), FilterAdjust.FilterType.LOOKUP_CH_SEVEN);
        addFilterItem(getContext().getString(R.string.text_filter_lo_1), FilterAdjust.FilterType.LOOKUP_LO_ONE);
        addFilterItem(getContext().getString(R.string.text_filter_lo_2), FilterAdjust.FilterType.LOOKUP_LO_TWO);
        addFilterItem(getContext().getString(R.string.text_filter_lo_3), FilterAdjust.FilterType.LOOKUP_LO_THREE);
        addFilterItem(getContext().getString(R.string.text_filter_lo_4), FilterAdjust.FilterType.LOOKUP_LO_FOUR);
        addFilterItem(getContext().getString(R.string.text_filter_lo_5), FilterAdjust.FilterType.LOOKUP_LO_FIVE);
        addFilterItem(getContext().getString(R.string.text_filter_lo_6), FilterAdjust.FilterType.LOOKUP_LO_SIX);
        addFilterItem(getContext().getString(R.string.text_filter_f_1), FilterAdjust.FilterType.LOOKUP_F_ONE);
        addFilterItem(getContext().getString(R.string.text_filter_f_2), FilterAdjust.FilterType.LOOKUP_F_TWO);
        addFilterItem(getContext().getString(R.string.text_filter_f_3), FilterAdjust.FilterType.LOOKUP_F_THREE);
        addFilterItem(getContext().getString(R.string.text_filter_f_4), FilterAdjust.FilterType.LOOKUP_F_FOUR);
        addFilterItem(getContext().getString(R.string.text_filter_f_5), FilterAdjust.FilterType.LOOKUP_F_FIVE);
        addFilterItem(getContext().getString(R.string.text_filter_f_6), FilterAdjust.FilterType.LOOKUP_F_SIX);
        addFilterItem(getContext().getString(R.string.text_filter_se_1), FilterAdjust.FilterType.LOOKUP_SE_ONE);
        addFilterItem(getContext().getString(R.string.text_filter_se_2), FilterAdjust.FilterType.LOOKUP_SE_TWO);
        addFilterItem(getContext().getString(R.string.text_filter_se_3), FilterAdjust.FilterType.LOOKUP_SE_THREE);
        addFilterItem(getContext().getString(R.string.text_filter_se_4), FilterAdjust.FilterType.LOOKUP_SE_FOUR);
        addFilterItem(getContext().getString(R.string.text_filter_se_5), FilterAdjust.FilterType.LOOKUP_SE_FIVE);
        addFilterItem(getContext().getString(R.string.text_filter_se_6), FilterAdjust.FilterType.LOOKUP_SE_SIX);
        addFilterItem(getContext().getString(R.string.text_filter_ik_1), FilterAdjust.FilterType.LOOKUP_IK_ONE);
        addFilterItem(getContext().getString(R.string.text_filter_ik_2), FilterAdjust.FilterType.LOOKUP_IK_TWO);
        addFilterItem(getContext().getString(R.string.text_filter_ik_3), FilterAdjust.FilterType.LOOKUP_IK_THREE);
        addFilterItem(getContext().getString(R.string.text_filter_ik_4), FilterAdjust.FilterType.LOOKUP_IK_FOUR);
        addFilterItem(getContext().getString(R.string.text_filter_ik_5), FilterAdjust.FilterType.LOOKUP_IK_FIVE);
        addFilterItem(getContext().getString(R.string.text_filter_n_1), FilterAdjust.FilterType.LOOKUP_N_ONE);
        addFilterItem(getContext().getString(R.string.text_filter_n_2), FilterAdjust.FilterType.LOOKUP_N_TWO);
        addFilterItem(getContext().getString(R.string.text_filter_n_3), FilterAdjust.FilterType.LOOKUP_N_THREE);
        addFilterItem(getContext().getString(R.string.text_filter_a_1), FilterAdjust.FilterType.LOOKUP_A_ONE);
        addFilterItem(getContext().getString(R.string.text_filter_a_2), FilterAdjust.FilterType.LOOKUP_A_TWO);
        addFilterItem(getContext().getString(R.string.text_filter_a_3), FilterAdjust.FilterType.LOOKUP_A_THREE);
        addFilterItem(getContext().getString(R.string.text_filter_a_4), FilterAdjust.FilterType.LOOKUP_A_THREE);
        addFilterItem(getContext().getString(R.string.text_filter_d_1), FilterAdjust.FilterType.LOOKUP_D_ONE);
        addFilterItem(getContext().getString(R.string.text_filter_d_2), FilterAdjust.FilterType.LOOKUP_D_TWO);
        addFilterItem(getContext().getString(R.string.text_filter_d_3), FilterAdjust.FilterType.LOOKUP_D_THREE);
        addFilterItem(getContext().getString(R.string.text_filter_d_4), FilterAdjust.FilterType.LOOKUP_D_FOUR);
        addFilterItem(getContext().getString(R.string.text_filter_d_5), FilterAdjust.FilterType.LOOKUP_D_FIVE);
        addFilterItem(getContext().getString(R.string.text_filter_d_6), FilterAdjust.FilterType.LOOKUP_D_SIX);
        addFilterItem(getContext().getString(R.string.text_filter_d_7), FilterAdjust.FilterType.LOOKUP_D_SEVEN);
        addFilterItem(getContext().getString(R.string.text_filter_rm_1), FilterAdjust.FilterType.LOOKUP_RM_ONE);
        addFilterItem(getContext().getString(R.string.text_filter_rm_2), FilterAdjust.FilterType.LOOKUP_RM_TWO);
        addFilterItem(getContext().getString(R.string.text_filter_rm_3), FilterAdjust.FilterType.LOOKUP_RM_THREE);
        addFilterItem(getContext().getString(R.string.text_filter_rm_4), FilterAdjust.FilterType.LOOKUP_RM_FOUR);
        addFilterItem(getContext().getString(R.string.text_filter_rm_5), FilterAdjust.FilterType.LOOKUP_RM_FIVE);
        addFilterItem(getContext().getString(R.string.text_filter_bw_1), FilterAdjust.FilterType.LOOKUP_BW_ONE);
        addFilterItem(getContext().getString(R.string.text_filter_bw_2), FilterAdjust.FilterType.LOOKUP_BW_TWO);
        addFilterItem(getContext().getString(R.string.text_filter_bw_3), FilterAdjust.FilterType.LOOKUP_BW_THREE);
        addFilterItem(getContext().getString(R.string.text_filter_bw_4), FilterAdjust.FilterType.LOOKUP_BW_FOUR);
        addFilterItem(getContext().getString(R.string.text_filter_st_1), FilterAdjust.FilterType.LOOKUP_ST_ONE);
        addFilterItem(getContext().getString(R.string.text_filter_st_2), FilterAdjust.FilterType.LOOKUP_ST_TWO);
        addFilterItem(getContext().getString(R.string.text_filter_st_3), FilterAdjust.FilterType.LOOKUP_ST_THREE);
        addFilterItem(getContext().getString(R.string.text_filter_st_4), FilterAdjust.FilterType.LOOKUP_ST_FOUR);
        addFilterItem(getContext().getString(R.string.text_filter_st_5), FilterAdjust.FilterType.LOOKUP_ST_FIVE);
        addFilterItem(getContext().getString(R.string.text_filter_u_1), FilterAdjust.FilterType.LOOKUP_U_ONE);
        addFilterItem(getContext().getString(R.string.text_filter_u_2), FilterAdjust.FilterType.LOOKUP_U_TWO);
        addFilterItem(getContext().getString(R.string.text_filter_u_3), FilterAdjust.FilterType.LOOKUP_U_THREE);
        addFilterItem(getContext().getString(R.string.text_filter_u_4), FilterAdjust.FilterType.LOOKUP_U_FOUR);
        addFilterItem(getContext().getString(R.string.text_filter_u_5), FilterAdjust.FilterType.LOOKUP_U_FIVE);
        addFilterItem(getContext().getString(R.string.text_filter_b_1), FilterAdjust.FilterType.LOOKUP_B_ONE);
        addFilterItem(getContext().getString(R.string.text_filter_b_2), FilterAdjust.FilterType.LOOKUP_B_TWO);
        addFilterItem(getContext().getString(R.string.text_filter_b_3), FilterAdjust.FilterType.LOOKUP_B_THREE);
        addFilterItem(getContext().getString(R.string.text_filter_b_4), FilterAdjust.FilterType.LOOKUP_B_FOUR);
        addFilterItem(getContext().getString(R.string.text_filter_b_5), FilterAdjust.FilterType.LOOKUP_B_FIVE);
        addFilterItem(getContext().getString(R.string.text_filter_p_1), FilterAdjust.FilterType.LOOKUP_P_ONE);
        addFilterItem(getContext().getString(R.string.text_filter_p_2), FilterAdjust.FilterType.LOOKUP_P_TWO);
        addFilterItem(getContext().getString(R.string.text_filter_p_3), FilterAdjust.FilterType.LOOKUP_P_THREE);
        addFilterItem(getContext().getString(R.string.text_filter_p_4), FilterAdjust.FilterType.LOOKUP_P_FOUR);
        addFilterItem(getContext().getString(R.string.text_filter_m_1), FilterAdjust.FilterType.LOOKUP_M_ONE);
        addFilterItem(getContext().getString(R.string.text_filter_m_2), FilterAdjust.FilterType.LOOKUP_M_TWO);
        addFilterItem(getContext().getString(R.string.text_filter_m_3), FilterAdjust.FilterType.LOOKUP_M_THREE);
        addFilterItem(getContext().getString(R.string.text_filter_m_4), FilterAdjust.FilterType.LOOKUP_M_FOUR);
        addFilterItem(getContext().getString(R.string.text_filter_m_5), FilterAdjust.FilterType.LOOKUP_M_FIVE);
        addFilterItem(getContext().getString(R.string.text_filter_s_1), FilterAdjust.FilterType.LOOKUP_S_ONE);
        addFilterItem(getContext().getString(R.string.text_filter_s_2), FilterAdjust.FilterType.LOOKUP_S_TWO);
        addFilterItem(getContext().getString(R.string.text_filter_s_3), FilterAdjust.FilterType.LOOKUP_S_THREE);
        addFilterItem(getContext().getString(R.string.text_filter_s_4), FilterAdjust.FilterType.LOOKUP_S_FOUR);
        addFilterItem(getContext().getString(R.string.text_filter_r_1), FilterAdjust.FilterType.LOOKUP_M_ONE);
        addFilterItem(getContext().getString(R.string.text_filter_r_2), FilterAdjust.FilterType.LOOKUP_M_TWO);
        addFilterItem(getContext().getString(R.string.text_filter_r_3), FilterAdjust.FilterType.LOOKUP_M_THREE);
        addFilterItem(getContext().getString(R.string.text_filter_r_4), FilterAdjust.FilterType.LOOKUP_M_FOUR);
        addFilterItem(getContext().getString(R.string.text_filter_r_5), FilterAdjust.FilterType.LOOKUP_M_FIVE);
    }

    /**
     * Accessor used by the seek bar listener; it returns null until a filter has been applied.
     */
    public static FilterAdjust.Adjuster getAdjuster(FilterLayout layout) { return layout.adjuster; }

    /**
     * Close only notifies the callback. Selection, preview filter and seek bar are left as they
     * are.
     */
    private void onCloseClicked(View view) {
        cancelCallback();
    }

    /**
     * Assigns and returns the new value; ItemAdapter uses it to record a tapped item before
     * building its filter.
     */
    public static FilterCategoryBean.Items setSelectedItem(FilterLayout layout, FilterCategoryBean.Items selectedItem) { return layout.selectedItem = selectedItem; }

    /**
     * Static bridge used by ItemAdapter and the reset button to rerun the selection bookkeeping.
     */
    public static void refreshSelectionOf(FilterLayout layout) {
        layout.refreshSelection();
    }

    /**
     * Runs on release or cancel of the compare touch. When no filter has been chosen,
     * currentFilter is null and the preview stays unfiltered.
     */
    private void restoreCurrentFilter() {
        if (currentFilter != null) {
            gpuImageView.setFilter(currentFilter);
        }
    }

    /**
     * Same pipeline as the background render, but with an explicit source and intensity, and it
     * runs synchronously on whatever thread calls it. For example, passing workingBitmap, an
     * item's lookup name and 80 would match the default preview intensity.
     */
    private Bitmap renderFilteredBitmap(Bitmap source, String lookupAssetName, int intensity) {
        GPUImage renderer = new GPUImage(context);
        renderer.setImage(source);
        GPUImageFilter lookupFilter = createLookupFilter(lookupAssetName);
        renderer.setFilter(lookupFilter);

        FilterAdjust.Adjuster adjuster = new FilterAdjust.Adjuster(lookupFilter);
        if (adjuster.canAdjust()) adjuster.adjust(intensity);

        renderer.requestRender();
        return renderer.getBitmapWithFilterApplied();
    }

    /**
     * Skips the work when the same filter object is applied again. Otherwise it replaces
     * currentFilter on the view and builds a new adjuster for it.
     */
    private void applyFilter(GPUImageFilter filter) {
        if (currentFilter == null || !currentFilter.equals(filter)) {
            currentFilter = filter;
            gpuImageView.setFilter(currentFilter);

            // The old adjuster wraps the previous filter, so a new one is created. The seek bar
            // listener reads this field, so moving the bar now changes the new filter.
            adjuster = new FilterAdjust.Adjuster(currentFilter);
            if (adjuster.canAdjust()) {
                // Adjusts to whatever progress the bar shows at this moment; applyAndShowFilter
                // sets progress to 80 right after this returns.
                adjuster.adjust(filterSeekBar.getProgress());
            }
        }
    }

    /**
     * Accessor for the adapter registry; the pager adapter clears and appends through it.
     */
    public static List getAdapters(FilterLayout layout) { return layout.adapters; }

    /**
     * Accessor used by the reset button to hide the bar after showFilter has made it visible.
     */
    public static BubbleSeekBar getSeekBar(FilterLayout layout) { return layout.filterSeekBar; }

    /**
     * A null filter is ignored entirely. Otherwise each newly shown filter starts at intensity 80
     * with the seek bar visible, so a second item tapped at progress 30 also resets the bar to 80.
     */
    private void applyAndShowFilter(GPUImageFilter filter) {
        if (filter != null) {
            applyFilter(filter);
            filterSeekBar.setProgress(80);
            filterSeekBar.setVisibility(VISIBLE);
        }
    }

    /**
     * True only once applyFilter has created an adjuster and that adjuster reports the filter as
     * adjustable.
     */
    private boolean canAdjust() { return adjuster != null && adjuster.canAdjust(); }

    /**
     * Parses the JSON config with Gson and appends its categories. An empty or null string leaves
     * categories empty, so the pager shows no tabs. Because addAll appends, running this twice on
     * one instance would duplicate every category.
     */
    private void loadFilterConfig() {
        long current = System.currentTimeMillis();
        // Logs the start time in milliseconds; the second log at the end reports the elapsed
        // milliseconds.
        QLog.logDebug(TAG, "loadFileData:" + current);
        String json = FilterConfigReader.getInstance().readConfig(context);
        if (!TextUtils.isEmpty(json)) {
            FilterCategoryBean filterCategoryBean = new Gson().fromJson(json, FilterCategoryBean.class);
            List<FilterCategoryBean.Category> listCategory = filterCategoryBean.getCategory();
            categories.addAll(listCategory);
            // Only reached when the config was non-empty, so an empty config produces the start
            // log alone.
            QLog.logDebug(TAG, "loadFileData:" + (System.currentTimeMillis() - current));
        }
    }

    /**
     * Showing the bar is allowed only when the current adjuster can adjust, so a filter without an
     * intensity control never shows a useless bar. Hiding happens unconditionally.
     */
    private void toggleSeekBarVisibility() {
        if (filterSeekBar.getVisibility() == GONE) {
            if (canAdjust()) filterSeekBar.setVisibility(VISIBLE);
        } else {
            filterSeekBar.setVisibility(GONE);
        }
    }

    /**
     * Static bridge that lets ItemAdapter build a lookup filter from an item's asset name.
     */
    public static GPUImageFilter lookupFilterOf(FilterLayout layout, String assetName) {
        return layout.createLookupFilter(assetName);
    }

    /**
     * Static bridge to applyAndShowFilter, used by item taps and by the reset button.
     */
    public static void showFilter(FilterLayout layout, GPUImageFilter filter) {
        layout.applyAndShowFilter(filter);
    }

    /**
     * Order matters here. Inflation must come before any findViewById, and the config must be
     * loaded before CategoryPagerAdapter is created, because the pager asks for getCount as soon
     * as the adapter is set.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initViews(Context context) {
        this.context = context;
        // Inflates the panel layout straight into this FrameLayout, so every later findViewById
        // searches this view's own children.
        inflate(context, R.layout.layout_filter, this);
        // Fills categories synchronously on the calling thread, normally the UI thread during
        // construction.
        loadFilterConfig();

        gpuImageView = findViewById(R.id.gpu_image_view);
        // CENTER_INSIDE keeps the whole image visible in the preview without cropping.
        gpuImageView.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);

        filterSeekBar = findViewById(R.id.seekbar_filter);
        // Every progress change re-adjusts the current filter and calls the view's requestRender(). Before
        // any filter is applied the adjuster is null, so moving the bar does nothing.
        filterSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                if (getAdjuster(FilterLayout.this) != null) {
                    getAdjuster(FilterLayout.this).adjust(progress);
                    getGpuImageView(FilterLayout.this).requestRender();
                }
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }
        });
        // The compare button works on touch, not click: press shows the unfiltered image and
        // release or cancel restores the filter. The handler always returns true so it keeps
        // receiving the whole gesture.
        findViewById(R.id.iv_compared).setOnTouchListener((view, event) -> onCompareTouch(view, event));
        findViewById(R.id.ib_editor_close).setOnClickListener(view -> onCloseClicked(view));
        // The context captured by initViews is passed through, so the background renderer uses the
        // same context the view was built with.
        findViewById(R.id.ib_editor_yes).setOnClickListener(view -> onConfirmClicked(context, view));
        // Reset order matters. showFilter applies a plain filter and makes the bar visible, and
        // the next line hides it again. Clearing the selection makes a later confirm report
        // onCancel, and refreshSelection then unmarks the previously highlighted item on every
        // page.
        findViewById(R.id.iv_reset_image).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilter(FilterLayout.this, new GPUImageFilter());
                getSeekBar(FilterLayout.this).setVisibility(GONE);
                clearSelectedItemOf(FilterLayout.this);
                refreshSelectionOf(FilterLayout.this);
            }
        });

        // The tabs take their labels from the pager adapter's getPageTitle, that is, from the
        // category names.
        TabLayout tabLayout = findViewById(R.id.tab_layout);

        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Constructing the adapter empties the adapter registry; the pages created afterwards
        // re-register their own ItemAdapters.
        CategoryPagerAdapter adapter = new CategoryPagerAdapter();
        viewPager.setAdapter(adapter);
        // With autoRefresh false, the tabs are built from the adapter as it is now and are not
        // repopulated automatically when the adapter's data changes.
        tabLayout.setupWithViewPager(viewPager, false);
    }

    // Marks the selected item and clears the previous selection in every category.
    private void refreshSelection() {
        // With no categories there are no lists to update, so the whole pass is skipped.
        if (!categories.isEmpty()) {
            if (selectedItem != null) {
                // The new selection is marked first, so the loop below can tell it apart from the
                // stale one it has to clear.
                selectedItem.setSelect(true);
            }
            // Example: category A holds x (selected) and y, and the user taps y. selectedItem
            // becomes y and y is marked. In A, x is not y and is selected, so x is cleared and the
            // scan of A stops. Other categories have nothing selected, and finally every adapter
            // rebinds.
            for (FilterCategoryBean.Category category : categories) {
                List<FilterCategoryBean.Items> items = category.getItems();
                if (items != null && !items.isEmpty()) {
                    for (FilterCategoryBean.Items item : items) {
                        // Stops after the first stale item in each category, which relies on at
                        // most one item per category being selected before this runs. Uses
                        // Items.equals, and a null selectedItem never equals an item, so after a
                        // reset the single marked item is cleared.
                        if (!item.equals(selectedItem) && item.isSelect()) {
                            item.setSelect(false);
                            break;
                        }
                    }
                }
            }
            // Runs whenever the category list is non-empty, even when nothing changed, so every
            // registered page rebinds.
            notifyAdapters();
        }
    }

    public static void clearSelectedItemOf(FilterLayout layout) { layout.clearSelectedItem(); }

    /**
     * Maps a FilterKind to a lookup filter whose table image is decoded from drawable resources,
     * in contrast to createLookupFilter, which reads assets named by the JSON config.
     */
    private GPUImageFilter createFilterForType(FilterAdjust.FilterType type) {
        switch (type) {
            // Each case decodes its drawable on every call and returns a new filter object, so two
            // calls with the same kind never return the same instance.
            case LOOKUP_BRIGHT: {
                GPUImageTwoInputFilter bright = new GPUImageLookupFilter();
                bright.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_bright));
                return bright;
            }
            case LOOKUP_STORY: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_story));
                return lookupFilter;
            }
            case LOOKUP_NATURA: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_natural));
                return lookupFilter;
            }
            case LOOKUP_WARM: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_warm));
                return lookupFilter;
            }
            case LOOKUP_DEW: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_dew));
                return lookupFilter;
            }
            case LOOKUP_GOLD: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_gold));
                return lookupFilter;
            }
            case LOOKUP_LOMO: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_lemo));
                return lookupFilter;
            }
            case LOOKUP_PINK: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_pink));
                return lookupFilter;
            }
            case LOOKUP_GINKGO: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_ginkgo));
                return lookupFilter;
            }
            case LOOKUP_VINTAGE: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_vintage));
                return lookupFilter;
            }
            case LOOKUP_MEMO: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_memo));
                return lookupFilter;
            }
            case LOOKUP_LATTE: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_latte));
                return lookupFilter;
            }
            case LOOKUP_TIME: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_time));
                return lookupFilter;
            }
            case LOOKUP_DARK: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_dark));
                return lookupFilter;
            }
            case LOOKUP_ANTIQUE: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_antique));
                return lookupFilter;
            }
            case LOOKUP_GRAPE: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_grape));
                return lookupFilter;
            }

            case LOOKUP_HARVEST: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_harvest));
                return lookupFilter;
            }
            case LOOKUP_CIRCUS: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_circus));
                return lookupFilter;
            }
            case LOOKUP_COCOA: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_cocoa));
                return lookupFilter;
            }
            case LOOKUP_FL_ONE: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_fl_1));
                return lookupFilter;
            }
            case LOOKUP_FL_TWO: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_fl_2));
                return lookupFilter;
            }
            case LOOKUP_FL_THREE: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_fl_3));
                return lookupFilter;
            }
            case LOOKUP_FL_FOUR: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_fl_4));
                return lookupFilter;
            }
            case LOOKUP_FL_FIVE: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_fl_5));
                return lookupFilter;
            }
            case LOOKUP_CH_ONE: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_ch_1));
                return lookupFilter;
            }
            case LOOKUP_CH_TWO: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_ch_2));
                return lookupFilter;
            }
            case LOOKUP_CH_THREE: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_ch_3));
                return lookupFilter;
            }
            case LOOKUP_CH_FOUR: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_ch_4));
                return lookupFilter;
            }
            case LOOKUP_CH_FIVE: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_ch_5));
                return lookupFilter;
            }
            case LOOKUP_CH_SIX: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_ch_6));
                return lookupFilter;
            }
            case LOOKUP_CH_SEVEN: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_ch_7));
                return lookupFilter;
            }
            case LOOKUP_LO_ONE: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_lo_1));
                return lookupFilter;
            }
            case LOOKUP_LO_TWO: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_lo_2));
                return lookupFilter;
            }
            case LOOKUP_LO_THREE: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_lo_3));
                return lookupFilter;
            }
            case LOOKUP_LO_FOUR: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_lo_4));
                return lookupFilter;
            }
            case LOOKUP_LO_FIVE: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_lo_5));
                return lookupFilter;
            }
            case LOOKUP_LO_SIX: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_lo_6));
                return lookupFilter;
            }
            case LOOKUP_F_ONE: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_f_1));
                return lookupFilter;
            }
            case LOOKUP_F_TWO: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_f_2));
                return lookupFilter;
            }
            case LOOKUP_F_THREE: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_f_3));
                return lookupFilter;
            }
            case LOOKUP_F_FOUR: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_f_4));
                return lookupFilter;
            }
            case LOOKUP_F_FIVE: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_f_5));
                return lookupFilter;
            }
            case LOOKUP_F_SIX: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_f_6));
                return lookupFilter;
            }
            case LOOKUP_SE_ONE: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_se_1));
                return lookupFilter;
            }
            case LOOKUP_SE_TWO: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_se_2));
                return lookupFilter;
            }
            case LOOKUP_SE_THREE: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_se_3));
                return lookupFilter;
            }
            case LOOKUP_SE_FOUR: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_se_4));
                return lookupFilter;
            }
            case LOOKUP_SE_FIVE: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_se_5));
                return lookupFilter;
            }
            case LOOKUP_SE_SIX: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_se_6));
                return lookupFilter;
            }
            case LOOKUP_IK_ONE: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_ik_1));
                return lookupFilter;
            }
            case LOOKUP_IK_TWO: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_ik_2));
                return lookupFilter;
            }
            case LOOKUP_IK_THREE: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_ik_3));
                return lookupFilter;
            }
            case LOOKUP_IK_FOUR: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_ik_4));
                return lookupFilter;
            }
            case LOOKUP_IK_FIVE: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_ik_5));
                return lookupFilter;
            }
            case LOOKUP_N_ONE: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_n_1));
                return lookupFilter;
            }
            case LOOKUP_N_TWO: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_n_2));
                return lookupFilter;
            }
            case LOOKUP_N_THREE: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_n_3));
                return lookupFilter;
            }
            case LOOKUP_A_ONE: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_a_1));
                return lookupFilter;
            }
            case LOOKUP_A_TWO: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_a_2));
                return lookupFilter;
            }
            case LOOKUP_A_THREE: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_a_3));
                return lookupFilter;
            }
            case LOOKUP_A_FOUR: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_a_4));
                return lookupFilter;
            }
            case LOOKUP_D_ONE: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_d_1));
                return lookupFilter;
            }
            case LOOKUP_D_TWO: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_d_2));
                return lookupFilter;
            }
            case LOOKUP_D_THREE: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_d_3));
                return lookupFilter;
            }
            case LOOKUP_D_FOUR: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_d_4));
                return lookupFilter;
            }
            case LOOKUP_D_FIVE: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_d_5));
                return lookupFilter;
            }
            case LOOKUP_D_SIX: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_d_6));
                return lookupFilter;
            }
            case LOOKUP_D_SEVEN: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_ch_7));
                return lookupFilter;
            }
            case LOOKUP_RM_ONE: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_rm_1));
                return lookupFilter;
            }
            case LOOKUP_RM_TWO: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_rm_2));
                return lookupFilter;
            }
            case LOOKUP_RM_THREE: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_rm_3));
                return lookupFilter;
            }
            case LOOKUP_RM_FOUR: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_rm_4));
                return lookupFilter;
            }
            case LOOKUP_RM_FIVE: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_rm_5));
                return lookupFilter;
            }
            case LOOKUP_BW_ONE: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_bw_1));
                return lookupFilter;
            }
            case LOOKUP_BW_TWO: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_bw_2));
                return lookupFilter;
            }
            case LOOKUP_BW_THREE: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_bw_3));
                return lookupFilter;
            }
            case LOOKUP_BW_FOUR: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_bw_4));
                return lookupFilter;
            }
            case LOOKUP_ST_ONE: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_st_1));
                return lookupFilter;
            }
            case LOOKUP_ST_TWO: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_st_2));
                return lookupFilter;
            }
            case LOOKUP_ST_THREE: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_st_3));
                return lookupFilter;
            }
            case LOOKUP_ST_FOUR: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_st_4));
                return lookupFilter;
            }
            case LOOKUP_ST_FIVE: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_st_5));
                return lookupFilter;
            }
            case LOOKUP_U_ONE: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_u_1));
                return lookupFilter;
            }
            case LOOKUP_U_TWO: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_u_2));
                return lookupFilter;
            }
            case LOOKUP_U_THREE: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_u_3));
                return lookupFilter;
            }
            case LOOKUP_U_FOUR: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_u_4));
                return lookupFilter;
            }
            case LOOKUP_U_FIVE: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_u_5));
                return lookupFilter;
            }
            case LOOKUP_B_ONE: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_b_1));
                return lookupFilter;
            }
            case LOOKUP_B_TWO: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_b_2));
                return lookupFilter;
            }
            case LOOKUP_B_THREE: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_b_3));
                return lookupFilter;
            }
            case LOOKUP_B_FOUR: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_b_4));
                return lookupFilter;
            }
            case LOOKUP_B_FIVE: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_b_5));
                return lookupFilter;
            }
            case LOOKUP_P_ONE: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_p_1));
                return lookupFilter;
            }
            case LOOKUP_P_TWO: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_p_2));
                return lookupFilter;
            }
            case LOOKUP_P_THREE: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_p_3));
                return lookupFilter;
            }
            case LOOKUP_P_FOUR: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_p_4));
                return lookupFilter;
            }
            case LOOKUP_M_ONE: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_m_1));
                return lookupFilter;
            }
            case LOOKUP_M_TWO: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_m_2));
                return lookupFilter;
            }
            case LOOKUP_M_THREE: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_m_3));
                return lookupFilter;
            }
            case LOOKUP_M_FOUR: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_m_4));
                return lookupFilter;
            }
            case LOOKUP_M_FIVE: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_m_5));
                return lookupFilter;
            }
            case LOOKUP_S_ONE: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_s_1));
                return lookupFilter;
            }
            case LOOKUP_S_TWO: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_s_2));
                return lookupFilter;
            }
            case LOOKUP_S_THREE: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_s_3));
                return lookupFilter;
            }
            case LOOKUP_S_FOUR: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_s_4));
                return lookupFilter;
            }
            case LOOKUP_R_ONE: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_r_1));
                return lookupFilter;
            }
            case LOOKUP_R_TWO: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_r_2));
                return lookupFilter;
            }
            case LOOKUP_R_THREE: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_r_3));
                return lookupFilter;
            }
            case LOOKUP_R_FOUR: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_r_4));
                return lookupFilter;
            }
            case LOOKUP_R_FIVE: {
                GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filter_r_5));
                return lookupFilter;
            }
            // Any kind without a case gets a plain pass-through filter instead of a null.
            default:
                return new GPUImageFilter();
        }
    }

    /**
     * Created on first use and reused afterwards. show is called each time, including when the
     * dialog is already visible.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new ImageSaver(getContext());
        }
        loadingDialog.show();
    }

    /**
     * Does nothing when the dialog was never created or has already been dismissed, so calling it
     * twice has no effect.
     */
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Runs on the main thread through the posted runnable. The callback receives the bitmap before
     * the loading dialog is dismissed.
     */
    private void onBitmapProcessed(Bitmap bmp) {
        notifyCallback(bmp);
        hideLoading();
    }

    /**
     * The source is copied into a mutable ARGB_8888 bitmap, so filtering never writes to the
     * caller's bitmap. The ratio comes from the source dimensions: for example, 1200×800 gives
     * 1.5. A height of 0 makes the float division yield infinity, and a null bitmap throws at
     * copy.
     */
    public void setBitmap(Bitmap bitmap) {
        workingBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        float ratio = (float) bitmap.getWidth() / bitmap.getHeight();
        gpuImageView.setRatio(ratio);
        gpuImageView.setImage(workingBitmap);
    }

    /**
     * Quietly drops the result when no callback is registered.
     */
    private void notifyCallback(Bitmap bmp) {
        if (callback != null) callback.onFilterResult(bmp);
    }

    /**
     * Replaces any earlier callback; passing null turns off both result and cancel notifications.
     */
    public void setCallback(FilterCallback callback) { this.callback = callback; }

    /**
     * Only the field is cleared; the item's own select flag is reset by the refreshSelection call
     * that follows in the reset handler.
     */
    private void clearSelectedItem() { selectedItem = null; }

    /**
     * Reached from the close button and from confirm when nothing is selected.
     */
    private void cancelCallback() {
        if (callback != null) callback.onCancel();
    }

    /**
     * Both methods are called on the main thread: onFilterResult after the posted background
     * render, onCancel straight from a click handler.
     */
    public interface FilterCallback {

        void onFilterResult(Bitmap bmp);

        void onCancel();
    }

    /**
     * Holds the views of one filter tile so onBindViewHolder does not look them up on every bind.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView mirrorImage;
        public ImageView filterBackground;
        public ImageView adjustImage;
        public TextView nameView;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            // Thumbnail image that preview or cover images are loaded into.
            mirrorImage = itemView.findViewById(R.id.iv_mirror);
            // Tinted overlay shown only on the selected tile; tapping it toggles the seek bar.
            filterBackground = itemView.findViewById(R.id.iv_filter_background);
            // Adjust icon shown only on the selected tile; it also toggles the seek bar.
            adjustImage = itemView.findViewById(R.id.iv_adjust);
            nameView = itemView.findViewById(R.id.tv_mirror);
        }
    }

    /**
     * Inner (non-static) class, so it reaches the layout through FilterLayout.this. ListAdapter
     * computes list differences with the callback passed in, and one instance exists per category
     * page.
     */
    public class ItemAdapter extends ListAdapter<FilterCategoryBean.Items, ItemViewHolder> {
        private final Context context;

        public ItemAdapter(Context context, @NonNull DiffUtil.ItemCallback<FilterCategoryBean.Items> diffCallback) {
            super(diffCallback);
            this.context = context;
        }

        /**
         * Goes through the static bridge, with the same effect as tapping the tinted background.
         */
        private void onAdjustClicked(View view) {
            handleToggleSeekBar(FilterLayout.this);
        }

        /**
         * A tap on the already selected item returns early, so it does not rebuild the filter or
         * reset the intensity to 80. The selection is recorded before the filter is shown, and
         * refreshSelection runs last so the highlight follows the new selectedItem.
         */
        private void onItemClicked(FilterCategoryBean.Items item, View view) {
            if (item.isSelect()) return;
            setSelectedItem(FilterLayout.this, item);
            showFilter(FilterLayout.this, lookupFilterOf(FilterLayout.this, item.getLookup()));
            refreshSelectionOf(FilterLayout.this);
        }

        /**
         * Calls the outer private method directly, which an inner class may do, with the same
         * toggle as the adjust icon.
         */
        private void onBackgroundClicked(View view) { toggleSeekBarVisibility(); }

        @Override
        public void onBindViewHolder(@NonNull final ItemViewHolder holder, int position) {

            // Reads the item by the holder's current adapter position rather than by the position
            // argument.
            FilterCategoryBean.Items item = getItem(holder.getAdapterPosition());
            holder.nameView.setText(item.getName());
            // The preview path is preferred and the cover image is the fallback. When both are
            // empty, the thumbnail is not touched and keeps whatever image this recycled holder
            // showed before.
            String previewPath = item.getPreviewPath();
            if (!TextUtils.isEmpty(previewPath)) {

                // A CustomTarget is used so the loaded drawable is set by hand on ready.
                // onLoadCleared does nothing, so a cleared load leaves the last drawable in place.
                Glide.with(holder.mirrorImage).load(previewPath).into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        holder.mirrorImage.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
            } else {
                String coverImage = item.getCoverImage();
                if (!TextUtils.isEmpty(coverImage)) {
                    // Same loading path as the preview branch, applied to the cover image.
                    Glide.with(holder.mirrorImage).load(coverImage).into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            holder.mirrorImage.setImageDrawable(resource);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
                }
            }

            // The listener captures this bind's item, so each rebind replaces it with the item now
            // at this position.
            holder.itemView.setOnClickListener(view -> onItemClicked(item, view));
            // Color.parseColor throws IllegalArgumentException on an unrecognised string, so the
            // config must supply colours in a form it accepts, such as "#RRGGBB" or "#AARRGGBB".
            holder.nameView.setBackgroundColor(Color.parseColor(item.getFilterColor()));
            holder.filterBackground.setBackgroundColor(Color.parseColor(item.getFilterColorAlpha()));
            // The overlay and the adjust icon are visible exactly when the item is selected. This
            // is why notifyAdapters has to rebind after every selection change.
            holder.filterBackground.setVisibility(item.isSelect() ? View.VISIBLE : View.GONE);
            holder.adjustImage.setVisibility(item.isSelect() ? View.VISIBLE : View.GONE);
            holder.nameView.setText(item.getName());
            // Both the overlay and the adjust icon toggle the seek bar, and both can only be
            // tapped on the selected tile because only there are they visible.
            holder.filterBackground.setOnClickListener(view -> onBackgroundClicked(view));
            holder.adjustImage.setOnClickListener(view -> onAdjustClicked(view));

        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates with the parent for layout params but does not attach; the RecyclerView
            // attaches the view itself.
            View view = LayoutInflater.from(context).inflate(R.layout.item_filter, parent, false);
            return new ItemViewHolder(view);
        }
    }

    /**
     * One page per category. Each page is a horizontal RecyclerView built in code, not inflated
     * from a layout.
     */
    public class CategoryPagerAdapter extends PagerAdapter {
        /**
         * The pages register fresh adapters as they are instantiated, so the registry starts empty
         * here.
         */
        public CategoryPagerAdapter() {
            FilterLayout.getAdapters(FilterLayout.this).clear();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
            View view = (View) object;
            FilterLayout.getAdapters(FilterLayout.this).remove(((RecyclerView) view).getAdapter());
            container.removeView(view);
        }

        @Override
        public int getCount() {
            return getCategories(FilterLayout.this).size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // The cast is needed because getCategories returns a raw List.
            return ((FilterCategoryBean.Category) getCategories(FilterLayout.this).get(position)).getName();
        }

        @NonNull
        @Override
        public View instantiateItem(@NonNull ViewGroup container, int position) {
            Context context = container.getContext();
            RecyclerView recyclerView = new RecyclerView(context);
            // Tags the list with its page index.
            recyclerView.setTag(Integer.valueOf(position));
            // 10dp converted to pixels for the current screen and truncated by the int cast; for
            // example, a density of 2.0 gives 20 px.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources()
                    .getDisplayMetrics());
            recyclerView.setPadding(padding, 0, 0, 0);
            // The 10dp inset applies only to the left edge. With clipping off, items that scroll
            // left can still draw inside that padding.
            recyclerView.setClipToPadding(false);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            // Change animations are turned off so that rebinding after notifyDataSetChanged, on
            // each selection change, does not cross-fade the tiles.
            if (((SimpleItemAnimator) recyclerView.getItemAnimator()) != null) {
                ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            }
            // Each page gets its own adapter using the item diff callback, and the adapter is
            // added to the shared registry before the list is submitted.
            ItemAdapter adapter = new ItemAdapter(context, new FilterCategoryBean.Items.DiffCallback());
            FilterLayout.getAdapters(FilterLayout.this).add(adapter);
            recyclerView.setAdapter(adapter);
            // Submits the category's item list; ListAdapter diffs it against its current list.
            adapter.submitList(((FilterCategoryBean.Category) getCategories(FilterLayout.this).get(position)).getItems());

            // The list fills the whole page in both directions.
            container.addView(recyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                    .MATCH_PARENT);
            return recyclerView;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

    }

}
