/*
 * The kinds of filter of the editor (the colour-mixing adjustments and the lookup-table filters),
 * the filter that carries the adjustments (one ColorAdjustFilter for all of them, or a plain
 * pass-through filter), and the Adjuster that turns the 0..100 value of the seek bar into the
 * value of the chosen adjustment, or the strength of a lookup filter.
 */
package app.editor.core.filter;

import android.content.Context;

import app.editor.filter.ColorAdjustFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;

/**
 * Holds three parts: the filter kinds, a factory that picks a GPU filter for a kind, and an
 * adjuster that turns seek-bar values into settings on that filter.
 */
public class FilterAdjust {

    public enum FilterType {
        /**
         * NONE and COLOR_MERGE are kinds that the seek bar cannot adjust (see `canAdjust`); the
         * other names on this line each have a case in `setValue`.
         */
        NONE, COLOR_MERGE, BRIGHTNESS, CONTRAST, WHITE_BALANCE, SATURATION, HUE, VIGNETTE, SHARPEN, EXPOSURE,
        /**
         * The lookup kinds. `FilterFactory` gives them a `ColorAdjustFilter` too, so for such a
         * filter `setValue` reaches the default case and changes nothing.
         */
        LOOKUP_ANTIQUE,
        LOOKUP_A_ONE,
        LOOKUP_A_THREE,
        LOOKUP_A_TWO,
        LOOKUP_BRIGHT,
        LOOKUP_BW_FOUR,
        LOOKUP_BW_ONE,
        LOOKUP_BW_THREE,
        LOOKUP_BW_TWO,
        LOOKUP_B_FIVE,
        LOOKUP_B_FOUR,
        LOOKUP_B_ONE,
        LOOKUP_B_THREE,
        LOOKUP_B_TWO,
        LOOKUP_CH_FIVE,
        LOOKUP_CH_FOUR,
        LOOKUP_CH_ONE,
        LOOKUP_CH_SEVEN,
        LOOKUP_CH_SIX,
        LOOKUP_CH_THREE,
        LOOKUP_CH_TWO,
        LOOKUP_CIRCUS,
        LOOKUP_COCOA,
        LOOKUP_DARK,
        LOOKUP_DEW,
        LOOKUP_D_FIVE,
        LOOKUP_D_FOUR,
        LOOKUP_D_ONE,
        LOOKUP_D_SEVEN,
        LOOKUP_D_SIX,
        LOOKUP_D_THREE,
        LOOKUP_D_TWO,
        LOOKUP_FL_FIVE,
        LOOKUP_FL_FOUR,
        LOOKUP_FL_ONE,
        LOOKUP_FL_THREE,
        LOOKUP_FL_TWO,
        LOOKUP_F_FIVE,
        LOOKUP_F_FOUR,
        LOOKUP_F_ONE,
        LOOKUP_F_SIX,
        LOOKUP_F_THREE,
        LOOKUP_F_TWO,
        LOOKUP_GINKGO,
        LOOKUP_GOLD,
        LOOKUP_GRAPE,
        LOOKUP_HARVEST,
        LOOKUP_IK_FIVE,
        LOOKUP_IK_FOUR,
        LOOKUP_IK_ONE,
        LOOKUP_IK_THREE,
        LOOKUP_IK_TWO,
        LOOKUP_LATTE,
        LOOKUP_LOMO,
        LOOKUP_LO_FIVE,
        LOOKUP_LO_FOUR,
        LOOKUP_LO_ONE,
        LOOKUP_LO_SIX,
        LOOKUP_LO_THREE,
        LOOKUP_LO_TWO,
        LOOKUP_MEMO,
        LOOKUP_M_FIVE,
        LOOKUP_M_FOUR,
        LOOKUP_M_ONE,
        LOOKUP_M_THREE,
        LOOKUP_M_TWO,
        LOOKUP_NATURA,
        LOOKUP_N_ONE,
        LOOKUP_N_THREE,
        LOOKUP_N_TWO,
        LOOKUP_PINK,
        LOOKUP_P_FOUR,
        LOOKUP_P_ONE,
        LOOKUP_P_THREE,
        LOOKUP_P_TWO,
        LOOKUP_RM_FIVE,
        LOOKUP_RM_FOUR,
        LOOKUP_RM_ONE,
        LOOKUP_RM_THREE,
        LOOKUP_RM_TWO,
        LOOKUP_SE_FIVE,
        LOOKUP_SE_FOUR,
        LOOKUP_SE_ONE,
        LOOKUP_SE_SIX,
        LOOKUP_SE_THREE,
        LOOKUP_SE_TWO,
        LOOKUP_STORY,
        LOOKUP_ST_FIVE,
        LOOKUP_ST_FOUR,
        LOOKUP_ST_ONE,
        LOOKUP_ST_THREE,
        LOOKUP_ST_TWO,
        LOOKUP_S_FOUR,
        LOOKUP_S_ONE,
        LOOKUP_S_THREE,
        LOOKUP_S_TWO,
        LOOKUP_TIME,
        LOOKUP_U_FIVE,
        LOOKUP_U_FOUR,
        LOOKUP_U_ONE,
        LOOKUP_U_THREE,
        LOOKUP_U_TWO,
        LOOKUP_VINTAGE,
        LOOKUP_WARM,
        LOOKUP_A_FOUR,
        LOOKUP_R_FIVE,
        LOOKUP_R_FOUR,
        LOOKUP_R_ONE,
        LOOKUP_R_THREE,
        LOOKUP_R_TWO
    }

