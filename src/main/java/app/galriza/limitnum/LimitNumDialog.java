/*
 * Dialog whose title shows the count given to newInstance. That count is kept in the arguments, so
 * a dialog recreated after rotation or process restore still has it, and reaches the view only in
 * onViewCreated, where it is formatted into limit_num_title. The layout gets the view model and a
 * ButtonHandler through getDataBindingConfig, and both buttons close the dialog.
 */
package app.galriza.limitnum;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.base.activity.PermissionDialogFragment;
import app.base.activity.ViewModelItem;
import com.brivirix.photo.pro.BR;
import app.databinding.LimitNumDialogBinding;

import com.pridelor.galriza.R;
import com.pridelor.libbase.paylibrary.VipEntryBanner;

/**
 * 限制数量弹窗。
 * <p>
 * 显示换脸数量上限，确认后进入 VIP 支付流程。
 *
 * @see ViewModelItem          数据绑定配置
 * @see VipEntryBanner     VIP支付跳转
 */
public class LimitNumDialog extends PermissionDialogFragment {

    private static final String KEY_LIMIT_NUM = "limitNum";

    private LimitNumViewModel viewModel;
    private LimitNumDialogBinding binding;

    /**
     * Also kept in the arguments under KEY_LIMIT_NUM, from which onViewCreated reads it, so a dialog
     * recreated through the empty constructor shows the same count.
     */
    private int limitNum;

    public LimitNumDialog() {
    }

    public static LimitNumDialog newInstance(int limitNum) {
        LimitNumDialog dialog = new LimitNumDialog();
        dialog.setLimitNum(limitNum);
        return dialog;
    }

    public void setLimitNum(int limitNum) {
        this.limitNum = limitNum;
        setArgument(KEY_LIMIT_NUM, limitNum);
    }

    /**
     * Each call builds a new ButtonHandler, bound under HANDLER_CODE next to the view model under
     * VIEW_MODEL_CODE.
     */
    @Override
    public ViewModelItem getDataBindingConfig() {
        return new ViewModelItem(R.layout.limit_num_dialog, BR.viewModel, viewModel)
                .putExtra(BR.click, new ButtonHandler());
    }

    @Override
    public void initViewModel() {
        viewModel = getFragmentViewModel(LimitNumViewModel.class);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast holds because the base class inflates limit_num_dialog, the layout named in
        // getDataBindingConfig.
        binding = (LimitNumDialogBinding) getBinding();

        //显示具体数字
        String content = String.format(activity.getString(R.string.limit_num_title), String.valueOf(getIntArgument(KEY_LIMIT_NUM)));
        // With limitNum 3 the format gets the string "3", so the template's placeholder must
        // accept a string such as %s. A %d placeholder would throw.
        binding.titleText.setText(content);
    }

    @Override
    public String getChinesePageName() {
        return "换脸数量限制弹窗";
    }

    public class ButtonHandler {
        public void onConfirm() {
            // The payment flow is started from the host activity first, and the dialog then closes
            // either way.
            new VipEntryBanner().handleClick(activity);
            dismiss();
        }

        public void onCancel() {
            dismiss();
        }
    }
}
