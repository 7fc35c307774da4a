/*
 * The movement a cut-out person makes in an animated template: a gentle, endless pulse about its
 * centre. Each call gives a new animation, so every sticker and the export run their own.
 */
package app.editor.core.util.template;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class AnimationConfig {

    private static final AnimationConfig INSTANCE = new AnimationConfig();

    private static final long PULSE_MS = 600;
    private static final float PULSE_SCALE = 1.05f;

    public static AnimationConfig getInstance() {
        return INSTANCE;
    }

    public Animation getAnimation() {
        ScaleAnimation pulse = new ScaleAnimation(1f, PULSE_SCALE, 1f, PULSE_SCALE,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pulse.setDuration(PULSE_MS);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(Animation.INFINITE);
        return pulse;
    }
}
