// Replacement for the Doodle library's touch detector: hands the finger's down, move and up, in picture coordinates, to the stroke gesture listener.
package libs.doodle.core;

import android.content.Context;
import android.view.MotionEvent;

public class DoodleTouchDetector {

    private final SelectionTouchDetector gestureListener;

    public DoodleTouchDetector(Context context, SelectionTouchDetector gestureListener) {
        this.gestureListener = gestureListener;
    }

    boolean onTouchEvent(MotionEvent event, float x, float y) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                gestureListener.onDown(x, y);
                return true;
            case MotionEvent.ACTION_MOVE:
                gestureListener.onMove(x, y);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                gestureListener.onUp(x, y);
                return true;
            default:
                return true;
        }
    }
}
