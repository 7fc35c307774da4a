/*
 * Stateless view model bound to FaceTipDialog's layout as its binding variable.
 */
package app.galriza.facetip;

import androidx.lifecycle.ViewModel;

/**
 * FaceTipDialog 的 ViewModel。
 */
public class FaceTipViewModel extends ViewModel {
    public FaceTipViewModel() {
        // 该弹窗无需额外数据
    }
}
