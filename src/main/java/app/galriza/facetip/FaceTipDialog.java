/*
 * Reminder dialog that can be left only through its confirm button, because back presses and
 * outside touches are refused. The caller chains setListener after newInstance. The layout's
 * ConfirmHandler calls that listener if one is set, then dismisses.
 */
package app.galriza.facetip;

import app.base.activity.PermissionDialogFragment;
import app.base.activity.ViewModelItem;
import com.brivirix.photo.pro.BR;

import com.pridelor.galriza.R;

/**
 * 换脸隐私提醒弹窗。
 * <p>
 * 通过 {@link ConfirmListener} 回调确认结果。
 *
 * @see ViewModelItem          数据绑定配置
 */
public class FaceTipDialog extends PermissionDialogFragment {

    private FaceTipViewModel viewModel;

    public FaceTipDialog() {
    }

    public static FaceTipDialog newInstance() {
        return new FaceTipDialog();
    }

    public interface ConfirmListener {
        void onConfirm();
    }

    /**
     * Held only by this instance. A recreated dialog has no listener, so confirming just dismisses
     * it.
     */
    private ConfirmListener listener;

    public FaceTipDialog setListener(ConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public ViewModelItem getDataBindingConfig() {
        return new ViewModelItem(R.layout.face_tip_dialog, BR.model, viewModel)
                .putExtra(BR.viewModel, new ConfirmHandler());
    }

    @Override
    public void initViewModel() {
        viewModel = getFragmentViewModel(FaceTipViewModel.class);
    }

    @Override
    public boolean isBackPressEnabled() {
        //不允许出BACK
        return false;
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    public String getChinesePageName() {
        return "换脸隐私提醒弹窗";
    }

    public class ConfirmHandler {
        /**
         * The listener runs before dismiss, so the callback starts while the dialog is still
         * showing.
         */
        public void onConfirmClicked() {
            if (listener != null) {
                listener.onConfirm();
            }
            dismiss();
        }
    }
}
