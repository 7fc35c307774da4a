/*
 * Builds three lists of home-screen items (entries, top entries and banners) by pairing icon and
 * title resource arrays by index, and leaves out comic-face or poster items depending on a flag
 * string. The constructor runs all three loaders with "cartoonFace", so comic-face items start
 * hidden. Entries and top entries are published through LiveData, while banners is a plain list
 * that is refilled in place.
 */
package app.home;

import android.app.Application;
import android.content.res.TypedArray;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.homevideo.bean.HomeVideoEditBean;

import com.pririren.photo.pro.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeViewModel extends AndroidViewModel {
    public final MutableLiveData<List<HomeVideoEditBean>> entries = new MutableLiveData<>();
    public final MutableLiveData<List<HomeVideoEditBean>> topEntries = new MutableLiveData<>();
    /**
     * This list is not observable, so callers must read it again after each loadBanners call.
     */
    public final List<HomeVideoEditBean> banners = new ArrayList<>();
    /**
     * True when the flag lacks "cartoonFace"; only loadEntries sets it.
     */
    public final MutableLiveData<Boolean> cartoonHidden = new MutableLiveData<>();


    public HomeViewModel(@NonNull Application application) {
        super(application);

        // 填充入口按钮
        loadBanners("cartoonFace");
        loadEntries("cartoonFace");
        loadTopEntries("cartoonFace");

    }

    /**
     * Compares against localized resource text, so the title arrays must use exactly the same
     * string as R.string.text_home_poster.
     */
    private boolean isPosterTitle(String title) {
        return getApplication().getString(R.string.text_home_poster).equals(title);
    }

    private boolean isComicFaceTitle(String title) {
        return getApplication().getString(R.string.text_home_comic_face).equals(title);
    }

    public void loadEntries(String isShowCloudAiCartoon) {
        // For example, "galriza" sets this to true because it does not contain "cartoonFace".
        cartoonHidden.setValue(!isShowCloudAiCartoon.contains("cartoonFace"));

        // The TypedArray supplies the icon resource IDs, while icons only sets the loop bound, so
        // titles must have at least that many elements.
        TypedArray ttArray = getApplication().getResources().obtainTypedArray(R.array.array_home_entry_icon);
        final int[] icons = getApplication().getResources().getIntArray(R.array.array_home_entry_icon);
        String[] titles = getApplication().getResources().getStringArray(R.array.array_home_entry_title);

        List<HomeVideoEditBean> items = new ArrayList<>();
        if (null != titles && titles.length > 0) {
            for (int i = 0; i < icons.length; i++) {
                String title = titles[i];

                // The comic-face item is dropped when the flag contains "cartoonFace" and kept
                // otherwise.
                if (isComicFaceTitle(title)) {
                    if (isShowCloudAiCartoon.contains("cartoonFace"))
                        continue;
                } else if (isPosterTitle(title)) {
                    // If comic face is among the titles, exactly one of it or the poster survives:
                    // with "cartoonFace" the poster stays, and without it the comic face stays.
                    if (Arrays.asList(titles).contains(getApplication().getResources().getString(R.string.text_home_comic_face))
                            && !isShowCloudAiCartoon.contains("cartoonFace"))
                        continue;
                }

                final HomeVideoEditBean item = new HomeVideoEditBean();
                // Falls back to the default icon when the slot at i holds no resource.
                item.setIcon(ttArray.getResourceId(i, R.mipmap.ic_home_edit));
                item.setTitle(title);
                items.add(item);
            }
        }
        entries.setValue(items);

        // Recycled only after the loop, because the TypedArray must not be read afterwards.
        ttArray.recycle();
    }

    public void loadTopEntries(String isShowCloudAiCartoon) {
        TypedArray ttArray = getApplication().getResources().obtainTypedArray(R.array.array_home_top_entry_icon);
        int[] icons = getApplication().getResources().getIntArray(R.array.array_home_top_entry_icon);
        String[] titles = getApplication().getResources().getStringArray(R.array.array_home_top_entry_title);

        List<HomeVideoEditBean> items = new ArrayList<>();
        if (null != titles && titles.length > 0) {
            for (int i = 0; i < icons.length; i++) {
                String title = titles[i];

                if (isComicFaceTitle(title)){
                    if (isShowCloudAiCartoon.contains("cartoonFace"))
                        continue;
                }else if (isPosterTitle(title)){
                    // Unlike loadEntries, the poster is dropped whenever the flag lacks
                    // "cartoonFace", even if no comic-face title exists.
                    if (!isShowCloudAiCartoon.contains("cartoonFace"))
                        continue;
                }

                final HomeVideoEditBean item = new HomeVideoEditBean();
                item.setIcon(ttArray.getResourceId(i, R.mipmap.ic_home_top_entry_puzzle));
                item.setTitle(title);
                items.add(item);
            }
        }
        topEntries.setValue(items);

        ttArray.recycle();
    }

    public void loadBanners(String isShowCloudAiCartoon) {
        // Clearing the list first makes repeated calls replace the banners instead of appending to
        // them.
        banners.clear();
        TypedArray ttArray = getApplication().getResources().obtainTypedArray(R.array.array_main_banner);
        int[] top_entry_puzzle = getApplication().getResources().getIntArray(R.array.array_main_banner);
        String[] banner_title = getApplication().getResources().getStringArray(R.array.array_main_banner_title);

        if (null != banner_title && banner_title.length > 0) {
            for (int i = 0; i < top_entry_puzzle.length; i++) {
                //AI漫视频隐藏
                if (isComicFaceTitle(banner_title[i])){
                    // Either keyword hides the comic-face banner, so "galriza" alone removes
                    // it, while poster banners are never filtered here.
                    if (isShowCloudAiCartoon.contains("cartoonFace")|| isShowCloudAiCartoon.contains("galriza") )
                        continue;
                }
                final HomeVideoEditBean item = new HomeVideoEditBean();
                item.setIcon(ttArray.getResourceId(i, R.mipmap.ic_banner_1));
                item.setTitle(banner_title[i]);
                banners.add(item);
            }

        }

        ttArray.recycle();
    }


}
