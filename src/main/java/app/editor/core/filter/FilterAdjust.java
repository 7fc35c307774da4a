/*
 * The colour-mixing adjustments: the kinds of adjustment, the filter that carries them (one
 * ColorAdjustFilter for all of them, or a plain pass-through filter), and the Adjuster that turns
 * the 0..100 value of the seek bar into the value of the chosen adjustment on that filter.
 */
package app.editor.core.filter;

import android.content.Context;

import app.editor.filter.ColorAdjustFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class FilterAdjust {

    public enum FilterType {
        NONE, COLOR_MERGE, BRIGHTNESS, CONTRAST, WHITE_BALANCE, SATURATION, HUE, VIGNETTE, SHARPEN, EXPOSURE
    }

    public static class FilterFactory {
        public static GPUImageFilter create(Context context, FilterType type) {
            if (type == FilterType.NONE) {
                return new GPUImageFilter();
            }
            return new ColorAdjustFilter();
        }
    }

    /** Applies seek-bar values (0..100, 50 = unchanged for the centred kinds) to the filter. */
    public static class Adjuster {
        private final GPUImageFilter filter;
        private FilterType type = FilterType.NONE;

        public Adjuster(GPUImageFilter filter) {
            this.filter = filter;
        }

        public void setType(FilterType type) {
            this.type = type;
        }

        public FilterType getType() {
            return type;
        }

        public boolean canAdjust() {
            return filter instanceof ColorAdjustFilter && type != FilterType.NONE && type != FilterType.COLOR_MERGE;
        }

        public void setValue(int percentage) {
            if (!canAdjust()) {
                return;
            }
            ColorAdjustFilter adjust = (ColorAdjustFilter) filter;
            switch (type) {
                case BRIGHTNESS:
                    adjust.setBrightness(range(percentage, -0.5f, 0.5f));
                    break;
                case CONTRAST:
                    adjust.setContrast(range(percentage, 0.5f, 1.5f));
                    break;
                case WHITE_BALANCE:
                    adjust.setTemperature(range(percentage, 3000f, 7000f));
                    break;
                case SATURATION:
                    adjust.setSaturation(range(percentage, 0f, 2f));
                    break;
                case HUE:
                    adjust.setHue(range(percentage, 0f, 360f));
                    break;
                case VIGNETTE:
                    adjust.setVignetteStart(range(percentage, 0.75f, 0.3f));
                    break;
                case SHARPEN:
                    adjust.setSharpness(range(percentage, -2f, 2f));
                    break;
                case EXPOSURE:
                    adjust.setExposure(range(percentage, -1f, 1f));
                    break;
                default:
                    break;
            }
        }

        /** Maps 0..100 linearly onto start..end. */
        static float range(int percentage, float start, float end) {
            return start + (end - start) * percentage / 100f;
        }
    }
}
