/*
 * Builds toolbar item lists from parallel resource arrays of icons and titles. Each method reads
 * an icon array both as a TypedArray, for resource ids, and as an int array, for its length, then
 * pairs entry i with title i. The TypedArray is recycled before the list is returned.
 */
package app.ui.stickers.model;

import android.app.Application;
import android.content.res.TypedArray;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pririren.photo.pro.R;

import java.util.ArrayList;

import app.editor.template.model.ToolbarItem;

import org.jetbrains.annotations.NotNull;

public class PuzzleModelListViewModel extends AndroidViewModel {

    public PuzzleModelListViewModel(@NonNull @NotNull Application application) {
        super(application);
    }

    /**
     * 拼图编辑项目
     */
    public ArrayList<ToolbarItem> getEditIconItems() {
        // iconText is indexed with the icon array's length, so the title array must have at least
        // as many entries or an ArrayIndexOutOfBoundsException is thrown.
        ArrayList<ToolbarItem> toolbarItems = new ArrayList<>();
        TypedArray typedArray = getApplication().getResources().obtainTypedArray(R.array.array_puzzle_model_selected_edit_icon);
        int[] iconNumber = getApplication().getResources().getIntArray(R.array.array_puzzle_model_selected_edit_icon);

        String[] iconText = getApplication().getResources().getStringArray(R.array.array_puzzle_model_selected_edit_title);
        for (int i = 0; i < iconNumber.length; i++) {
            // An icon entry that is not a resource falls back to ic_edit_background.
            ToolbarItem item = new ToolbarItem(typedArray.getResourceId(i, R.mipmap.ic_edit_background), iconText[i]);
            toolbarItems.add(item);
        }
        typedArray.recycle();
        return toolbarItems;
    }

	/**
	 * 拼图编辑项目：不含"删除"项
	 */
    public ArrayList<ToolbarItem> getEditIconItemsExcludingDelete() {
        // Same pairing as getEditIconItems, except that any item whose title equals the
        // puzzle_model_delete string is dropped.
        ArrayList<ToolbarItem> toolbarItems = new ArrayList<>();
        TypedArray typedArray = getApplication().getResources().obtainTypedArray(R.array.array_puzzle_model_selected_edit_icon);
        int[] iconNumber = getApplication().getResources().getIntArray(R.array.array_puzzle_model_selected_edit_icon);

        String[] iconText = getApplication().getResources().getStringArray(R.array.array_puzzle_model_selected_edit_title);
        for (int i = 0; i < iconNumber.length; i++) {
            String title = iconText[i];
            String deleteText = getApplication().getResources().getString(R.string.puzzle_model_delete);
            // Matching is by displayed title text. The index i still advances on a skip, so the
            // remaining icons stay aligned with their titles.
            if (deleteText.equals(title)) {
                continue;
            }
            ToolbarItem item = new ToolbarItem(typedArray.getResourceId(i, R.mipmap.ic_edit_background), iconText[i]);
            toolbarItems.add(item);
        }
        typedArray.recycle();
        return toolbarItems;
    }

	/**
	 * 拼图模版项目
	 */
    public ArrayList<ToolbarItem> getPuzzleModelItems() {
        ArrayList<ToolbarItem> toolbarItems = new ArrayList<>();
        // Uses the model icon and title arrays in place of the edit arrays; the length rule and
        // fallback icon are the same.
        TypedArray typedArray = getApplication().getResources().obtainTypedArray(R.array.array_puzzle_model_icon);
        int[] iconNumber = getApplication().getResources().getIntArray(R.array.array_puzzle_model_icon);

        String[] iconText = getApplication().getResources().getStringArray(R.array.array_puzzle_model_title);
        for (int i = 0; i < iconNumber.length; i++) {
            ToolbarItem item = new ToolbarItem(typedArray.getResourceId(i, R.mipmap.ic_edit_background), iconText[i]);
            toolbarItems.add(item);
        }
        typedArray.recycle();
        return toolbarItems;
    }

}
