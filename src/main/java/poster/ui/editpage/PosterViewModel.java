/*
 * Android view model bound to the application context that holds no state of its own.
 */
package poster.ui.editpage;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class PosterViewModel  extends AndroidViewModel {



    public PosterViewModel(@NonNull Application application) {
        super(application);

    }
}
