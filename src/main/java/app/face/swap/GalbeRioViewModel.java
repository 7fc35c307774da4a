/*
 * Fragment-scoped AndroidViewModel for the face-swap screen; apart from the application reference
 * it holds no state and has no logic.
 */
package app.face.swap;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class GalbeRioViewModel extends AndroidViewModel {

    private static final String KEY_NAME = "CC33yy";

    public GalbeRioViewModel(@NonNull Application application) {
        super(application);
    }

}
