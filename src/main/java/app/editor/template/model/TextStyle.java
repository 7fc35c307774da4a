/*
 * A mutable text style: stroke flag, typeface path, text gradient colours with alpha and angle,
 * and background gradient colours with alpha and angle. The defaults are one text colour, a
 * transparent background, alpha 255 and angle 90. TextStyleDiff lets a list adapter match styles
 * by their text gradient.
 */
package app.editor.template.model;

import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.Arrays;
import java.util.Objects;

public class TextStyle {
    private boolean stroke;
    private String typefacePath = "";
    /**
     * Setters store the caller's array as is and getters return that same array, so changing it
     * outside changes this style.
     */
    private int[] textColors = {-1};
    private int textAlpha = 255;
    private int textColorsAngle = 90;
    private int[] backgroundColors = {Color.TRANSPARENT};
    private int backgroundAlpha = 255;
    private int backgroundColorAngle = 90;

    public boolean isStroke() {
        return stroke;
    }

    public int[] getBackgroundColors() {
        return backgroundColors;
    }

    public int getBackgroundAlpha() {
        return backgroundAlpha;
    }

    public int[] getTextColors() {
        return textColors;
    }

    public int getBackgroundColorAngle() {
        return backgroundColorAngle;
    }

    public int getTextAlpha() {
        return textAlpha;
    }

    public int getTextColorsAngle() {
        return textColorsAngle;
    }

    public void setTypefacePath(String typefacePath) {
        this.typefacePath = typefacePath;
    }

    public String getTypefacePath() {
        return typefacePath;
    }

    public void setStroke(boolean stroke) {
        this.stroke = stroke;
    }

    public void setTextAlpha(int textAlpha) {
        this.textAlpha = textAlpha;
    }

    public void setTextColors(int[] textColors) {
        this.textColors = textColors;
    }

    public void setTextColorsAngle(int textColorsAngle) {
        this.textColorsAngle = textColorsAngle;
    }


    public void setBackgroundAlpha(int backgroundAlpha) {
        this.backgroundAlpha = backgroundAlpha;
    }

    public void setBackgroundColorAngle(int backgroundColorAngle) {
        this.backgroundColorAngle = backgroundColorAngle;
    }

    public void setBackgroundColors(int[] backgroundColors) {
        this.backgroundColors = backgroundColors;
    }

    public static class TextStyleDiff extends DiffUtil.ItemCallback<TextStyle> {

        @Override
        public boolean areItemsTheSame(@NonNull TextStyle oldItem, @NonNull TextStyle newItem) {
            // Two styles count as the same item only when both text colour arrays are non-empty,
            // hold equal values in the same order, and share one angle. For example, {red, blue}
            // at 90 and {red, blue} at 45 are different items. Stroke, typeface, alpha and
            // background are ignored.
            return !((oldItem.textColors.length == 0) || (newItem.textColors.length == 0)) && Arrays.equals(oldItem.textColors, newItem.textColors) && oldItem.textColorsAngle == newItem.textColorsAngle;
        }

        @Override
        public boolean areContentsTheSame(@NonNull TextStyle oldItem, @NonNull TextStyle newItem) {
            // TextStyle keeps Object's equals, so contents match only when both arguments are the
            // same instance.
            return Objects.equals(oldItem, newItem);
        }
    }
}
