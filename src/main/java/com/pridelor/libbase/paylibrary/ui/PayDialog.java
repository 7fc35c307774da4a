/*
 * A dialog fragment that shows the chosen plan's title and price and turns a tap on one of three
 * rows into a pay-type code. The host calls setVipOption and setOnPayTypeSelected before showing
 * it. A tap dismisses the dialog and then hands the code, with the same option, back to the
 * listener.
 */
package com.pridelor.libbase.paylibrary.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pridelor.libbase.paylibrary.R;

/**
 * Lets the user choose how to pay for the selected plan: Alipay (0), WeChat Pay (1) or a QR code (2).
 */
public class PayDialog extends DialogFragment {
    public static final int PAY_ALI = 0;
    public static final int PAY_WX = 1;
    public static final int PAY_QRCODE = 2;

    private PayExecuteActivity.VipOption vipOption;
    private OnPayTypeSelected onPayTypeSelected;

    public static PayDialog newInstance() {
        return new PayDialog();
    }

    public void setVipOption(PayExecuteActivity.VipOption vipOption) {
        this.vipOption = vipOption;
    }

    public void setOnPayTypeSelected(OnPayTypeSelected onPayTypeSelected) {
        this.onPayTypeSelected = onPayTypeSelected;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qnet_dialog_pay, container, false);
        TextView title = view.findViewById(R.id.tv_pay_dialog_title);
        // Without an option the title keeps the text from the layout; with one it reads the plan
        // title, two spaces, then the price formatted by the qnet_pay_price string.
        if (vipOption != null) {
            title.setText(vipOption.getTitle() + "  " + getString(R.string.qnet_pay_price, vipOption.getPrice()));
        }
        view.findViewById(R.id.tv_pay_ali).setOnClickListener(v -> select(PAY_ALI));
        view.findViewById(R.id.tv_pay_wx).setOnClickListener(v -> select(PAY_WX));
        view.findViewById(R.id.tv_pay_qrcode).setOnClickListener(v -> select(PAY_QRCODE));
        return view;
    }

    private void select(int payType) {
        // Dismisses with state loss allowed, so a tap after the host has saved its state does not
        // throw; with a null listener the tap only closes the dialog.
        dismissAllowingStateLoss();
        if (onPayTypeSelected != null) {
            onPayTypeSelected.onSelected(payType, vipOption);
        }
    }

    public interface OnPayTypeSelected {
        void onSelected(int payType, PayExecuteActivity.VipOption option);
    }
}
