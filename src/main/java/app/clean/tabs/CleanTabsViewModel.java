/*
 * An empty fragment-scoped view model that the tabs screen binds into its layout.
 */
package app.clean.tabs;

import androidx.lifecycle.ViewModel;

public class CleanTabsViewModel extends ViewModel {

    public CleanTabsViewModel() {
    }

}