    public static class FilterFactory {
        /**
         * Returns a new filter on each call. NONE gets a plain `GPUImageFilter`, which passes the
         * image through, and every other kind, lookup kinds included, gets a `ColorAdjustFilter`.
         */
        public static GPUImageFilter create(Context context, FilterType type) {
            if (type == FilterType.NONE) {
                return new GPUImageFilter();
            }
            return new ColorAdjustFilter();
        }
    }

    /** Applies seek-bar values (0..100, 50 = unchanged for the centred kinds) to the filter. */
    public static class Adjuster {
        /**
         * The filter is fixed for the adjuster's lifetime; only the chosen kind can change.
         */
        private final GPUImageFilter filter;
        /**
         * Starts as NONE, so a `ColorAdjustFilter` cannot be adjusted until `setType` picks a
         * kind.
         */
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

        /**
         * A lookup filter can always be adjusted, whatever the kind. A `ColorAdjustFilter` needs a
         * kind other than NONE or COLOR_MERGE, and a plain filter never can be.
         */
        public boolean canAdjust() {
            return filter instanceof GPUImageLookupFilter
                    || filter instanceof ColorAdjustFilter && type != FilterType.NONE && type != FilterType.COLOR_MERGE;
        }

        /** A lookup filter's strength (0..100), or the value of the chosen adjustment. */
        public void adjust(int percentage) {
            // A lookup filter's strength is the fraction of the seek bar: 40 becomes an intensity
            // of 0.4.
            if (filter instanceof GPUImageLookupFilter) {
                ((GPUImageLookupFilter) filter).setIntensity(range(percentage, 0f, 1f));
            } else {
                setValue(percentage);
            }
        }

        public void setValue(int percentage) {
            // This guard returns for any filter that is not a `ColorAdjustFilter` and for the two
            // kinds `canAdjust` rejects, so the switch only sees a colour filter with an
            // adjustable kind.
            if (!(filter instanceof ColorAdjustFilter) || !canAdjust()) {
                return;
            }
            ColorAdjustFilter adjust = (ColorAdjustFilter) filter;
            switch (type) {
                case BRIGHTNESS:
                    // For example, 50 gives -0.5 + 1.0 × 0.5 = 0, while 0 and 100 give -0.5 and
                    // 0.5.
                    adjust.setBrightness(range(percentage, -0.5f, 0.5f));
                    break;
                case CONTRAST:
                    adjust.setContrast(range(percentage, 0.5f, 1.5f));
                    break;
                case WHITE_BALANCE:
                    // The colour temperature runs from 3000 to 7000, with 50 giving 5000.
                    adjust.setTemperature(range(percentage, 3000f, 7000f));
                    break;
                case SATURATION:
                    adjust.setSaturation(range(percentage, 0f, 2f));
                    break;
                case HUE:
                    // Unlike the centred kinds, 50 here gives 180.
                    adjust.setHue(range(percentage, 0f, 360f));
                    break;
                case VIGNETTE:
                    // The range runs downward: 0 gives 0.75, 50 gives 0.525 and 100 gives 0.3, so
                    // a higher value moves the vignette's start inward.
                    adjust.setVignetteStart(range(percentage, 0.75f, 0.3f));
                    break;
                case SHARPEN:
                    adjust.setSharpness(range(percentage, -2f, 2f));
                    break;
                case EXPOSURE:
                    adjust.setExposure(range(percentage, -1f, 1f));
                    break;
                // NONE, COLOR_MERGE and all lookup kinds end here and leave the filter as it is.
                default:
                    break;
            }
        }

        /** Maps 0..100 linearly onto start..end. */
        static float range(int percentage, float start, float end) {
            // There is no clamping, so values outside 0..100 extrapolate: 150 for brightness gives
            // -0.5 + 1.0 × 1.5 = 1.0.
            return start + (end - start) * percentage / 100f;
        }
    }
}
