/*
 * Empty view model that gives LimitNumDialog a binding variable without state.
 */
package app.galriza.limitnum;

import androidx.lifecycle.ViewModel;

/**
 * LimitNumDialog 的 ViewModel。
 */
public class LimitNumViewModel extends ViewModel {


    public LimitNumViewModel() {
    }
}
