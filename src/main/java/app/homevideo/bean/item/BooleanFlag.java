/*
 * Base class carrying one public boolean, false until setValue changes it.
 */
package app.homevideo.bean.item;

public class BooleanFlag {
    public boolean value;

    public BooleanFlag(){
        this.value = false;
    }

    public void setValue(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }


}
