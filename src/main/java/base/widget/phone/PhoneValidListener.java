package base.widget.phone;

/**
 * Told whenever the typed phone number changes, with whether it is a complete mobile number.
 */
public interface PhoneValidListener {
    void onValidChanged(String phone, boolean isValid);
}
