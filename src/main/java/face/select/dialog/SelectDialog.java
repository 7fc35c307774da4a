/*
 * Full-width bottom sheet whose three layout buttons are routed through SelectHandler. Every
 * button dismisses the sheet. Choose-other and cancel then tell the listener, while the plain
 * dismiss button reports nothing. The listener is set by chaining setListener after newInstance
 * and is not kept across recreation.
 */
package face.select.dialog;

import android.view.Gravity;
import android.view.ViewGroup;

import com.pridelor.galriza.R;

import app.base.activity.PermissionDialogFragment;
import app.base.activity.ViewModelItem;
import com.brivirix.photo.pro.BR;

public class SelectDialog extends PermissionDialogFragment {

    public static SelectDialog newInstance() {
        return new SelectDialog();
    }

    /**
     * onCancel is sent only by the cancel button, not by onDismissClick or any other dismissal.
     */
    public interface SelectDialogListener {
        void onCancel();
        void onChooseOther();
    }

    private SelectDialogViewModel viewModel;

    private SelectDialogListener listener;

    public SelectDialog setListener(SelectDialogListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getTheme() {
        return R.style.Theme_Design_BottomSheetDialog;
    }

    @Override
    public String getChinesePageName() {
        return "换脸选择一张人像照弹窗";
    }

    @Override
    public void initViewModel() {
        viewModel = getFragmentViewModel(SelectDialogViewModel.class);
    }

    @Override
    public void onStart() {
        super.onStart();

        if (getDialog() != null) {
            // Widens the window after the base onStart so the sheet spans the screen width.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public ViewModelItem getDataBindingConfig() {
        return new ViewModelItem(R.layout.face_select_dialog, BR.model, viewModel)
                .putExtra(BR.viewModel, new SelectHandler());
    }

    public class SelectHandler {
        /**
         * Closes the sheet without telling the listener.
         */
        public void onDismissClick() {
            SelectDialog.this.dismiss();
        }

        public void onChooseOtherClick() {
            // The sheet is dismissed before the listener runs, so the dismissal is already
            // requested when the callback fires.
            SelectDialog.this.dismiss();
            if (listener != null) {
                listener.onChooseOther();
            }
        }

        public void onCancelClick() {
            SelectDialog.this.dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        }
    }
}
