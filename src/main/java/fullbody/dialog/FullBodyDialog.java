/*
 * Shows the full-body reminder dialog and sends its confirm action to a caller-supplied Callback.
 * getDataBindingConfig binds the dialog_full_body layout to the view model and a ConfirmClick
 * handler under keys from FaceDetectCodes. A click on the layout calls ConfirmClick.onConfirm,
 * which uses the callback last passed to setCallback. getDataBindingConfig reads viewModel when it
 * is called, so initViewModel has to run first or the binding gets null.
 */
package fullbody.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lormerex.facedetect.sdk.R;

import app.base.activity.PermissionDialogFragment;
import app.base.activity.ViewModelItem;
import app.module.facedetect.sdk.databinding.FullBodyDialogBinding;
import com.brivirix.photo.pro.BR;

public class FullBodyDialog extends PermissionDialogFragment {

    /**
     * Takes no arguments; the callback is attached afterwards through setCallback.
     */
    public static FullBodyDialog newInstance() {
        FullBodyDialog result = new FullBodyDialog();
        return result;
    }

    public interface Callback {
        void onConfirm();
    }

    private FullBodyViewModel viewModel;
    private FullBodyDialogBinding binding;
    private Callback callback;

    public Callback getCallback() {
        return callback;
    }

    @Override
    public String getChinesePageName() {
        return "全身照提醒弹框";
    }

    @Override
    public ViewModelItem getDataBindingConfig() {
        return new ViewModelItem(
                R.layout.dialog_full_body
                , BR.viewModel
                , this.viewModel
        )
                .putExtra(BR.listener, new ConfirmClick())
                ;
    }

    @Override
    public void initViewModel() {
        this.viewModel = getFragmentViewModel(FullBodyViewModel.class);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast holds only while the base class binds the dialog_full_body layout named in
        // getDataBindingConfig.
        this.binding = (FullBodyDialogBinding) getBinding();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * As an inner class it reads the dialog's callback field at click time, so a callback set
     * after binding still receives the click. A confirm with no callback set does nothing.
     */
    public class ConfirmClick{
        public void onConfirm(){
            if(FullBodyDialog.this.callback != null){
                FullBodyDialog.this.callback.onConfirm();
            }
        }
    }
}
