package app.module.facedetect.sdk.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lormerex.facedetect.sdk.R;

/**
 * Typed view holder for the dialog_full_body layout: the reminder text and the confirm button,
 * bound to the dialog's view model and its confirm handler.
 */
public abstract class FullBodyDialogBinding extends ViewDataBinding {
	public final TextView messageText;

	public final Button confirmButton;

	@Bindable
	public fullbody.dialog.FullBodyViewModel viewModel;

	@Bindable
	public fullbody.dialog.FullBodyDialog.ConfirmClick listener;

	public FullBodyDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
			TextView messageText, Button confirmButton) {
		super(_bindingComponent, _root, _localFieldCount);
		this.messageText = messageText;
		this.confirmButton = confirmButton;
	}

	public abstract void setViewModel(@Nullable fullbody.dialog.FullBodyViewModel viewModel);

	public abstract void setListener(@Nullable fullbody.dialog.FullBodyDialog.ConfirmClick listener);
}
