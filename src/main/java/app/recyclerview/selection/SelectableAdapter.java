/*
 * Wraps each item view a subclass creates in a FrameLayout container and routes taps through one
 * of three modes: plain click callbacks, one selected position, or a set of selected positions
 * with an optional cap. Subclasses supply createItemHolder and bindItem. onCreateViewHolder wraps
 * the result and installs the click handlers, and onBindViewHolder delegates binding and then sets
 * the row's selected flag from the current mode. Selection state lives in singlePosition and
 * selectedPositions, which the click handlers, the programmatic select methods and the batch
 * actions all share. Most changes end with notifyDataSetChanged so every row rebinds, and each
 * listener is null-checked before it is called.
 */
package app.recyclerview.selection;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A <code>RecyclerView.Adapter</code> that wraps each item view and supports click,
 * single-select and multi-select modes.
 *
 * @param <VH> the type of view holder the adapter uses
 */
public abstract class SelectableAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<SelectableAdapter.SelectableViewHolder<VH>> {
	
	private Context context;
	private SelectMode mode;
	/**
	 * A value below 1 disables the cap; every check tests maxCount > 0, so 0 and -1 both mean
	 * unlimited.
	 */
	private int maxCount;
	/**
	 * Starts at 0, so in SINGLE_SELECT mode the first row shows as selected until another position
	 * is chosen.
	 */
	private int singlePosition = 0;
	
	private ItemClickListener itemClickListener = null;
	private ItemLongClickListener itemLongClickListener = null;
	private SingleSelectListener singleSelectListener = null;
	private MultiSelectListener multiSelectListener = null;
	private ModeChangeListener modeListener = null;
	
	/**
	 * Insertion-ordered, so getSelectedPositions and the batch callbacks report positions in the
	 * order they were added; selectPositions fills it in every mode except SINGLE_SELECT.
	 */
	private LinkedHashSet<Integer> selectedPositions = new LinkedHashSet<>();
	
	/**
	 * Interface implemented to fire events when an item in single selected.
	 * This listener will only be called when the <code>SelectableAdapter</code> is in
	 *
	 * <code>{@link SelectMode#SINGLE_SELECT}</code> mode.
	 */
	public interface SingleSelectListener {
		/**
		 * Called when an item is selected.
		 *
		 * @param singleSelectedPosition the position of the item that got selected.
		 */
		void onSingleItemSelected(int singleSelectedPosition);
	}
	
	/**
	 * Interface implemented to fire events when an item in the adapter is selected, unselectec
	 * or when the maximum number selections has been reached.
	 */
	public interface MultiSelectListener {
		
		/**
		 * Called when an item is selected or unselected.
		 *
		 * @param position   the position of the item that changed.
		 * @param isSelected {@code true} if the item is selected, {@code false} if the item is unselected.
		 */
		void onSelectionChanged(int position, boolean isSelected);
		
		/**
		 * Called after all items were selected, unselected or had their selection reversed.
		 *
		 * @param action            the batch action that was performed.
		 * @param selectedPositions a copy of the positions selected afterwards.
		 */
		void onBatchSelectionChanged(SelectAction action, Set<Integer> selectedPositions);
		
		/**
		 * Called when an item does not get selected because the selection limit has been
		 * reached. You can respond by notifying the user that the selection limit has been reached.
		 *
		 * @param limit              the position of the item that could not be selected.
		 */
		void onSelectionLimitReached(int limit);
	}
	/**
	 * The way the adapter responds to item clicks.
	 * <p>
	 * <code>CLICK</code> will enable the adapter to respond to item clicks. Item
	 * respond to clicks with <code>{@link ItemClickListener#onItemClick(int)}</code>.
	 * <p>
	 * <code>SINGLE_SELECT</code> will enable the adapter to allow only one item to be
	 * selected. Listen to selects via <code>{@link SingleSelectListener#onSingleItemSelected(int)}</code>.
	 * <p>
	 * <code>MULTI_SELECT</code> will enable to the adapter to allow multiple items to
	 * be selected. Listen for selections, deselections and when the selection limit has
	 * been reached with <code>{@link MultiSelectListener}</code>.
	 */
	public enum SelectMode {
		CLICK,SINGLE_SELECT,MULTI_SELECT
	}
	
	public enum SelectAction {
		SELECT_ALL,UNSELECT_ALL,REVERSE_SELECTED
	}
	
	public SelectableAdapter(Context context) {
		// CLICK mode with a limit of -1, which leaves the selection cap disabled.
		this(context,SelectMode.CLICK,-1);
	}
	
