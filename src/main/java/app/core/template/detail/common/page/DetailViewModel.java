/*
 * Empty AndroidViewModel that the detail fragment creates per fragment and hands to its
 * data-binding config.
 */
package app.core.template.detail.common.page;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class DetailViewModel extends AndroidViewModel {
    public DetailViewModel(@NonNull Application application) {
        super(application);
    }
}
