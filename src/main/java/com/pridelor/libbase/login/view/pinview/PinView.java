/*
 * The SMS-code boxes: one input of up to six digits; when all digits are typed the completion
 * listener gets the code.
 */
package com.pridelor.libbase.login.view.pinview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

public class PinView extends FrameLayout {

    /**
     * The length filter also uses this value, so the input never holds more than six characters.
     */
    public static final int PIN_LENGTH = 6;

    private final EditText input;
    private PinInputCallback completionListener;
    private int mode;

    public PinView(Context context) {
        this(context, null);
    }

    public PinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PIN_LENGTH)});
        // Spreads the digits 0.8 em apart so that they stand separately, like boxes.
        input.setLetterSpacing(0.8f);
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every change that leaves exactly six characters, so deleting a digit
                // and typing it again calls the listener a second time. With no listener set, the
                // code stays in the input for getText.
                if (s.length() == PIN_LENGTH && completionListener != null) {
                    completionListener.onPinEntered(s.toString());
                }
            }
        });
    }

    // 0: digits shown, otherwise hidden.
    public void setMode(int mode) {
        this.mode = mode;
        // The password variation masks the digits while keeping the number keypad, and any nonzero
        // mode hides them.
        input.setInputType(mode == 0 ? InputType.TYPE_CLASS_NUMBER
                : InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }

    public void setOnPinCompletionListener(PinInputCallback listener) {
        this.completionListener = listener;
    }

    public String getText() {
        return input.getText().toString();
    }

    public void setText(CharSequence text) {
        // Setting a six-character text here also reaches the completion listener through the
        // watcher.
        input.setText(text);
    }

    /**
     * An empty text never reaches six characters, so clearing does not fire the listener.
     */
    public void clear() {
        input.setText("");
    }
}
