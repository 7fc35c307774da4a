/*
 * Shows a permission hint dialog whose content depends on a "type" argument and reports the result
 * through two listener interfaces. newInstance stores the type, and initView reads it back, fills
 * the icon, title and text for the notification type, and wires the confirm and close views.
 * Confirming sets the confirmed flag before dismissing, so the later onDismiss call can tell a
 * confirmed close from a plain one. Only a plain one reaches the dismiss listener. Touches outside
 * the dialog never cancel it.
 */
package app.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pririren.photo.pro.R;

import app.base.activity.PermissionDialogFragment;

public class PermissionHintDialog extends PermissionDialogFragment {

    public static String TYPE_NOTIFICATION = "NOTIFICATION";
    public static String TYPE_OVER = "OVER";
    public static String TYPE_BACK = "BACK";
    private String type = TYPE_NOTIFICATION;
    private OnConfirmListener confirmListener;
    private OnDismissListener dismissListener;
    /**
     * Set in onConfirm before the dismiss starts, so that onDismiss already sees true when it runs
     * for a confirmed close.
     */
    private boolean confirmed;

    /**
     * Stores the type under the "type" key, which initView reads back with getStringArgument.
     */
    public static PermissionHintDialog newInstance(String type) {
        PermissionHintDialog hintDialogFragment = new PermissionHintDialog();
        hintDialogFragment.setArgument("type", type);
        return hintDialogFragment;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        this.type = getStringArgument("type");
        if (type == null) {
            dismiss();
        }
        TextView tv = view.findViewById(R.id.tv_hint);
        TextView hintTv = view.findViewById(R.id.tv_title);
        ImageView imageView = view.findViewById(R.id.iv_icon);
        ImageView ivClose = view.findViewById(R.id.iv_close);
       // Only the notification type sets icon, title and text; for OVER, BACK or any other value
       // the layout's own content stays as it is.
       if (TYPE_NOTIFICATION.equals(type)) {
            imageView.setImageResource(R.mipmap.ic_dialog_permission_notification);
            tv.setText(getResources().getString(R.string.permission_notification_hint));
            hintTv.setText(getResources().getString(R.string.dialog_permission_title_notification));
        }  
        view.findViewById(R.id.tv_sure).setOnClickListener(this::onConfirm);
        // The close icon dismisses without setting confirmed, so onDismiss passes this close on to
        // the dismiss listener.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        
    }

    /**
     * The confirm listener runs before the dismiss, and the flag is set first so the dismiss
     * listener is skipped for this close.
     */
    private void onConfirm(View view) {
        confirmed = true;
        if (confirmListener != null) {
            confirmListener.onConfirm();
        }
        dismissAllowingStateLoss();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_public_permisson;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Only report a plain dismissal, not one caused by confirming
        if (!confirmed && dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return false;
    }

    public void setConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
