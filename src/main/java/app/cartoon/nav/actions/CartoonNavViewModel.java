/*
 * An empty ViewModel with no state of its own; it only inherits lifecycle handling from ViewModel.
 */
package app.cartoon.nav.actions;

import androidx.lifecycle.ViewModel;

public class CartoonNavViewModel extends ViewModel {
}
