/*
 * Wraps a ViewModel with its item type, list position and a SparseArray of extra values keyed by
 * int, for use as one entry in a list.
 */
package app.base.activity;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;

/**
 * 保存{@link ViewModel}数据的类
 */
public class ViewModelItem {

    private SparseArray extras = new SparseArray();

    /**位于列表中的位置*/
    private final int itemPosition;

    /**{@link  ViewModel}数据*/
    private final ViewModel viewModel;

    /*item数据类型*/
    private final int itemType;

    public ViewModelItem(@NonNull Integer itemType, @NonNull Integer position, @NonNull ViewModel viewModel) {
        this.itemType = itemType;
        this.itemPosition = position;
        this.viewModel = viewModel;
    }

    public SparseArray getExtras() {
        return extras;
    }

    public int getPosition() {
        return itemPosition;
    }

    public int getItemType() {
        return itemType;
    }

    /**放置其他扩展数据，以便使用*/
    public ViewModelItem putExtra(@NonNull Integer key, @NonNull Object v) {
        // The first value for a key wins: putExtra(1, "a") followed by putExtra(1, "b") leaves
        // "a". Returning this allows chained calls.
        if (extras.get(key) == null) {
            extras.put(key, v);
        }
        return this;
    }

    public ViewModel getViewModel() {
        return viewModel;
    }
}
