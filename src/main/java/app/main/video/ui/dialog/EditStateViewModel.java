/*
 * Fragment-scoped view model whose only state is a public selected position; MusicSelectDialog
 * binds it as the layout's viewModel.
 */
package app.main.video.ui.dialog;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class EditStateViewModel extends AndroidViewModel {

    public int selectedPosition;

    public EditStateViewModel(@NonNull Application application) {
        super(application);
    }
}
