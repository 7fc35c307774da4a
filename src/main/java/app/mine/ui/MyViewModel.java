/*
 * Empty ViewModel that gives MyFragment's layout a binding target with no state.
 */
package app.mine.ui;

import androidx.lifecycle.ViewModel;

public class MyViewModel extends ViewModel {
}
