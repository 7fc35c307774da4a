/*
 * Builds the ordered set of editing tabs for the make-video category screen from a string array
 * resource. It maps each label to the fragment that should back it. The fragment sets
 * defaultMusicFilePath and templateType before loadCategoryTabs runs, and the result is published
 * through the inherited categoryTabs live data.
 */
package app.media.video.feature.makevideo.category;

import android.app.Application;

import androidx.annotation.NonNull;

import com.pridelor.libvideo.R;

import java.util.LinkedHashMap;

import app.base.activity.BaseFragment;
import app.ui.filter.FilterFragment;
import app.music.list.MusicSelectFragment;
import video.template.category.ui.CategoryTabViewModel;

public class MakeVideoCategoryViewModel extends CategoryTabViewModel {
    /**
     * 音乐文件路径
     */
    public String defaultMusicFilePath;
    /**
     * Defaults to 0, which equals FILTER_TEMPLATE_TYPE, so the filter tab stays enabled when no
     * value was set.
     */
    public int templateType;

    public MakeVideoCategoryViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadCategoryTabs() {
        String[] array = getApplication().getResources().getStringArray(R.array.array_default_video_edit_category);

        // LinkedHashMap keeps the resource order as the tab order. A repeated label replaces the
        // earlier fragment but keeps its first position.
        LinkedHashMap<String, BaseFragment> linkedHashMap = new LinkedHashMap<>();
        for (String label : array) {
            // Matching is substring containment, not equality, and the filter check runs first. A
            // label contained in both strings therefore never becomes a music tab, and is dropped
            // outright for non-filter template types.
            if (getApplication().getString(R.string.make_video_filter).contains(label)) {
                // the filter tab is only offered for this template type
                if (templateType == MakeVideoCategoryFragment.FILTER_TEMPLATE_TYPE) {
                    linkedHashMap.put(label, FilterFragment.newInstance());
                }
            } else if (getApplication().getString(R.string.make_video_music).contains(label)) {
                linkedHashMap.put(label, MusicSelectFragment.newInstance(defaultMusicFilePath));
            }
        }
        // postValue may be called off the main thread and delivers the map to observers later. An
        // empty array still posts an empty map.
        categoryTabs.postValue(linkedHashMap);
    }
}
