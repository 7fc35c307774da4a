/*
 * A dialog fragment for entering a line of text, with a confirm button and a close button.
 * onCreateView inflates the layout and sets up the dialog window: transparent background, centred
 * gravity, and no cancel on an outside touch. onViewCreated then hands the view to initViews,
 * which binds the field and the buttons. onStart stretches the window to full screen, puts
 * defaultText into the field, and requests focus. Every way of closing the dialog, including the
 * keyboard auto-dismiss, passes through onDismiss, which tells the dismiss listener before the
 * superclass handles it.
 */
package app.textedit.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.rennelia.imagelibrary.R;
import com.rennelia.imagelibrary.view.KeyboardListenerEditText;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class AddTextDialog extends AppCompatDialogFragment {
    private OnAddTextListener addTextListener;
    private OnDismissListener onDismissListener;

    /**
     * Assigned only in initViews, so it is null until the view has been created, and onStart
     * relies on it being set by then.
     */
    private KeyboardListenerEditText editText;
    private String defaultText;
    /**
     * Read once in initViews, so setAutoDismiss must be called before the view is created to have
     * any effect.
     */
    private boolean autoDismiss;


    public int getLayoutId() {
        return R.layout.dialog_add_text;
    }
    public boolean isCanceledOnTouchOutside() {
        return false;
    }

    public int getGravity() {
        return Gravity.CENTER;
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onConfirmClick(View view) {
        // The listener gets the live field, not a copy of its text, and it runs before dismiss()
        // starts tearing the dialog down.
        if (addTextListener != null) addTextListener.onAddText(editText);
        dismiss();
    }


    public void initViews(View view, Bundle savedInstanceState) {
        editText = view.findViewById(R.id.et_text);
        // The keyboard listener is attached only when autoDismiss was set beforehand; otherwise
        // hiding the keyboard leaves the dialog open.
        if (autoDismiss) {
            // Close the dialog as soon as the keyboard reports being hidden
            editText.setmOnKeyboardListener(this::dismissNow);
        }
        ImageButton button = view.findViewById(R.id.ib_dialog_yes);
        button.setOnClickListener(this::onConfirmClick);

        ImageButton buttonClose = view.findViewById(R.id.ib_dialog_close);
        buttonClose.setOnClickListener(this::onCloseClick);

    }

    /**
     * The keyboard callback can arrive after the fragment's state is saved, and plain dismiss()
     * would throw at that point, so state loss is allowed here.
     */
    private void dismissNow() {
        dismissAllowingStateLoss();
    }



    @Override
    public int getTheme() {
        return R.style.edit_style_dialog_theme;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = null;
        // With a non-positive layout id, v stays null, no view is created, and onViewCreated and
        // initViews never run.
        if (getLayoutId() > 0) {
            v = inflater.inflate(getLayoutId(), container, false);
        }
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(isCanceledOnTouchOutside());

            Window window = getDialog().getWindow();
            if (window != null) {
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(getGravity());
            }
        }
        return v;
    }

    @Override
    public void onDismiss(@NonNull @NotNull DialogInterface dialog) {
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
        super.onDismiss(dialog);
    }


    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();

        if (dialog != null) {
            Window window = dialog.getWindow();
            // requireNonNull throws if the dialog has no window, unlike the null check on the
            // window in onCreateView.
            Objects.requireNonNull(window).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Runs on every start, so the field is reset each time the dialog comes back. A null or
        // empty default clears the field; for a default of "Hi" the text is set and the cursor
        // goes to position 2.
        if (!TextUtils.isEmpty(defaultText)) {
            editText.setText(defaultText);
            editText.setSelection(defaultText.length());
        } else {
            editText.setText("");
        }
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }

    public static AddTextDialog newInstance() {
        return new AddTextDialog();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        initViews(view, savedInstanceState);
    }

    public void setOnAddTextListener(OnAddTextListener addTextListener) {
        this.addTextListener = addTextListener;
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public void setDefaultText(String defaultText) {
        this.defaultText = defaultText;
    }

    public String getDefaultText() {
        return defaultText;
    }

    public EditText getEditText() {
        return editText;
    }

    public interface OnAddTextListener {
        void onAddText(TextView text);
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }
}
