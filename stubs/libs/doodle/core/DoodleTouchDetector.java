// Replacement of the Doodle library's touch detector (library not served by the registry): hands one-finger
// touches of the doodle view to the gesture handler.
package libs.doodle.core;

import android.content.Context;
import android.view.MotionEvent;

public class DoodleTouchDetector {
    private final SelectionTouchDetector gestures;

    public DoodleTouchDetector(Context context, SelectionTouchDetector gestures) {
        this.gestures = gestures;
    }

    void attach(DoodleView view) {
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                gestures.onDown(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                gestures.onMove(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                gestures.onUp(event.getX(), event.getY());
                return true;
            default:
                return false;
        }
    }
}
