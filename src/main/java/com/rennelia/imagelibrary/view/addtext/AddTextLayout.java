/*
 * Builds the add-text tool panel: a row of icon tabs plus the style, typeface and color sub-panels
 * that sit in the inflated layout. The tab icons come from an array resource, and checking a tab
 * recolors the tab bar, marks the tab in the binding and, for tabs 0 and 4, calls the listener.
 * The listener and the TextStyle given to this view are stored here and passed on to the three
 * sub-panels, so they all share the same objects.
 */
package com.rennelia.imagelibrary.view.addtext;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.rennelia.imagelibrary.R;
import com.rennelia.imagelibrary.view.tagflexboxlayout.TagFlexboxLayout;

import java.util.ArrayList;
import java.util.List;

import app.editor.template.widget.tag.TabAdapter;
import app.editor.template.widget.tag.TabItemHolder;
import app.editor.template.model.TextStyle;
import app.editor.template.binding.TabItemBinding;
import app.editor.template.binding.AddTextBinding;

public class AddTextLayout extends FrameLayout {
    private AddTextBinding binding;

    private Context context;

    /**
     * Drawable resource ids, one per tab in resource order; a tab's index here is the position
     * that the check listener reports.
     */
    private ArrayList<Integer> tabPositions = new ArrayList<>();

    private AddTextListener listener;

    private TextStyle bean;

    private boolean ready;

    /**
     * Only onPositionZeroSelected and onPositionFourSelected are called in this class; the rest
     * reach the sub-panels through the same listener object.
     */
    public interface AddTextListener {
        void onColorsChanged(int[] colors);

        void onTextSizeChanged(int progress);

        void onBoldToggled(boolean isBoldToggled);

        void onPositionZeroSelected();

        void onTypefaceSelected(String typefacePath);

        void onAlignmentChanged(int align);

        void onGradientChanged(int[] colors, int progress);

        void onPositionFourSelected();
    }

    public AddTextLayout(@NonNull Context context) {
        this(context, null);
    }

    public AddTextLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddTextLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Attaching to this view makes the layout its only child, and binding is set before any
        // public setter can be called, so the setters' null checks pass once the view exists.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_add_text, this, true);
        setupTabs();
        
    }

    private void setupTabs() {
        // The array is read twice: as a TypedArray to resolve each entry to a drawable id, and as
        // an int array only to get its length.
        TypedArray images = context.getResources().obtainTypedArray(R.array.array_add_text_title_tab);
        int[] ids = context.getResources().getIntArray(R.array.array_add_text_title_tab);
        for (int i = 0; i < ids.length; i++) {
            // An entry that does not resolve to a resource falls back to the default edit-title
            // icon.
            tabPositions.add(images.getResourceId(i, R.mipmap.ic_add_text_title_edit));
        }
        // Recycled once every id has been copied out; the TypedArray must not be read after this.
        images.recycle();

        binding.tagLayout.setAdapter(new TabAdapter<Integer>(tabPositions) {
            @Override
            public View createView(TabItemHolder holder, Integer item, int position) {
                TabItemBinding itemBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_add_text_title_tab, holder, false);
                itemBinding.icon.setImageResource(item);
                return itemBinding.getRoot();
            }
        });

        binding.tagLayout.setOnCheckChangeListener(new TagFlexboxLayout.OnCheckChangeListener() {
            @Override
            public void onCheckChanged(boolean isCheck, int position) {
                // Uncheck events are ignored, so the only path to the unchecked color is
                // clearSelection.
                if(isCheck) {
                    updateSelection(true, position);
                }
            }
        });
    }

    /**
     * Checked gives the black background and unchecked the other color. Positions 4 and 0 each
     * fire their own callback, and any other position only changes the display.
     */
    private void updateSelection(boolean isChecked, int position) {
        if (isChecked) {
            binding.tagLayout.setBackgroundColor(context.getResources().getColor(R.color.color_black));
        } else {
            binding.tagLayout.setBackgroundColor(context.getResources().getColor(R.color.color_FFFF3E5E));
        }
        binding.selectTab(position);

        if (listener != null) {
            if(position == 4) listener.onPositionFourSelected();
            else if(position == 0){
                listener.onPositionZeroSelected();
            }
        }
    }

    public AddTextListener getAddTextLinstener() {
        return listener;
    }

    public TextStyle getmAddTextBean() {
        return bean;
    }

    public void clearSelection() {
            List<Integer> selectedValues = binding.tagLayout.getCheckedPositionList();
            if (selectedValues.size() > 0) {
                binding.tagLayout.setUnChecked(selectedValues.get(0));
                // Passing -1 runs the unchecked branch and matches neither 4 nor 0, so the
                // listener hears nothing. Only the first checked position is cleared.
                updateSelection(false, -1);
            }
    }

    /**
     * The same reference goes to all three sub-panels, so replacing the listener must go through
     * this setter to keep them in step.
     */
    public void setAddTextLinstener(AddTextListener addTextLinstener) {
        this.listener = addTextLinstener;
        if (binding != null) {
            binding.styleLayout.setAddTextLinstener(addTextLinstener);
            binding.typefaceLayout.setAddTextLinstener(addTextLinstener);
            binding.colorLayout.setAddTextLinstener(addTextLinstener);
        }
    }

    /**
     * Each sub-panel gets the same TextStyle instance; the typeface panel also reselects its font
     * row when it receives it.
     */
    public void setmAddTextBean(TextStyle mAddTextBean) {
        this.bean = mAddTextBean;
        if (binding != null) {
            binding.colorLayout.setmAddTextBean(mAddTextBean);
            binding.typefaceLayout.setmAddTextBean(mAddTextBean);
            binding.styleLayout.setmAddTextBean(mAddTextBean);
        }
    }
}
