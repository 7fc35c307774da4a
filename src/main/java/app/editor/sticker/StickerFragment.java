/*
 * Builds a sticker picker: a horizontal strip of tab titles above a ViewPager2 whose pages are
 * StickerTabFragment grids, both built from the gallery items StickerManager supplies. Once the
 * view exists, loadTabs copies those items into tabs, or waits for a StickerManager callback when
 * none are ready, then creates the tab adapter and the pager adapter over that one list. Page
 * changes move the tab highlight and tab taps move the pager, with selectedIndex keeping the two
 * in step. Sticker taps arrive from the child pages through onStickerClick and become calls on the
 * StickerListener set from outside.
 */
package app.editor.sticker;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.rennelia.imagelibrary.R;

import java.util.ArrayList;

import app.editor.template.StickerManager;
import app.editor.template.model.GalleryItem;
import app.editor.template.binding.GalleryItemBindingBase;
import app.editor.template.binding.LayoutStickerBinding;

public class StickerFragment extends Fragment implements StickerTabFragment.OnStickerClickListener {

    private static final String TAG = StickerFragment.class.getSimpleName();
    private LayoutStickerBinding binding;
    /**
     * Shared by TabAdapter and PagerAdapter2, so tab N and page N always come from the same
     * GalleryItem.
     */
    private ArrayList<GalleryItem> tabs = new ArrayList<>();
    private Context context;
    private StickerListener listener;
    private PagerAdapter2 pagerAdapter;
    private TabAdapter stickerAdapter;

    public static StickerFragment newInstance() {
        StickerFragment fragment = new StickerFragment();
        return fragment;
    }

    private void setupTabs() {
        stickerAdapter = new TabAdapter(new GalleryItem.DiffCallback());
        binding.tabRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        binding.tabRecyclerView.setAdapter(stickerAdapter);
        stickerAdapter.submitList(tabs);
    }

    private void setupViewPager() {
        pagerAdapter = new PagerAdapter2(this);
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (stickerAdapter != null) {
                    stickerAdapter.setSelectedPosition(position);
                }
            }
        });
        binding.viewPager.setAdapter(pagerAdapter);
        // Opens without animation on page 1 rather than the custom page 0, matching the initial
        // selectedIndex of TabAdapter.
        binding.viewPager.setCurrentItem(1, false);
    }

    private void loadDefaultTabs() {
        tabs.clear();
        tabs.addAll(StickerManager.getInstance().getItems());
        setupTabs();
        setupViewPager();
    }

    private void loadTabs() {
        // Clearing avoids duplicate tabs when the view is created again.
        tabs.clear();
        ArrayList<GalleryItem> items = StickerManager.getInstance().getItems();
        if (items == null || items.isEmpty()) {
            // Items are not loaded yet; build the tabs once they are
            StickerManager.getInstance().addCallback(() -> {
                loadDefaultTabs();
            });
        } else {
            tabs.addAll(items);
            setupTabs();
            setupViewPager();
        }
        // Runs on both branches, so the custom and close buttons respond even while the tabs are
        // still pending.
        setupClickListeners();
    }

    private void setupClickListeners() {
        binding.btnCustom.setOnClickListener(this::onCustomClick);
        binding.btnClose.setOnClickListener(this::onCloseClick);
    }

    private void onCustomClick(View v) {
        if (listener != null) {
            listener.onAddCustomClicked();
        }
    }

    private void onCloseClick(View v) {
        if (listener != null) {
            listener.onClose();
        }
    }

    private void onAttachContext(Context context) {
        this.context = context;
        loadTabs();
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.layout_sticker, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tab loading starts here rather than in onAttach because it writes into binding, which
        // exists only after onCreateView.
        onAttachContext(getActivity());
    }

    public StickerListener getStickerListener() {
        return listener;
    }

    public void setStickerListener(StickerListener mStickerListener) {
        listener = mStickerListener;
    }

    @Override
    public void onStickerClick(String type, int position, String assetPath) {
        Log.d(TAG, "onStickerItemClick type : " + type + "  position : " + position);
        // Every cell except the first of the custom page selects its path, and with no listener
        // set, taps are ignored.
        if (StickerTabFragment.TYPE_CUSTOM.equals(type)) {
            // The first cell of the custom tab asks for a new custom sticker
            if (position == 0) {
                if (listener != null) {
                    listener.onCustomStickerRequested();
                }
            } else {
                if (listener != null) {
                    listener.onStickerSelected(assetPath);
                }
            }
        } else {
            if (listener != null) {
                listener.onStickerSelected(assetPath);
            }
        }
    }

    public class PagerAdapter2 extends FragmentStateAdapter {

        /**
         * Passing this fragment makes the pages its child fragments. That is how
         * StickerTabFragment.onAttach finds this class through getParentFragment when the activity
         * does not implement the listener.
         */
        public PagerAdapter2(@NonNull Fragment fragment) {
            super(fragment);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            GalleryItem item = tabs.get(position);
            // The first tab holds the custom stickers
            if (position == 0) {
                return StickerTabFragment.newInstance(StickerTabFragment.TYPE_CUSTOM, item.getStickerPaths());
            } else {
                return StickerTabFragment.newInstance(StickerTabFragment.TYPE_STICKER, item.getStickerPaths());
            }
        }

        @Override
        public int getItemCount() {
            return tabs.size();
        }
    }

    public class TabAdapter extends ListAdapter<GalleryItem, TabAdapter.TabViewHolder> {
        /**
         * The highlighted index, read by onBindViewHolder to mark exactly one title as selected.
         */
        private int selectedIndex = 1;

        public TabAdapter(@NonNull DiffUtil.ItemCallback<GalleryItem> diffCallback) {
            super(diffCallback);
        }

        @NonNull
        @Override
        public TabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            GalleryItemBindingBase tabBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_sticker_tab, parent, false);
            return new TabViewHolder(tabBinding);
        }

        @Override
        public void onBindViewHolder(@NonNull TabViewHolder holder, int position) {
            // Items are read from tabs directly, the same list that was submitted.
            holder.binding.setData(tabs.get(position));
            holder.binding.imageView.setSelected(position == selectedIndex);

            holder.itemView.setOnClickListener(v -> {
                onTabClick(position, v);
            });
            holder.binding.executePendingBindings();
        }

        public int getSelectedPosition() {
            return selectedIndex;
        }

        /**
         * Skipping equal values breaks the loop between the two views. A tap on tab 3 sets
         * selectedIndex to 3 and moves the pager, whose onPageSelected(3) then arrives here and
         * does nothing.
         */
        public void setSelectedPosition(int selectedPosition) {
            if (selectedIndex != selectedPosition) {
                selectedIndex = selectedPosition;
                notifyDataSetChanged();
            }
        }

        private void onTabClick(int position, View v) {
            if (selectedIndex == position) {
                return;
            }

            selectedIndex = position;

            // The pager is only moved once its adapter exists, but the highlight is redrawn either
            // way.
            if (pagerAdapter != null) {
                binding.viewPager.setCurrentItem(selectedIndex, true);
            }
            notifyDataSetChanged();
        }

        public class TabViewHolder extends RecyclerView.ViewHolder {
            public GalleryItemBindingBase binding;

            public TabViewHolder(GalleryItemBindingBase binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }

    /**
     * onAddCustomClicked comes from the custom button, while onCustomStickerRequested comes from
     * the first cell of the custom page.
     */
    public interface StickerListener {
        void onStickerSelected(String stickerPath);

        void onAddCustomClicked();

        void onCustomStickerRequested();

        void onClose();
    }
}
