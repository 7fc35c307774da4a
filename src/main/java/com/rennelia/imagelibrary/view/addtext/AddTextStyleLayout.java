/*
 * Style page of the add-text panel: an outline switch (AddTextListener.onBoldToggled), the text
 * opacity (onAlignmentChanged), the opacity of the box behind the text (onTextSizeChanged) and
 * the colour of that box (onGradientChanged), each shown from the edited text's TextStyle.
 */
package com.rennelia.imagelibrary.view.addtext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.rennelia.imagelibrary.R;

import app.editor.template.model.TextStyle;

/**
 * Builds its controls in code, in order: outline check box, text opacity bar, box opacity bar,
 * then a scrolling row of colour swatches; every user change goes straight to the listener.
 */
public class AddTextStyleLayout extends LinearLayout {

    private final CheckBox outline;
    private final SeekBar textAlpha;
    private final SeekBar boxAlpha;
    /**
     * May be null; every callback checks it, so changes made before setAddTextLinstener are
     * dropped.
     */
    private AddTextLayout.AddTextListener listener;
    private TextStyle bean;

    public AddTextStyleLayout(Context context) {
        this(context, null);
    }

    public AddTextStyleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        outline = new CheckBox(context);
        outline.setText(R.string.editor_text_outline);
        outline.setOnCheckedChangeListener((button, checked) -> {
            // isPressed is false when setmAddTextBean calls setChecked, so loading a style does
            // not echo back as a user edit.
            if (listener != null && button.isPressed()) {
                listener.onBoldToggled(checked);
            }
        });
        addView(outline);
        // Both bars run 0 to 255; setProgress clamps a stored alpha outside that range to the
        // nearest end.
        textAlpha = addSeekBar(context, R.string.editor_text_opacity, 255);
        boxAlpha = addSeekBar(context, R.string.editor_text_box_opacity, 255);
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        scroll.addView(AddTextColorLayout.swatchRow(context, swatch -> {
            // Each swatch carries its colour as an Integer tag, and that one colour fills both
            // slots of the array.
            int color = (Integer) swatch.getTag();
            if (listener != null) {
                listener.onGradientChanged(new int[]{color, color}, 0);
            }
        }));
        addView(scroll);
    }

    private SeekBar addSeekBar(Context context, int label, int max) {
        TextView title = new TextView(context);
        title.setText(label);
        addView(title);
        SeekBar bar = new SeekBar(context);
        bar.setMax(max);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser filters out the setProgress calls in setmAddTextBean, for the same
                // reason as the outline check.
                if (!fromUser || listener == null) {
                    return;
                }
                // Both bars share this listener, so identity picks the callback; textAlpha is
                // assigned only after this method returns, but the field is set by the time any
                // touch arrives.
                if (seekBar == textAlpha) {
                    listener.onAlignmentChanged(progress);
                } else {
                    listener.onTextSizeChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        addView(bar);
        return bar;
    }

    public void setAddTextLinstener(AddTextLayout.AddTextListener addTextLinstener) {
        this.listener = addTextLinstener;
    }

    public void setmAddTextBean(TextStyle mAddTextBean) {
        this.bean = mAddTextBean;
        // A null style leaves the controls as they were, while the field still becomes null.
        if (bean != null) {
            outline.setChecked(bean.isStroke());
            textAlpha.setProgress(bean.getTextAlpha());
            boxAlpha.setProgress(bean.getBackgroundAlpha());
        }
    }
}
