/*
 * Builds the list of setting rows from resource arrays and publishes it as LiveData, together with
 * style values for a bound layout: icon and divider visibility, title size, paddings, background
 * and title colors. The style values are read from resources once, when the view model is created,
 * and change only if a caller sets them. loadItems uses setValue, so it must be called on the main
 * thread.
 */
package com.pridelor.libbase.ui.setting;

import android.app.Application;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.R;
import com.pridelor.libbase.ui.setting.bean.SettingItem;
import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class SettingItemViewModel extends AndroidViewModel {

    // 加载item数据流
    public final MutableLiveData<List<SettingItem>> items = new MutableLiveData<>();
    public final MutableLiveData<Boolean> itemsLoading = new MutableLiveData<>();
    // 切换左侧Icon
    public MutableLiveData<Integer> leftIconVisible =
            new MutableLiveData<>(getApplication().getResources().getInteger(R.integer.set_item_left_icon_visible));
    // 分割线显示
    public MutableLiveData<Integer> dividerVisible =
            new MutableLiveData<>(getApplication().getResources().getInteger(R.integer.set_divider_small_visible));
    // title text size
    public MutableLiveData<Float> titleTextSize =
            new MutableLiveData<>(getApplication().getResources().getDimension(R.dimen.set_item_title_text_size));
    // item padding
    public MutableLiveData<Float> itemPadding =
            new MutableLiveData<>(getApplication().getResources().getDimension(R.dimen.set_item_padding_dimen));
    // divider padding
    public MutableLiveData<Float> dividerPadding =
            new MutableLiveData<>(getApplication().getResources().getDimension(R.dimen.set_item_padding_divider_dimen));
    // item background color
    public MutableLiveData<Integer> backgroundColor =
            new MutableLiveData<>(R.color.color_set_background);
    // title textColor
    public MutableLiveData<ColorStateList> titleColors =
            new MutableLiveData<>(ContextCompat.getColorStateList(getApplication(), R.color.color_set_title));

    /**
     * Field initializers run after super(application), so the getApplication() calls in them
     * already return this application.
     */
    public SettingItemViewModel(@NonNull @NotNull Application application) {
        super(application);
    }

    /**
     * 加载item数据
     * @param lIconSet title数据定义
     * @param lTitleArray icon数据定义
     */
    public void loadItems(int lIconSet, int lTitleArray) {

        // Against their names, lIconSet selects the title string array and lTitleArray the icon
        // array; a 0 in either selects the default array for that role.
        if (lIconSet == 0) lIconSet = R.array.array_set_item_title;
        if (lTitleArray == 0) lTitleArray = R.array.array_set_item_icon;

        // item Icon 数组
        TypedArray iconTypedArray = getApplication().getResources().obtainTypedArray(lTitleArray);
        // item Index 数组
        int[] itemIndexs = getApplication().getResources().getIntArray(lTitleArray);
        // item title 数组
        String[] titles = getApplication().getResources().getStringArray(lIconSet);

        List<SettingItem> itemList = new ArrayList<>();
        // The row count is the length of the icon array, and titles are read at the same index, so
        // the title array must be at least as long; with 5 icons and 4 titles the read at i = 4
        // throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < itemIndexs.length; ++i) {
            SettingItem item = new SettingItem();
            // An entry that is not a resource reference falls back to ic_set_about.
            item.setIcon(iconTypedArray.getResourceId(i, R.mipmap.ic_set_about));
            item.setTitle(titles[i]);
            itemList.add(item);
        }
        // Replaces the whole list in one update, so observers always get a complete list and never
        // a partly built one.
        items.setValue(itemList);

        // The typed array is recycled only after the loop has read every icon; it must not be used
        // after this.
        iconTypedArray.recycle();
    }
}
