/*
 * Dialog bound to a layout with a close handler, whose listener's onConfirm fires from
 * onDestroyView. Because of that, every way the view goes away counts as a confirmation to the
 * host, whether the close button or any other dismissal.
 */
package face.feature.dialog;

import com.pridelor.galriza.R;

import app.base.activity.PermissionDialogFragment;
import app.base.activity.ViewModelItem;
import com.brivirix.photo.pro.BR;

public class FeatureDialog extends PermissionDialogFragment {

    public static FeatureDialog newInstance() {
        return new FeatureDialog();
    }

    public interface FeatureDialogListener {
        void onConfirm();
    }

    private FeatureDialogViewModel viewModel;

    private FeatureDialogListener listener;

    public FeatureDialog setListener(FeatureDialogListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public ViewModelItem getDataBindingConfig() {
        // The close handler is the layout's viewModel variable; the layout has no vm variable.
        return new ViewModelItem(R.layout.face_feature_dialog, BR.vm, viewModel)
                .putExtra(BR.viewModel, new FeatureCloseHandler());
    }

    @Override
    public void initViewModel() {
        viewModel = getFragmentViewModel(FeatureDialogViewModel.class);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (listener != null) {
            // Runs on every teardown, not only on a button press, so the host must accept it after
            // a plain close.
            listener.onConfirm();
        }
    }

    @Override
    public String getChinesePageName() {
        return "换脸照片提示弹窗";
    }

    public class FeatureCloseHandler {

        public void onClose() {
            FeatureDialog.this.dismiss();
        }
    }
}
