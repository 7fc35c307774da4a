/*
 * Holds the current search keyword for observers. BaseCategoryTabFragment gets it as an activity
 * view model and posts the trimmed title text into it when the title is tapped.
 */
package video.template.category.ui;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

public class SearchViewModel extends AndroidViewModel {
    public MutableLiveData<String> searchKeyword = new MutableLiveData<>();
    public SearchViewModel(@NonNull Application application) {
        super(application);
    }
}
