/*
 * Reusable two-button confirmation dialog. Callers create it with newInstance, set the optional
 * title, hint, confirm-button text, confirm-button color and listener through setters, and then
 * show it. When initView runs, it looks up the views in the layout, wires both buttons and copies
 * any non-empty configured values onto them, so the setters only take effect if called before that
 * point. Confirm runs the listener, if one is set, and then dismisses; cancel only dismisses. The
 * configured values live in plain fields, not in the arguments bundle.
 */
package com.pridelor.libbase.login.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridelor.libbase.login.R;

import app.base.activity.PermissionDialogFragment;

public class ConfirmDialog extends PermissionDialogFragment {
    public TextView titleView, hintView, cancelView, sureView;
    public View centerLine;
    private ConfirmListener confirmListener;
    /**
     * Zero means unset: initView then keeps the layout's color, so a color whose int value is 0
     * can never be applied.
     */
    public int textColor;
    public String titleText;
    public String hintText;
    public String sureText;

    public static ConfirmDialog newInstance() {
        ConfirmDialog instace = new ConfirmDialog();
        return instace;
    }

    @Override
    public void initView(View view, Bundle bundle) {
        titleView = view.findViewById(R.id.tv_title);
        hintView = view.findViewById(R.id.tv_hint);
        cancelView = view.findViewById(R.id.tv_cancle);
        sureView = view.findViewById(R.id.tv_sure);
        centerLine = view.findViewById(R.id.view_center_line);
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                // Dismissal comes after the callback, so the listener runs while the dialog is
                // still attached. The state-loss variant avoids an exception when the host's state
                // has already been saved.
                dismissAllowingStateLoss();
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        // Null or empty strings are skipped, which leaves the layout's default text in place.
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
        }
        if (!TextUtils.isEmpty(hintText)) {
            hintView.setText(hintText);
        }
        if(textColor != 0){
            sureView.setTextColor(textColor);
        }
        if(!TextUtils.isEmpty(sureText)){
            sureView.setText(sureText);
        }
    }

    public void setHintText(String hintText){
        this.hintText = hintText;
    }

    public void setTitleText(String text){
        this.titleText = text;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_unbind_confirm;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public interface ConfirmListener {
        void onConfirm();
    }
    public void setSureText(String sureText){
        this.sureText = sureText;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }
}
