/*
 * Fragment-scoped model with no state of its own, bound to the layout's vm variable.
 */
package app.video.detail;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class VideoDetailViewModel extends AndroidViewModel {
    public VideoDetailViewModel(@NonNull Application application) {
        super(application);
    }
}
