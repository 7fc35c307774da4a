package app.screenshot.clean;

import androidx.lifecycle.ViewModel;

/**
 * A ViewModel with no state or behavior beyond what ViewModel provides.
 */
public class CleanViewModel extends ViewModel {
}
