/*
 * Colour page of the add-text panel: a row of colour swatches; picking one sets the text colour of
 * the text being edited (AddTextListener.onColorsChanged) and marks the swatch as chosen.
 */
package com.rennelia.imagelibrary.view.addtext;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import app.editor.template.model.TextStyle;

public class AddTextColorLayout extends HorizontalScrollView {

    /**
     * The swatch colours in display order; swatchRow builds one swatch per entry.
     */
    static final int[] COLORS = {Color.WHITE, Color.BLACK, 0xFFFF3E5E, 0xFFFF9800, 0xFFFFEB3B,
            0xFF4CAF50, 0xFF03A9F4, 0xFF3F51B5, 0xFF9C27B0, 0xFF795548};

    private final LinearLayout row;
    private AddTextLayout.AddTextListener listener;
    private TextStyle bean;

    public AddTextColorLayout(Context context) {
        this(context, null);
    }

    public AddTextColorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = swatchRow(context, this::onColorClick);
        addView(row);
    }

    /**
     * Each swatch carries its colour in its tag, which onColorClick and markSelected read back;
     * swatches are 36 dp squares with a sixth of that as margin.
     */
    static LinearLayout swatchRow(Context context, View.OnClickListener onClick) {
        LinearLayout row = new LinearLayout(context);
        int size = (int) (36 * context.getResources().getDisplayMetrics().density);
        int margin = size / 6;
        for (int color : COLORS) {
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            swatch.setTag(color);
            swatch.setOnClickListener(onClick);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            row.addView(swatch, params);
        }
        return row;
    }

    private void onColorClick(View swatch) {
        // Every child of row comes from swatchRow, so its tag is an Integer colour and the cast
        // holds.
        int color = (Integer) swatch.getTag();
        markSelected(color);
        if (listener != null) {
            // The colour goes out as a one-element array, the form onColorsChanged takes.
            listener.onColorsChanged(new int[]{color});
        }
    }

    private void markSelected(int color) {
        for (int i = 0; i < row.getChildCount(); i++) {
            View swatch = row.getChildAt(i);
            // The Integer tag is unboxed before ==, so values are compared; each swatch is set
            // true or false, so only a matching one stays selected.
            swatch.setSelected(((Integer) swatch.getTag()) == color);
        }
    }

    public void setAddTextLinstener(AddTextLayout.AddTextListener addTextLinstener) {
        this.listener = addTextLinstener;
    }

    public void setmAddTextBean(TextStyle mAddTextBean) {
        this.bean = mAddTextBean;
        // Only the first text colour is shown; if it is not in COLORS no swatch is selected, and a
        // null bean or empty colours leave the marks unchanged.
        if (bean != null && bean.getTextColors() != null && bean.getTextColors().length > 0) {
            markSelected(bean.getTextColors()[0]);
        }
    }
}
