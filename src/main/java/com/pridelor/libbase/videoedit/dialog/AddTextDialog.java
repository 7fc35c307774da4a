/*
 * A full-screen text-entry dialog that cannot be dismissed by tapping outside it: it shows any
 * preset text in the input field when it starts, gives the field focus, and on confirm hands the
 * field itself to the registered listener before closing.
 */
package com.pridelor.libbase.videoedit.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pridelor.libbase.videoedit.R;

import java.util.Objects;

/**
 * 输入文字的弹框
 */
public class AddTextDialog extends BaseDialogFragment {

    /**
     * Assigned only in initView, so it stays null, and so does getEditText(), until the dialog's
     * view has been created.
     */
    private EditText editText;
    private OnTextConfirmListener listener;
    /**
     * Preset text stored by setText; onStart copies it into the field, and edits made in the field
     * are never written back here.
     */
    private String text;

    public static AddTextDialog newInstance() {
        return new AddTextDialog();
    }

    @Override
    public int getTheme() {
        return R.style.qnet_video_edit_edit_style_dialog_theme;
    }

    @Override
    public boolean shouldCancelOnTouchOutside() {
        return false;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.video_edit_dialog_add_text;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() can be null when the fragment is not shown as a dialog, so the full-screen
        // layout is applied only when a dialog exists.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            Objects.requireNonNull(window).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }

        // With preset text the cursor goes to its end (for example, "abc" puts the cursor at 3);
        // otherwise the field is cleared so earlier input does not remain.
        if (!TextUtils.isEmpty(text)){
            editText.setText(text);
            editText.setSelection(text.length());
        } else {
            editText.setText("");
        }
        editText.setFocusable(true);//设置输入框可聚集
        editText.setFocusableInTouchMode(true);//设置触摸聚焦
        editText.requestFocus();//请求焦点
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        editText = view.findViewById(R.id.et_text);
        ImageButton confirmBtn = view.findViewById(R.id.ib_dialog_yes);
        confirmBtn.setOnClickListener(this::onConfirmClick);

        ImageButton closeBtn = view.findViewById(R.id.ib_dialog_close);
        closeBtn.setOnClickListener(this::onCloseClick);
    }

    private void onConfirmClick(View v){
        // The listener receives the EditText rather than a String, so it reads the current text
        // itself; the dialog closes whether or not a listener is set.
        if (listener != null) {
            listener.onTextConfirmed(editText);
        }
        dismiss();
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    public interface OnTextConfirmListener {
        void onTextConfirmed(TextView editText);
    }

    public void setListener(OnTextConfirmListener listener) {
        this.listener = listener;
    }

    public EditText getEditText() {
        return editText;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
