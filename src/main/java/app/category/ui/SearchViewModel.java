/*
 * Holds the search keyword that category fragments post. The constructor creates the LiveData, so
 * the field is not null after construction.
 */
package app.category.ui;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

public class SearchViewModel extends AndroidViewModel {
    public SearchViewModel(@NonNull Application application) {
        super(application);
        searchKeyword=new MutableLiveData<>();
    }

    public MutableLiveData<String> searchKeyword;
}
