/*
 * Builds the puzzle template panel, a tabbed bar whose visible section follows the binding's
 * currentTab value, and reports user actions to an optional PuzzleModelListener. The constructor
 * reads default background attributes. init then inflates the layout, installs ClickHandler for
 * data-bound clicks, and sets up the tabs, ratios, seek bars and background. The template list
 * stays empty until setPuzzlePieceCount supplies a piece count. Tab value 3 is a separate ratio
 * mode: the switch button enters it, and the add-background or confirm buttons leave it, returning
 * to the last tab checked in the tab bar.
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
import androidx.recyclerview.widget.LinearLayoutManager;

import com.rennelia.imagelibrary.R;
import com.rennelia.imagelibrary.view.CommonBackgroundLayout;
import com.rennelia.imagelibrary.view.bubble.BubbleSeekBar;
import com.xiaopo.flying.puzzle.PuzzleLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.editor.template.sticker.puzzle.PuzzleTemplates;
import app.editor.template.sticker.puzzle.PuzzleLayoutAdapter;
import app.editor.template.widget.tag.TabItemHolder;
import app.editor.template.widget.tag.TabAdapter;
import app.editor.template.model.BackgroundBean;
import app.editor.template.model.ToolbarItem;
import app.editor.template.binding.PuzzleModelBinding;
import app.editor.template.binding.TabItemBinding;

public class PuzzleModelLayout extends FrameLayout {

	private PuzzleModelBinding binding;
	private List<String> tabTitles;
	/**
	 * Last tab checked in the tab bar, 0 until one is; ratio mode returns to it on exit.
	 */
	private int selectedTab;
	/**
	 * Ratio position stored by the add-background button in ratio mode and restored by confirm; it
	 * starts at 0, so confirming without a stored value reports the first ratio.
	 */
	private int selectedRatio = 0;
	private String backgroundGroup;
	private String backgroundItem;
	private Context context;

	private ArrayList<ToolbarItem> ratioItems;
	@Nullable
	private PuzzleModelListener listener;

	/**
	 * Adapter for the template list; it stays null until setPuzzlePieceCount runs, which
	 * getCurrentSelectedPuzzleLayout checks.
	 */
	private PuzzleLayoutAdapter ratioAdapter;

	public PuzzleModelLayout(@NonNull Context context) {
		this(context, null);
	}

	public PuzzleModelLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PuzzleModelLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PuzzleDefaultBackground, defStyleAttr, 0);
		this.backgroundGroup = ta.getString(R.styleable.PuzzleDefaultBackground_puzzleBackgroundGroup);
		this.backgroundItem = ta.getString(R.styleable.PuzzleDefaultBackground_puzzleBackgroundItem);
		ta.recycle();
		this.init(context);
	}

	private void init(Context context) {
		this.context = context;
		binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_puzzle_model, this, true);
		// Set before the setup methods so the layout's click bindings have a target from the
		// start.
		binding.setHandler(new ClickHandler());
		setupTabs();
		setupRatios();
		setupSeekBars();
		setupBackground();
	}

	/**
	 * Click targets called from the layout's data binding; all three treat tab value 3 as ratio
	 * mode.
	 */
	public class ClickHandler {
		public void onTabSwitchClick(View v) {
			// Enters ratio mode without touching selectedTab, so the earlier tab can be restored.
			binding.setCurrentTab(3);
		}

		public void onAddBackgroundClick(View v) {
			// In ratio mode, leaves the mode and stores the ratio view's current selection;
			// otherwise asks the listener to add a background.
			if (binding.getCurrentTab() == 3) {
				binding.setCurrentTab(selectedTab);
				selectedRatio = binding.ratioView.getSelectedPosition();
			} else if (listener != null) {
				listener.onAddBackground();
			}
		}

		public void onConfirmClick(View v) {
			// In ratio mode, returns to the stored tab, reselects the stored ratio and reports its
			// title; outside it, reports close. Example: store position 1, pick 4, confirm: the
			// view goes back to 1 and item 1's title is reported.
			if (binding.getCurrentTab() == 3) {
				binding.setCurrentTab(selectedTab);
				binding.ratioView.setSelectedPosition(selectedRatio);
				if (listener != null) {
					listener.onRatioChanged(ratioItems.get(selectedRatio).getTitle());
				}
			} else if (listener != null) {
				listener.onClose();
			}
		}
	}

	private void setupTabs() {
		tabTitles = Arrays.asList(context.getResources().getStringArray(R.array.arrya_puzzle_model_tab));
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
	 * The tab value reaches the binding only on check, and is remembered so ratio mode can return
	 * to it.
	 */
	private void onTabChanged(boolean isChecked, int position) {
		if (isChecked) {
			this.selectedTab = position;
			binding.setCurrentTab(position);
		}
	}

	private void setupBackground() {
		TypedArray iconTa = context.getResources().obtainTypedArray(R.array.array_puzzle_model_add_background_icon);
		// Only the length of this array is used; the title array needs at least as many entries or
		// the loop throws.
		int[] iconIds = context.getResources().getIntArray(R.array.array_puzzle_model_add_background_icon);
		String[] iconTitles = context.getResources().getStringArray(R.array.array_puzzle_model_add_background_text);
		ArrayList<ToolbarItem> backgroundItems = new ArrayList<>();
		for (int i = 0; i < iconIds.length; i++) {
			ToolbarItem item = new ToolbarItem(iconTa.getResourceId(i,
				R.mipmap.ic_background_blur),
				iconTitles[i]);
			backgroundItems.add(item);
		}
		iconTa.recycle();

		if (!TextUtils.isEmpty(backgroundGroup)) {
			binding.backgroundLayout.setDefaultBackground(backgroundGroup, backgroundItem);
		} else {
			// Without an XML group, the white-background group string is the default, with an
			// empty item.
			binding.backgroundLayout.setDefaultBackground(getResources().getString(R.string.add_background_white), "");
		}
		binding.backgroundLayout.setBackgroundData(backgroundItems);
		// Hides the bottom bar while the secondary background list is shown, and restores it on
		// reset.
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

	private void setupSeekBars() {
		binding.paddingSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
			@Override
			public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
				// The base method still runs before the label and listener are updated.
				super.onProgressChanged(bubbleSeekBar, progress, progressFloat, fromUser);
				binding.paddingValueText.setText(String.valueOf(progress));
				if (listener != null) {
					listener.onPaddingChanged(progress);
				}
			}
		});

		// This bar has its own label, and its value goes to onProgressChanged, while the other
		// bar's goes to onPaddingChanged.
		binding.progressSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
			@Override
			public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
				super.onProgressChanged(bubbleSeekBar, progress, progressFloat, fromUser);
				binding.progressValueText.setText(String.valueOf(progress));
				if (listener != null) {
					listener.onProgressChanged(progress);
				}
			}
		});
	}

	private void setupRatios() {
		TypedArray iconTa = context.getResources().obtainTypedArray(R.array.array_puzzle_model_ratio_icon);
		int[] iconIds = context.getResources().getIntArray(R.array.array_puzzle_model_ratio_icon);
		String[] iconTitles = context.getResources().getStringArray(R.array.array_puzzle_model_ratio_title);
		ratioItems = new ArrayList<>();
		for (int i = 0; i < iconIds.length; i++) {
			ToolbarItem item = new ToolbarItem(iconTa.getResourceId(i,
				R.mipmap.ic_crop_free_normal),
				iconTitles[i]);
			ratioItems.add(item);
		}
		iconTa.recycle();
		binding.ratioView.setData(ratioItems);
		binding.ratioView.setmSelectedLinstener(this::onRatioSelected);
	}

	/**
	 * Reports each pick at once, including picks made in ratio mode; -1, out-of-range positions
	 * and a missing listener are ignored.
	 */
	private void onRatioSelected(int ratio) {
		if (ratio != -1) {
			if (ratioItems.size() > ratio && listener != null) {
				listener.onRatioChanged(ratioItems.get(ratio).getTitle());
			}
		}
	}

	/**
	 * Forwards the adapter's index unchanged.
	 */
	private void onLayoutChosen(int index) {
		if (listener != null) {
			listener.onLayoutSelected(index);
		}
	}

	@Nullable
	public PuzzleModelListener getPuzzleFreeListener() {
		return listener;
	}

	/**
	 * The lambda captures the passed listener rather than the field; each call replaces the
	 * previous one, and null leaves a lambda that forwards nothing.
	 */
	public void setPuzzleFreeListener(@Nullable PuzzleModelListener mPuzzleFreeListener) {
		listener = mPuzzleFreeListener;

		binding.backgroundLayout.setBackgroundSelectUpdateListener(o -> {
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
	 * Must be called before the template list shows anything; each call rebuilds the list for the
	 * new count.
	 */
	public void setPuzzlePieceCount(int pieceCount) {
		setupPuzzleLayouts(pieceCount);
	}

	/**
	 * Passes true as the second argument to the tab bar's selectTab.
	 */
	public void setTabSelectPosition(int position) {
		binding.tabLayout.selectTab(position, true);
	}

	/**
	 * Creates a fresh horizontal layout manager and adapter on every call, so any earlier template
	 * selection is dropped.
	 */
	private void setupPuzzleLayouts(int pieceCount) {
		binding.puzzleLayoutList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
		ratioAdapter = new PuzzleLayoutAdapter(context);
		ratioAdapter.setLayouts(PuzzleTemplates.getLayouts(pieceCount));
		binding.puzzleLayoutList.setAdapter(ratioAdapter);
		ratioAdapter.setOnItemSelectedListener(this::onLayoutChosen);
	}

	/**
	 * Returns null before setPuzzlePieceCount has run; otherwise returns whatever the adapter
	 * reports as selected.
	 */
	public PuzzleLayout getCurrentSelectedPuzzleLayout() {
		if (ratioAdapter == null) return null;
		return ratioAdapter.getSelectedLayout();
	}

	/**
	 * Receives the panel's user actions; the two seek bars report through separate methods, and a
	 * template is reported by its index in the list.
	 */
	public interface PuzzleModelListener {

		void onProgressChanged(int progress);

		void onPaddingChanged(int progress);

		void onBackgroundSelected(CommonBackgroundLayout.CustomBackgroundCallback selectedBackgroundCallback);

		void onClose();

		void onRatioChanged(String ratio);

		void onLayoutSelected(int position);

		void onAddBackground();

		void onPatternSelected(BackgroundBean selectedPattern);
	}
}
