/*
 * Formats a typed mobile number as 3-4-4 digit groups ("138 1234 5678") and tells the listener the
 * plain number and whether it is complete (11 digits starting with 1).
 */
package base.widget.phone;

import android.text.Editable;
import android.text.TextWatcher;

public class PhoneTextWatcher implements TextWatcher {

    private PhoneValidListener listener;
    /**
     * Set only while afterTextChanged rewrites the text itself, so the change event that rewrite
     * fires returns at once instead of formatting again.
     */
    private boolean formatting;

    public void setOnPhoneValidListener(PhoneValidListener listener) {
        this.listener = listener;
    }

    // The number without the spaces the formatting added.
    public String normalizePhone(String text) {
        return text == null ? "" : text.replace(" ", "");
    }

    /**
     * Gives the same result as normalizePhone.
     */
    public String normalize(String text) {
        return normalizePhone(text);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        // Strips the spaces added by the last pass before regrouping, so "1381 234" becomes
        // "1381234".
        String digits = normalizePhone(s.toString());
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // A space goes before the 4th and 8th characters: "13812345678" becomes "138 1234
            // 5678"; anything past the 11th stays in the last group.
            if (i == 3 || i == 7) {
                formatted.append(' ');
            }
            formatted.append(digits.charAt(i));
        }
        // Replacing only when the text differs keeps an already formatted number from being
        // rewritten.
        if (!formatted.toString().equals(s.toString())) {
            formatting = true;
            s.replace(0, s.length(), formatted);
            formatting = false;
        }
        if (listener != null) {
            // Runs on every edit, including the guarded one. Valid means exactly 11 characters
            // once spaces are removed, starting with 1; other non-digits are not filtered out.
            listener.onValidChanged(digits, digits.length() == 11 && digits.startsWith("1"));
        }
    }
}
