/*
 * Empty view model that the feature dialog passes to its layout.
 */
package face.feature.dialog;

import androidx.lifecycle.ViewModel;

public class FeatureDialogViewModel extends ViewModel {
}
