/*
 * Builds lists of toolbar entries from paired resource arrays: one list for the sticker edit tools
 * and one for the free icons. Each method reads an icon array as a TypedArray and a title array,
 * pairs them by index into ToolbarItem objects, and returns a new list. Nothing is kept between
 * calls, so the methods can run in any order.
 */
package app.ui.stickers.model;

import android.app.Application;
import android.content.res.Resources;
import android.content.res.TypedArray;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.rennelia.imagelibrary.R;

import java.util.ArrayList;

import app.editor.template.model.ToolbarItem;

import org.jetbrains.annotations.NotNull;

public class ResourceItemViewModel extends AndroidViewModel {

    public ResourceItemViewModel(@NonNull @NotNull Application application) {
        super(application);
    }

    /**
     * The item count comes from the icon array read as ints, so the title array must have at least
     * as many entries or strs[i] throws. Any icon slot that is not a resource reference falls back
     * to ic_edit_background.
     */
    public ArrayList<ToolbarItem> loadEditStickers() {

        Resources res = getApplication().getResources();
        TypedArray bitmaps = res.obtainTypedArray(R.array.array_puzzle_free_sticker_edit_icon);
        int[] ids = getApplication().getResources().getIntArray(R.array.array_puzzle_free_sticker_edit_icon);
        final String[] strs = getApplication().getResources().getStringArray(R.array.array_puzzle_free_sticker_edit_text);

        ArrayList<ToolbarItem> toolbarItems = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            ToolbarItem menuItem =
                    new ToolbarItem(bitmaps.getResourceId(i, com.pririren.photo.pro.R.mipmap.ic_edit_background), strs[i]);
            toolbarItems.add(menuItem);
        }

        // Recycling hands the TypedArray back to the resource system. It has to follow the loop,
        // because getResourceId cannot be called on a recycled array.
        bitmaps.recycle();

        return toolbarItems;
    }

    /**
     * Follows the same steps and preconditions as loadEditStickers, using the free icon and free
     * title arrays instead.
     */
    public ArrayList<ToolbarItem> loadFreeIcons() {
        Resources res = getApplication().getResources();
        TypedArray bitmaps = res.obtainTypedArray(com.pririren.photo.pro.R.array.array_puzzle_free_icon);
        int[] ids = getApplication().getResources().getIntArray(com.pririren.photo.pro.R.array.array_puzzle_free_icon);
        final String[] strs = getApplication().getResources().getStringArray(com.pririren.photo.pro.R.array.array_puzzle_free_title);

        ArrayList<ToolbarItem> toolbarItems = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            ToolbarItem menuItem =
                    new ToolbarItem(bitmaps.getResourceId(i, com.pririren.photo.pro.R.mipmap.ic_edit_background), strs[i]);
            toolbarItems.add(menuItem);
        }

        bitmaps.recycle();

        return toolbarItems;
    }

}
