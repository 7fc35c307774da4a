/*
 * Reads the category titles from a string array resource and posts them in resource order to the
 * categories LiveData; defaultCategory holds the tab index the category fragment opens at.
 */
package app.music.list;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libvideo.R;

import java.util.ArrayList;
import java.util.List;

public class MusicCategoryViewModel extends AndroidViewModel {

    public int defaultCategory;

    public MutableLiveData<List<String>> categories = new MutableLiveData<>();

    public MusicCategoryViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadCategories() {
        String[] mCategories = getApplication().getResources().getStringArray(R.array.array_music_category);
        List<String> ls = new ArrayList<>();
        for(String category : mCategories) {
            ls.add(category);
        }
        // postValue delivers the list later, on the main thread.
        categories.postValue(ls);
    }
}
