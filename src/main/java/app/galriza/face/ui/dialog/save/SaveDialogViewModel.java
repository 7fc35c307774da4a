/*
 * Empty view model that the save dialog binds to its layout.
 */
package app.galriza.face.ui.dialog.save;

import androidx.lifecycle.ViewModel;

public class SaveDialogViewModel extends ViewModel {
}
