/*
 * Empty ViewModel that the full-body dialog hands to its layout binding.
 */
package fullbody.dialog;

import androidx.lifecycle.ViewModel;

public class FullBodyViewModel extends ViewModel {
}
