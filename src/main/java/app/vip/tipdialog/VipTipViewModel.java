/*
 * Empty view model bound to the VIP tip dialog's layout; it holds no state.
 */
package app.vip.tipdialog;

import androidx.lifecycle.ViewModel;

public class VipTipViewModel extends ViewModel {
}
