/*
 * Builds a tabbed editing panel with three sections (background, ratio and stroke) and forwards
 * user actions to one optional PuzzleFreeListener. The constructor reads a default background
 * group and item from XML attributes. init then inflates the layout and wires the buttons, ratio
 * list, background panel, stroke seek bar and tabs, in that order. Tab changes only toggle which
 * section is visible. Ratio picks, stroke progress, button clicks and background choices go to the
 * listener, and each report is dropped while no listener is set.
 */
package com.rennelia.imagelibrary.view.puzzle;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.rennelia.imagelibrary.R;
import com.rennelia.imagelibrary.view.CommonBackgroundLayout;
import com.rennelia.imagelibrary.view.bubble.BubbleSeekBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.editor.template.widget.tag.TabItemHolder;
import app.editor.template.widget.tag.TabAdapter;
import app.editor.template.model.BackgroundBean;
import app.editor.template.model.ToolbarItem;
import app.editor.template.binding.TabItemBinding;
import app.editor.template.binding.PuzzleFreeBinding;

public class PuzzleFreeLayout extends FrameLayout {

	/**
	 * Inflated once in init; every setup method and handler reaches its views through it, so it
	 * must exist before any of them runs.
	 */
	private PuzzleFreeBinding binding;

	@Nullable
	private PuzzleFreeListener listener;

	/**
	 * Titles in adapter order; onTabChanged maps a checked position back to its title through this
	 * list.
	 */
	private List<String> tabTitles;

	/**
	 * Kept in the same order as the ratio view's positions, so a selected position indexes
	 * straight into this list.
	 */
	private ArrayList<ToolbarItem> ratioItems;

	private Context context;

	/**
	 * Default background from XML; both are null when no attribute set or attribute is given,
	 * which sends setupBackground to its built-in default.
	 */
	private String backgroundGroup;
	private String backgroundItem;

	public PuzzleFreeLayout(@NonNull Context context) {
		this(context, null);
	}

