/*
 * Maps animation progress onto a zigzag: it starts at 0.5, rises to 1.0 at 0.3, falls to 0.0 at
 * 0.6 and climbs back to 0.5 at 1.0. Negative or NaN input returns 0.5.
 */
package app.animation;

import android.view.animation.Interpolator;

public class ZigzagInterpolator implements  Interpolator {
    @Override
    public float getInterpolation(float input) {
        if(0 <= input && input < 0.3f){
            return (5f/3f) * input + 0.5f;
        }
        else if(0.3f <= input && input < 0.6f){
            return (-10f/3f) * input + 2f;
        }
        else if(0.6f <= input){
            return (5f/4f) * input - 0.75f;
        }

        return 0.5f;
    }
}
