/*
 * Empty view model that the select dialog passes to its layout.
 */
package face.select.dialog;

import androidx.lifecycle.ViewModel;

public class SelectDialogViewModel extends ViewModel {

}
