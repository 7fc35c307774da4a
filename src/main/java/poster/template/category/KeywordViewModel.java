/*
 * Activity-shared holder for the trimmed search keyword that BaseCategoryFragment posts when its
 * title text is tapped.
 */
package poster.template.category;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

public class KeywordViewModel extends AndroidViewModel {
    public MutableLiveData<String> searchKeyword = new MutableLiveData<>();

    public KeywordViewModel(@NonNull Application application) {
        super(application);
    }
}
