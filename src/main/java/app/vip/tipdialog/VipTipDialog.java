/*
 * Shows a VIP reminder dialog whose layout is bound to VipTipViewModel and a click handler.
 * Confirming passes the host activity to VipEntryBanner's click handling and then closes the
 * dialog, while cancelling only closes it.
 */
package app.vip.tipdialog;

import com.pridelor.galriza.R;
import com.pridelor.libbase.paylibrary.VipEntryBanner;

import app.base.activity.PermissionDialogFragment;
import app.base.activity.ViewModelItem;
import app.galriza.config.store.RequestCodes;
import com.brivirix.photo.pro.BR;

public class VipTipDialog extends PermissionDialogFragment {
    public static VipTipDialog newInstance() {
        return new VipTipDialog();
    }

    private VipTipViewModel tipViewModel;

    @Override
    public ViewModelItem getDataBindingConfig() {
        // tipViewModel is assigned in initViewModel; if that has not run first, null is bound
        // under CODE_26.
        return new ViewModelItem(R.layout.vip_tip_dialog, RequestCodes.CODE_26, tipViewModel)
                .putExtra(BR.viewModel, new VipTipClickHandler());
    }

    @Override
    public void initViewModel() {
        tipViewModel = getFragmentViewModel(VipTipViewModel.class);
    }

    public class VipTipClickHandler {
        public void onConfirm() {
            new VipEntryBanner().handleClick(activity);
            dismiss();
        }

        public void onCancel() {
            dismiss();
        }
    }

    @Override
    public String getChinesePageName() {
        return "换脸开通vip提醒弹窗";
    }
}
