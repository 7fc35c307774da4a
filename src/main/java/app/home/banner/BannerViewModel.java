/*
 * Builds the home banner list from resource arrays, pairing the icon at each index of the banner
 * array with the title at the same index of the title array. The constructor fills the list once
 * with a null type, so it starts without the comic-face and face-fusion entries. Later calls to
 * loadBanners rebuild the same list in place.
 */
package app.home.banner;

import android.app.Application;
import android.content.res.TypedArray;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import app.homevideo.bean.HomeVideoEditBean;

import com.pririren.photo.pro.R;

import java.util.ArrayList;
import java.util.List;

public class BannerViewModel extends AndroidViewModel {

    /**
     * This list object is never replaced, so anyone holding a reference sees each reload.
     */
    public final List<HomeVideoEditBean> banners = new ArrayList<>();

    public BannerViewModel(@NonNull Application application) {
        super(application);
        loadBanners(null);
    }

    private boolean isComicFace(String title) {
        return getApplication().getString(R.string.text_home_comic_face).equals(title);
    }

    private boolean isGalriZa(String title) {
        return getApplication().getString(R.string.text_home_face_fusion).equals(title);
    }

    public void loadBanners(String fromType) {
        banners.clear();
        TypedArray ta = getApplication().getResources().obtainTypedArray(R.array.array_main_banner);
        // Only the length is used, and it sets the loop bound, so the title array needs at least
        // as many entries.
        int[] funcId = getApplication().getResources().getIntArray(R.array.array_main_banner);
        String[] funcTitle = getApplication().getResources().getStringArray(R.array.array_main_banner_title);
        if (funcTitle != null && funcTitle.length > 0) {
            for (int i = 0; i < funcId.length; i++) {
                // Comic-face and face-fusion banners are left out when no type is given or the type names them
                if (isComicFace(funcTitle[i])) {
                    if (fromType == null || fromType.contains("cartoonFace")) {
                        continue;
                    }
                }
                if (isGalriZa(funcTitle[i])) {
                    if (fromType == null || fromType.contains("galriza")) {
                        continue;
                    }
                }
                HomeVideoEditBean fc = new HomeVideoEditBean();
                // If the entry at i has no resource, the icon falls back to ic_banner_1.
                fc.setIcon(ta.getResourceId(i, R.mipmap.ic_banner_1));
                fc.setTitle(funcTitle[i]);
                banners.add(fc);
            }
        }
        // Releases the TypedArray after the loop, even when no titles were read.
        ta.recycle();
    }
}