	/**
	 * Constructs a new instance of <code>SelectableAdapter</code>. If the selection limit
	 * {@code maxSelection} is less than 1, then the max selection limit is disabled.
	 *
	 * @param selectMode    the current selection mode.
	 * @param maxSelection the selection limit.
	 */
	public SelectableAdapter(Context context,SelectMode selectMode,int maxSelection) {
		this.context = context;
		mode = selectMode;
		maxCount = maxSelection;
	}
	
	/**
	 * Returns {@code true} if the item at the given position is in the set of selected positions.
	 *
	 * @param position the position of the item to check
	 * @return {@code true} if the item at the given position is selected, {@code false} otherwise.
	 */
	public boolean isSelected(int position) {
		return selectedPositions.contains(position);
	}
	
	/**
	 * Selects the item at the given positions.
	 * In <code>SINGLE_SELECT</code> mode only the first position is used and becomes the
	 * single selected position.
	 *
	 * @param positions the positions of items to select
	 */
	public void selectPositions(int... positions) {
		if (mode == SelectMode.SINGLE_SELECT) {
			// Only positions[0] is used and it is not range-checked; calling with no arguments
			// throws ArrayIndexOutOfBoundsException.
			singlePosition = positions[0];
			if (singleSelectListener != null) {
				singleSelectListener.onSingleItemSelected(singlePosition);
			}
			notifyDataSetChanged();
		}else {
			for (int position : positions) {
				// Positions at or past getItemCount(), and positions already selected, are skipped
				// without any callback.
				if (position < getItemCount() && !selectedPositions.contains(position)) {
					if (multiSelectListener != null) {
						// With a listener, every position past the cap is reported; e.g. maxCount
						// 2 with {1} selected and selectPositions(3, 5, 7): 3 is added and fills
						// the cap, then 5 and 7 each trigger onSelectionLimitReached.
						if (maxCount > 0 && selectedPositions.size() >= maxCount) {
							multiSelectListener.onSelectionLimitReached(position);
						}else {
							selectedPositions.add(position);
							multiSelectListener.onSelectionChanged(position, true);
						}
					}else {
						// Without a listener the same cap applies, but positions over it are
						// dropped silently.
						if (maxCount < 1 || selectedPositions.size() < maxCount) {
							selectedPositions.add(position);
						}
					}
				}
			}
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Unselects the item at the given positions.
	 *
	 * @param positions the positions of the items to unselect
	 */
	public void deselectPositions(int... positions) {
		for (int position : positions) {
			// Positions that are out of range or not selected are ignored, so deselecting a
			// position twice has no further effect.
			if (position < getItemCount() && selectedPositions.contains(position)) {
				if (multiSelectListener != null) {
					// Set has only remove(Object), so the int is boxed and removed by value, not
					// by index.
					selectedPositions.remove(position);
					multiSelectListener.onSelectionChanged(position, false);
				}else {
					selectedPositions.remove(position);
				}
			}
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Returns the position of the item that is selected in <code>SINGLE_SELECT</code> mode.
	 *
	 * @return the position of the selected item.
	 */
	public int getSinglePosition() {
		return singlePosition;
	}
	
	/**
	 * Returns a copy of the positions of the selected items. Use
	 * <code>{@link #getSinglePosition()}</code> in <code>SINGLE_SELECT</code> mode to
	 * get the only one that is selected.
	 *
	 * @return a set containing the positions of the selected items.
	 */
	public Set<Integer> getSelectedPositions() {
		// The caller gets its own copy, so changing it never alters the adapter's selection.
		return new LinkedHashSet<>(selectedPositions);
	}
	
	/**
	 * Returns the max number of items that can be selected in <code>MULTI_SELECT</code>
	 * mode.
	 *
	 * @return the max number of items that can be selected; a value less than 1
	 * means the max selection limit is disabled.
	 */
	public int getMaxCount() {
		return maxCount;
	}
	
	@Override
	public void onBindViewHolder(SelectableAdapter.SelectableViewHolder<VH> holder,int position) {
		// The subclass binds its own holder first; the selected flag is then set on the
		// ItemContainer, not on the wrapped item view.
		bindItem(holder.wrappedHolder,position);
		
		switch (mode) {
			case CLICK:
			    // CLICK mode always clears the flag so a recycled container does not keep a
			    // highlight from an earlier mode.
			    holder.itemView.setSelected(false);
				break;
			case MULTI_SELECT:
				holder.itemView.setSelected(selectedPositions.contains(position));
				break;
			case SINGLE_SELECT:
				holder.itemView.setSelected(singlePosition == position);
				break;
		}
	}
	
	/**
	 * Called once for each new holder; the returned itemView is added to an ItemContainer, so it
	 * must not already have a parent.
	 */
	public abstract VH createItemHolder(ViewGroup parent,int viewType);
	
	public abstract void bindItem(VH viewHolder,int position);
	
	@Override
	public SelectableViewHolder<VH> onCreateViewHolder(ViewGroup parent,final int viewType) {
		VH viewHolder = createItemHolder(parent,viewType);
		final SelectableViewHolder<VH> selectableHolder = new SelectableViewHolder<>(viewHolder);
		
		selectableHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is read at click time because the holder is rebound to other
				// positions; it can be RecyclerView.NO_POSITION (-1) while adapter changes are
				// pending.
				int pos = selectableHolder.getAdapterPosition();
				if (pos == RecyclerView.NO_POSITION) {
					return;
				}
				
				if (mode == SelectMode.CLICK) {
					if (itemClickListener != null) {
						itemClickListener.onItemClick(pos);
					}
				}else if (mode == SelectMode.SINGLE_SELECT) {
					// Replaces the previous choice; tapping the row that is already selected fires
					// the listener again.
					singlePosition = pos;
					
					if (singleSelectListener != null) {
						singleSelectListener.onSingleItemSelected(singlePosition);
					}
					notifyDataSetChanged();
				}else if (mode == SelectMode.MULTI_SELECT) {
					// The cap only blocks adding, so a selected row can always be toggled off;
					// e.g. maxCount 3 with {0,2,4}: tapping 5 reports the limit and returns, while
					// tapping 2 removes it.
					if (maxCount > 0 && selectedPositions.size() >= maxCount && !selectedPositions.contains(pos)) {
						//if in multi-select and selection limit enabled and reached,
						//and if this view is not already selected
						if (multiSelectListener != null) {
							multiSelectListener.onSelectionLimitReached(pos);
						}
						return;
					}
					// The earlier state picks the toggle direction, and its negation is the
					// isSelected value reported to the listener.
					boolean hadP = selectedPositions.contains(pos);
					
					if (hadP) {
						selectedPositions.remove(pos);
					}else {
						selectedPositions.add(pos);
					}
					
					if (multiSelectListener != null) {
						multiSelectListener.onSelectionChanged(pos,!hadP);
					}
					notifyDataSetChanged();
				}
			}
		});
		selectableHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				int pos = selectableHolder.getAdapterPosition();
				
				if (itemLongClickListener != null) {
					// Long clicks reach the listener in every mode; returning false when no
					// listener is set leaves the event unconsumed.
					return itemLongClickListener.onItemLongClick(pos);
				}
				return false;
			}
		});
		return selectableHolder;
	}
	
	/**
	 * Selects all items in the adapter. This method does nothing when a selection limit
	 * (a max count greater than 0) is set.
	 */
	public void selectAll() {
		// With any cap set, nothing is selected, no callback fires and nothing is refreshed.
		if (maxCount > 0) {
			return;
		}
		// Adds 0 to getItemCount()-1; positions already present keep their place and the new ones
		// are appended after them.
		for (int i = 0;i < getItemCount();i++) {
			selectedPositions.add(i);
		}
		if (multiSelectListener != null) {
			multiSelectListener.onBatchSelectionChanged(SelectAction.SELECT_ALL,new LinkedHashSet<>(selectedPositions));
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Unselects all selected items.
	 */
	public void clearSelection() {
		// Only the multi-select set is emptied; singlePosition is untouched, and the listener
		// receives an empty copy.
		selectedPositions.clear();
		if (multiSelectListener != null) {
			multiSelectListener.onBatchSelectionChanged(SelectAction.UNSELECT_ALL,new LinkedHashSet<>(selectedPositions));
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Reverses the current selection state of all items in the adapter. This method does
	 * nothing when a selection limit (a max count greater than 0) is set.
	 */
	public void reverseSelection() {
		if (maxCount > 0) {
			return;
		}
		
		// Adds every position and then removes the old selection, which leaves the complement;
		// e.g. 5 items with {1,3}: adding gives {1,3,0,2,4} and removing {1,3} leaves {0,2,4}.
		Set<Integer> unionSection = new HashSet<>(selectedPositions);
		for (int i = 0;i < getItemCount();i++) {
			selectedPositions.add(i);
		}
		selectedPositions.removeAll(unionSection);
		
		if (multiSelectListener != null) {
			multiSelectListener.onBatchSelectionChanged(SelectAction.REVERSE_SELECTED,new LinkedHashSet<>(selectedPositions));
		}
		
		notifyDataSetChanged();
	}
	
	/**
	 * Sets the mode to {@code selectMode}.
	 *
	 * @param selectMode the mode to change to.
	 */
	public void setMode(SelectMode selectMode) {
		SelectMode oldMode = mode;
		
		// Setting the same mode returns before any callback or refresh. A switch keeps both
		// selectedPositions and singlePosition, so returning to a mode shows its earlier
		// selection.
		if (mode == selectMode) {
			return;
		}
		mode = selectMode;
		
		if (modeListener != null) {
			modeListener.onModeChanged(oldMode,mode);
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Sets the selection limit to {@code maxSelection}. If {@code maxSelection} is less than 1,
	 * the max selection limit gets disabled.
	 * <p>
	 * If the new max number of items to select is less than the current number of selections,
	 * then all the selections are cleared.
	 * </p>
	 *
	 * @param maxSelection the new max number of items that can be selected.
	 */
	public void setMaxCount(int maxSelection) {
		maxCount = maxSelection;
		
		// The set is cleared only when the new cap is positive and exceeded, with no listener
		// callback; e.g. 4 selected then setMaxCount(3) empties the set, while setMaxCount(5) or 0
		// keeps all 4.
		if (maxSelection > 0 && selectedPositions.size() > maxSelection) {
			selectedPositions.clear();
		}
		notifyDataSetChanged();
	}
	
	public void setSinglePosition(int singleSelectedPosition) {
		// Unlike selectPositions, repeating the current position does nothing and fires no
		// callback.
		if (singlePosition == singleSelectedPosition) {
			return;
		}
		singlePosition = singleSelectedPosition;
		
		if (singleSelectListener != null) {
			singleSelectListener.onSingleItemSelected(singlePosition);
		}
		notifyDataSetChanged();
	}
	
	public void setSingleSelectListener(SingleSelectListener singleListener) {
		singleSelectListener = singleListener;
	}
	
	/**
	 * Sets the listener that gets called back each time an item in item is selected or
	 * deselected and if the maximum number selections has been reached.
	 *
	 * @param multiSelectListener listens for selections, deselections and when the maximum
	 *                            selection has been reached. <code>null</code> allowed to remove listener.
	 */
	public void setMultiSelectListener(MultiSelectListener multiSelectListener) {
		this.multiSelectListener = multiSelectListener;
	}
	
	public MultiSelectListener getMultiSelectListener() {
		return multiSelectListener;
	}
	
	public void setModeChangedListener(ModeChangeListener listener) {
		modeListener = listener;
	}
	
	public ModeChangeListener getModeChangedListener() {
		return modeListener;
	}
	
	public void setItemClickListener(ItemClickListener clickListener) {
		itemClickListener = clickListener;
	}
	
	public ItemClickListener getItemClickListener() {
		return itemClickListener;
	}
	
	public void setItemLongClickListener(ItemLongClickListener longClickListener) {
		itemLongClickListener = longClickListener;
	}
	
	public ItemLongClickListener getItemLongClickListener() {
		return itemLongClickListener;
	}
	
	/**
	 * The container takes the wrapped view's context and holds the item view as its only child; it
	 * becomes the holder's itemView, which receives the click listeners and the selected flag.
	 */
	public static class ItemContainer extends FrameLayout {
		public ItemContainer(RecyclerView.ViewHolder viewHolder) {
			super(viewHolder.itemView.getContext());
			addView(viewHolder.itemView);
		}
	}
	
	/**
	 * Interface implemented to fire events when an item ad its position in the adapter is clicked.
	 * This listener will only be called when the <code>SelectableAdapter</code> is in
	 *
	 * <code>{@link SelectMode#CLICK}</code> mode.
	 */
	public interface ItemClickListener {
		
		/**
		 * Called when an item is clicked.
		 *
		 * @param clickedPosition the position of the item that got clicked.
		 */
		void onItemClick(int clickedPosition);
	}
	
	/**
	 * Interface implemented to fire events when an item in the adapter is long clicked and
	 * returns whether the event was consumed or not.
	 * <br><b>Note:</b>This listener can be used in any mode with any <code>SelectableAdapter</code>.
	 */
	public interface ItemLongClickListener {
		
		/**
		 * Called when an item is long clicked.
		 *
		 * @param longClickedPosition the position of the item that got long pressed.
		 * @return {@code true} if the event was consumed, {@code false} if otherwise.
		 */
		boolean onItemLongClick(int longClickedPosition);
	}
	
	public interface ModeChangeListener {
		
		/**
		 * Called when adapter mode is changed.
		 *
		 * @param oldMode      the old mode.
		 * @param currentMode the mode that was changed to.
		 */
		void onModeChanged(SelectMode oldMode,SelectMode currentMode);
	}
	
	/**
	 * RecyclerView sees only the container; wrappedHolder carries the subclass's holder so
	 * bindItem receives its own type.
	 */
	public static class SelectableViewHolder<VH extends RecyclerView.ViewHolder>
			extends RecyclerView.ViewHolder {
		public VH wrappedHolder;
		
		public SelectableViewHolder(VH viewHolder) {
			super(new ItemContainer(viewHolder));
			wrappedHolder = viewHolder;
		}
	}
	
}
