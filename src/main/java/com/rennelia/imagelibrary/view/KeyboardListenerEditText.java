/*
 * An EditText that tells its listener when the user closes the soft keyboard with the back key,
 * so the text dialog around it can close together with the keyboard.
 */
package com.rennelia.imagelibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class KeyboardListenerEditText extends AppCompatEditText {

    public interface OnKeyboardListener {
        void onKeyboardHidden();
    }

    private OnKeyboardListener listener;

    public KeyboardListenerEditText(Context context) {
        super(context);
    }

    public KeyboardListenerEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardListenerEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setmOnKeyboardListener(OnKeyboardListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && listener != null) {
            listener.onKeyboardHidden();
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
