/*
 * Declares an empty lifecycle ViewModel with no state or behaviour.
 */
package app.ui.similar.clean;

import androidx.lifecycle.ViewModel;

public class SimilarCleanViewModel extends ViewModel {

}