	public PuzzleFreeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PuzzleFreeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Looks the attributes up in the PuzzleDefaultBackground styleable, so defStyleAttr can
		// supply theme defaults.
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PuzzleDefaultBackground, defStyleAttr, 0);
		this.backgroundGroup = ta.getString(R.styleable.PuzzleDefaultBackground_puzzleBackgroundGroup);
		this.backgroundItem = ta.getString(R.styleable.PuzzleDefaultBackground_puzzleBackgroundItem);
		ta.recycle();

		this.init(context);
	}

	private void init(Context context) {
		this.context = context;
		// Passing true attaches the inflated panel as this FrameLayout's child.
		binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_puzzle_free, this, true);
		// Listeners are attached before any PuzzleFreeListener can be set, so every handler
		// null-checks the listener on each call.
		setClickListeners();
		setupRatios();
		setupBackground();
		setupSeekBar();
		setupTabs();
	}

	private void setupTabs() {
		tabTitles = Arrays.asList(context.getResources().getStringArray(R.array.array_puzzle_free_tab));
		binding.tabLayout.setAdapter(new TabAdapter<String>(tabTitles, 0) {
			@Override
			public View createView(TabItemHolder parent, String item, int position) {
				TabItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
					R.layout.item_text_background_tab,
					parent, false);
				binding.tabText.setText(item);
				return binding.getRoot();
			}
		});
		binding.tabLayout.setOnCheckChangeListener(this::onTabChanged);
	}

	/**
	 * Matches the checked tab by its title text against string resources rather than by index, so
	 * the tab array's order does not matter; a title matching none of the three leaves visibility
	 * unchanged, and uncheck events are ignored.
	 */
	private void onTabChanged(boolean isChecked, int position) {
		if (isChecked) {
			String title = tabTitles.get(position);
			if (context.getResources().getString(R.string.add_tab_background).equals(title)) {
				binding.backgroundLayout.setVisibility(VISIBLE);
				binding.ratioView.setVisibility(GONE);
				binding.strokePanel.setVisibility(GONE);

			} else if (context.getResources().getString(R.string.add_tab_ratio).equals(title)) {
				binding.ratioView.setVisibility(VISIBLE);
				binding.backgroundLayout.setVisibility(GONE);
				binding.strokePanel.setVisibility(GONE);

			} else if (context.getResources().getString(R.string.puzzle_free_tab_stroke).equals(title)) {
				binding.backgroundLayout.setVisibility(GONE);
				binding.ratioView.setVisibility(GONE);
				binding.strokePanel.setVisibility(VISIBLE);
			}
		}
	}

	private void setupBackground() {
		// The same array is read twice: as a TypedArray for resource IDs, and as an int array only
		// for its length; the title array needs at least as many entries or the loop throws.
		TypedArray iconTa = context.getResources().obtainTypedArray(R.array.array_add_background_icon);
		int[] iconIds = context.getResources().getIntArray(R.array.array_add_background_icon);
		String[] iconTitles = context.getResources().getStringArray(R.array.array_add_background_text);
		ArrayList<ToolbarItem> backgroundItems = new ArrayList<>();
		for (int i = 0; i < iconIds.length; i++) {
			// Uses the blur icon when an entry is not a resource reference.
			ToolbarItem item = new ToolbarItem(iconTa.getResourceId(i, R.mipmap.ic_background_blur),
				iconTitles[i]);
			backgroundItems.add(item);
		}
		// Recycled once every ID has been copied into the items.
		iconTa.recycle();

		// Only the group is tested; when it is set, the XML item is passed along even if it is
		// empty or null.
		if (!TextUtils.isEmpty(backgroundGroup)) {
			binding.backgroundLayout.setDefaultBackground(backgroundGroup, backgroundItem);
		} else {
			// Without an XML group, a fixed group name and pattern item are used as the default.
			binding.backgroundLayout.setDefaultBackground("材质", "pattern_h1_02");
		}
		binding.backgroundLayout.setBackgroundData(backgroundItems);
		// Hides the bottom bar while the background panel shows its secondary list, and shows it
		// again on reset.
		binding.backgroundLayout.setSecondaryListListener(new CommonBackgroundLayout.SecondaryListListener() {
			@Override
			public void onShow() {
				binding.bottomBar
					.setVisibility(GONE);
			}

			@Override
			public void onReset() {
				binding.bottomBar
					.setVisibility(VISIBLE);
			}
		});
	}

	private void setupRatios() {
		TypedArray iconTa = context.getResources().obtainTypedArray(R.array.array_puzzle_free_ratio_icon);
		int[] iconIds = context.getResources().getIntArray(R.array.array_puzzle_free_ratio_icon);
		String[] iconTitles = context.getResources().getStringArray(R.array.array_puzzle_free_ratio_title);
		ratioItems = new ArrayList<>();
		for (int i = 0; i < iconIds.length; i++) {
			ToolbarItem item = new ToolbarItem(iconTa.getResourceId(i, R.mipmap.ic_crop_free_normal),
				iconTitles[i]);
			ratioItems.add(item);
		}
		iconTa.recycle();
		binding.ratioView.setData(ratioItems);
		binding.ratioView.setmSelectedLinstener(this::onRatioSelected);
	}

	/**
	 * -1 means nothing is selected; out-of-range positions and a missing listener are ignored.
	 * Example: with five ratio items, position 2 reports the third item's title, unless that title
	 * equals the crop-launcher string.
	 */
	private void onRatioSelected(int position) {
		if (position != -1) {
			if (ratioItems.size() > position && listener != null) {
				String title = ratioItems.get(position).getTitle();
				// the crop-launcher entry is reported as a fixed 3:6 ratio
				String ratio = context.getResources().getString(R.string.edit_crop_launcher).equals(title) ? "3:6" : title;
				listener.onRatioChanged(ratio);
			}
		}
	}

	private void setupSeekBar() {
		binding.strokeSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
			@Override
			public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
				binding.strokeValueText.setText(String.valueOf(progress));
				if (listener != null) {
					listener.onProgressChanged(progress);
				}
			}
		});
		// Sets the label from the bar's starting progress so it reads correctly before the first
		// change callback.
		binding.strokeValueText.setText(String.valueOf(binding.strokeSeekBar.getProgress()));
	}

	private void setClickListeners() {
		binding.addBackgroundButton.setOnClickListener(this::onAddBackgroundClick);
		binding.closeButton.setOnClickListener(this::onCloseClick);
	}

	private void onAddBackgroundClick(View view) {
		if (listener != null) {
			listener.onAddBackground();
		}
	}

	private void onCloseClick(View view) {
		if (listener != null) {
			listener.onClose();
		}
	}

	@Nullable
	public PuzzleFreeListener getPuzzleFreeListener() {
		return listener;
	}

	/**
	 * The background lambda captures the passed listener, not the field; each call replaces the
	 * previous lambda, and passing null leaves one that forwards nothing.
	 */
	public void setPuzzleFreeListener(@Nullable PuzzleFreeListener mPuzzleFreeListener) {
		listener = mPuzzleFreeListener;

		binding.backgroundLayout.setBackgroundSelectUpdateListener(o -> {
			// The background layout hands over either a preset pattern or a custom background; any
			// other object is ignored.
			if (o instanceof BackgroundBean) {
				if (mPuzzleFreeListener != null) {
					mPuzzleFreeListener.onPatternSelected((BackgroundBean)o);
				}
			} else if (o instanceof CommonBackgroundLayout.CustomBackgroundCallback) {
				if (mPuzzleFreeListener != null) {
					mPuzzleFreeListener.onBackgroundSelected((CommonBackgroundLayout.CustomBackgroundCallback)o);
				}
			}
		});
	}

	/**
	 * Receives the panel's user actions: the ratio arrives as an item title string and the stroke
	 * value as the seek bar's int progress.
	 */
	public interface PuzzleFreeListener {

		void onProgressChanged(int progress);

		void onBackgroundSelected(CommonBackgroundLayout.CustomBackgroundCallback selectedBackgroundCallback);

		void onClose();

		void onRatioChanged(String ratio);

		void onAddBackground();

		void onPatternSelected(BackgroundBean selectedPattern);
	}
}
