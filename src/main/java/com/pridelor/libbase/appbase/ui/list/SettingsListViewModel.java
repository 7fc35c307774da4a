/*
 * Holds the state of a grid of setting entries: loadItems builds the entry list from a pair of
 * parallel array resources and publishes it through items. The other LiveData fields carry layout
 * values (column count, margins, spacing) and a loaded flag that the view layer binds to. Both
 * vertical margins start from the same dimension resource, and the remaining fields start empty
 * until something sets them.
 */
package com.pridelor.libbase.appbase.ui.list;

import android.app.Application;
import android.content.res.TypedArray;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.appbase.R;
import com.pridelor.libbase.ui.setting.bean.SettingItem;

import java.util.ArrayList;
import java.util.List;

public class SettingsListViewModel extends AndroidViewModel {
    public MutableLiveData<List<SettingItem>> items = new MutableLiveData<>();
    /**
     * Grid column count, starting at 3.
     */
    public MutableLiveData<Integer> spanCount = new MutableLiveData<>(3);

    public SettingsListViewModel(@NonNull Application application) {
        super(application);

        // getDimension returns the dimension already scaled to pixels for the current display
        // metrics, as a float.
        verticalMargin = new MutableLiveData<>(getApplication().getResources().getDimension(R.dimen.base_grid_entry_margin_top_and_bottom));
        horizontalMargin = new MutableLiveData<>();
        verticalMarginPx = new MutableLiveData<>(getApplication().getResources().getDimension(R.dimen.base_grid_entry_margin_top_and_bottom));
    }

    /**
     * Builds one SettingItem per entry, pairing the icon at index i with the title at index i, so
     * the title array needs at least as many entries as the icon array. A resource ID of 0 means
     * none was given and selects the default arrays.
     */
    public void loadItems(int titleRes, int iconRes) {
        if (titleRes == 0) {
            titleRes = R.array.array_set_item_title;
        }
        if (iconRes == 0) {
            iconRes = R.array.array_set_item_icon;
        }
        TypedArray typeArray = getApplication().getResources().obtainTypedArray(iconRes);
        int[] itemArray = getApplication().getResources().getIntArray(iconRes);
        String[] titleArray = getApplication().getResources().getStringArray(titleRes);
        List<SettingItem> dataList = new ArrayList<>();
        if (titleArray != null && titleArray.length > 0) {
            for (int index = 0; index < itemArray.length; index++) {
                String s = titleArray[index];
                SettingItem item = new SettingItem();
                item.setIcon(typeArray.getResourceId(index, 0));
                item.setTitle(s);
                dataList.add(item);
            }
        }
        // postValue hands the list to the main thread, so observers see it after this call
        // returns; an empty title array posts an empty list.
        items.postValue(dataList);
        // Recycled only after the loop, because every getResourceId call reads from it.
        typeArray.recycle();
    }

    public final MutableLiveData<Boolean> loaded = new MutableLiveData<>();
    public final MutableLiveData<Float> itemSpacing = new MutableLiveData<>();

    public final MutableLiveData<Float> verticalMargin;
    public final MutableLiveData<Float> horizontalMargin;
    public final MutableLiveData<Float> verticalMarginPx;
}
