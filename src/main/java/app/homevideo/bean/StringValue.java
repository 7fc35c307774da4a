/*
 * Mutable holder for a single string, settable through the constructor, the setter or the public
 * field.
 */
package app.homevideo.bean;

public class StringValue {
    public String value;

    public StringValue() {

    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public StringValue(String value) {
        this.value = value;
    }
}
