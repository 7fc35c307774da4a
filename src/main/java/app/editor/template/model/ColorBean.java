/*
 * A colour swatch held as a gradient angle plus its colours, both as the original strings and as
 * parsed ints. Two factories build swatch lists from string array resources. In the shade list,
 * each entry is a comma-separated colour list paired by index with an angle array. In the solid
 * list, each entry is one colour with angle 0. equals and hashCode look only at the angle and the
 * parsed ints, and ColorBeanDiff builds on them.
 */
package app.editor.template.model;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.rennelia.imagelibrary.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class ColorBean {
    private int angle;
    private ArrayList<String> colors;
    private int[] arrayColors;

    @Override
    public String toString() {
        return "ColorBean{" +
                "angle=" + angle +
                ", colors=" + colors +
                ", arrayColors=" + Arrays.toString(arrayColors) +
                '}';
    }
    public ArrayList<String> getColors() {
        return colors;
    }

    public void setColors(ArrayList<String> colors) {
        this.colors = colors;
    }

    public int getAngle() {
        return angle;
    }
    public int[] getArrayColors() {
        return arrayColors;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }




    public void setArrayColors(int[] arrayColors) {
        this.arrayColors = arrayColors;
    }


    public static ArrayList<ColorBean> createShadeColorBeans(Context context) {
        // A null context gives an empty list instead of an exception.
        if (context == null) return new ArrayList<>();
        List<String> colorStrings = Arrays.asList(context.getResources().getStringArray(R.array.array_color_shade));
        //angle
        int[] intAngle = context.getResources().getIntArray(R.array.array_color_shade_angle);
        ArrayList<ColorBean> colorShadeBeans = new ArrayList<>();

        for (int i = 0; i < colorStrings.size(); i++) {
            ColorBean beanNew = new ColorBean();
            ArrayList<String> listColors = new ArrayList<>();
            // Parts are not trimmed, so "#FF0000,#0000FF" gives two colours, but "#FF0000,
            // #0000FF" makes parseColor throw IllegalArgumentException on the part that starts
            // with a space.
            String[] strings = colorStrings.get(i).split(",");
            int[] intArrays = new int[strings.length];
            for (int j = 0; j < strings.length; j++) {
                listColors.add(strings[j]);
                intArrays[j] = Color.parseColor(strings[j]);
            }
            beanNew.setColors(listColors);
            beanNew.setAngle(intAngle[i]);
            beanNew.setArrayColors(intArrays);
            colorShadeBeans.add(beanNew);
        }
        return colorShadeBeans;
    }

    public static ArrayList<ColorBean> createOnlyColorBeans(Context context) {
        if (context == null) return new ArrayList<>();
        List<String> colorStrings = Arrays.asList(context.getResources().getStringArray(R.array.array_color_only));
        ArrayList<ColorBean> colorBeans = new ArrayList<>();
        for (String colorString : colorStrings) {
            ColorBean beanNew = new ColorBean();
            ArrayList<String> listColors = new ArrayList<>();
            listColors.add(colorString);
            beanNew.setColors(listColors);
            // angle is never set here, so solid swatches keep angle 0.
            int[] intArrays = new int[]{Color.parseColor(colorString)};
            beanNew.setArrayColors(intArrays);
            colorBeans.add(beanNew);
        }
        return colorBeans;
    }
    public static class ColorBeanDiff extends DiffUtil.ItemCallback<ColorBean> {
        @Override
        public boolean areItemsTheSame(@NonNull ColorBean oldItem, @NonNull ColorBean newItem) {
            // Beans are the same item when both arrays are non-empty and hold equal colours, so
            // beans from two separate factory calls match by value. A null array throws.
            return !(oldItem.getArrayColors().length == 0) && !(newItem.getArrayColors().length == 0) && Arrays.equals(oldItem.getArrayColors(), newItem.getArrayColors());
        }


        @Override
        public boolean areContentsTheSame(@NonNull ColorBean oldItem, @NonNull ColorBean newItem) {
            return Objects.equals(oldItem, newItem);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ColorBean)) return false;
        ColorBean colorBean = (ColorBean) o;
        // The string list is ignored, so beans that parse to the same ints at the same angle are
        // equal even when their strings differ in case or format.
        return getAngle() == colorBean.getAngle() && Arrays.equals(getArrayColors(), colorBean.getArrayColors());
    }

    @Override
    public int hashCode() {
        // Built from the same two values as equals, so equal beans always hash alike.
        int result = Objects.hash(getAngle());
        result = 31 * result + Arrays.hashCode(getArrayColors());
        return result;
    }
}
