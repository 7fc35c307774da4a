/*
 * A bare view model scoped to the make-video home page, passing the application context up.
 */
package app.makevideo.home;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class MakeVideoHomeViewModel extends AndroidViewModel {

    public MakeVideoHomeViewModel(@NonNull Application application) {
        super(application);
    }
}
