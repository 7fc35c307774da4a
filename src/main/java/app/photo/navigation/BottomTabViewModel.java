/*
 * Holds the bottom tab bar state for the screen that owns it. Titles and icon ids are read once
 * from array resources in the constructor. Callers fill in the preview items, payload and selected
 * tab name, and a visibility flag starts as visible.
 */
package app.photo.navigation;

import android.app.Application;
import android.content.res.Resources;
import android.content.res.TypedArray;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pririren.photo.pro.R;

import java.io.Serializable;
import java.util.List;

import com.pridelor.template.http.entity.ImagePreviewEntity;

public class BottomTabViewModel extends AndroidViewModel {

    private static final String logTag = "Rp";

    public List<ImagePreviewEntity> tabItems;
    public Serializable payload;
    public String selectedTab;
    public MutableLiveData<Boolean> tabsVisible = new MutableLiveData<>(true);

    private int[] tabIcons;
    private String[] tabTitles;

    public BottomTabViewModel(@NonNull Application application) {
        super(application);
        //设置底边按钮标题
        Resources resources = application.getResources();
        tabTitles = resources.getStringArray(R.array.array_bottom_tab_title);
        //设置底边按钮图标
        TypedArray typedArray = resources.obtainTypedArray(R.array.array_bottom_tab_icon);
        if (typedArray != null) {
            tabIcons = new int[typedArray.length()];
            for (int i = 0; i < typedArray.length(); i++) {
                // Entries that are not resource references read as -1. recycle must follow the
                // loop, because the TypedArray cannot be used after it.
                tabIcons[i] = typedArray.getResourceId(i, -1);
            }
            typedArray.recycle();
        }
    }

    public int[] getTabIcons() {
        return tabIcons;
    }

    public String[] getTabTitles() {
        return tabTitles;
    }

    public void resetSelectedTab() {
        selectedTab = "";
    }

    /**
     * Replaces only the titles. Icons keep their loaded order, so callers that pair the two by
     * index must keep both arrays the same length.
     */
    public void setTabTitles(String[] tabTitles) {
        this.tabTitles = tabTitles;
    }

}
