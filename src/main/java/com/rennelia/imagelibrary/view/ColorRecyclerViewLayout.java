/*
 * A horizontal list of colour swatches (a plain colour, or a gradient of several colours at an
 * angle) in which one swatch is selected at a time (-1: none). Tapping a swatch selects it and
 * tells the listener its position; getSelectedData gives the selected ColorBean.
 */
package com.rennelia.imagelibrary.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.editor.template.model.ColorBean;

/**
 * Selection lives in selectedPosition, not in the views; each change calls notifyDataSetChanged so
 * every swatch is rebound with or without the selection stroke.
 */
public class ColorRecyclerViewLayout extends FrameLayout {

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    private final ArrayList<ColorBean> items = new ArrayList<>();
    private final SwatchAdapter adapter = new SwatchAdapter();
    private OnItemSelectedListener listener;
    /**
     * -1 means nothing selected; setSelectedPosition does not check the range, which is why
     * getSelectedData checks the index itself.
     */
    private int selectedPosition = -1;

    public ColorRecyclerViewLayout(Context context) {
        this(context, null);
    }

    public ColorRecyclerViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setData(ArrayList<ColorBean> data) {
        // The caller's list is copied into items, so later changes to it do not reach the adapter.
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        // The old position may point at a different colour or past the end of the new list, so the
        // selection is cleared.
        selectedPosition = -1;
        adapter.notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        adapter.notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public ColorBean getSelectedData() {
        return selectedPosition >= 0 && selectedPosition < items.size() ? items.get(selectedPosition) : null;
    }

    public void setmSelectedLinstener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private class SwatchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View swatch = new View(parent.getContext());
            // Swatches are 36 dp squares with a sixth of that as margin on each side; at density 2
            // that is 72 px with 12 px margins.
            int size = (int) (36 * parent.getResources().getDisplayMetrics().density);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
            params.setMargins(size / 6, size / 6, size / 6, size / 6);
            swatch.setLayoutParams(params);
            return new RecyclerView.ViewHolder(swatch) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ColorBean bean = items.get(position);
            int[] colors = bean.getArrayColors();
            GradientDrawable drawable;
            // Two or more colours make a gradient at the bean's angle; one colour gives a plain
            // fill; null or empty colours fill with 0, which is fully transparent.
            if (colors != null && colors.length > 1) {
                drawable = new GradientDrawable(orientation(bean.getAngle()), colors);
            } else {
                drawable = new GradientDrawable();
                drawable.setColor(colors != null && colors.length == 1 ? colors[0] : 0);
            }
            // The drawable is built anew on each bind, so a recycled view shows the stroke only
            // while it holds the selected position.
            if (position == selectedPosition) {
                drawable.setStroke((int) (3 * holder.itemView.getResources().getDisplayMetrics().density), 0xFFFF3E5E);
            }
            holder.itemView.setBackground(drawable);
            holder.itemView.setSelected(position == selectedPosition);
            holder.itemView.setOnClickListener(v -> {
                // The position is read at click time because the bound position can go stale after
                // list changes; NO_POSITION means the item no longer has a place in the adapter.
                int clicked = holder.getAdapterPosition();
                if (clicked == RecyclerView.NO_POSITION) {
                    return;
                }
                // Selection is updated before the listener runs, so a listener that calls
                // getSelectedData gets the tapped colour.
                setSelectedPosition(clicked);
                if (listener != null) {
                    listener.onItemSelected(clicked);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private static GradientDrawable.Orientation orientation(int angle) {
        // The angle is first brought into 0..359, negatives included, then split into 45-degree
        // steps rounded down; e.g. -45 gives 315, step 7, TL_BR, and 100 gives step 2, BOTTOM_TOP.
        switch (((angle % 360) + 360) % 360 / 45) {
            case 1: return GradientDrawable.Orientation.BL_TR;
            case 2: return GradientDrawable.Orientation.BOTTOM_TOP;
            case 3: return GradientDrawable.Orientation.BR_TL;
            case 4: return GradientDrawable.Orientation.RIGHT_LEFT;
            case 5: return GradientDrawable.Orientation.TR_BL;
            case 6: return GradientDrawable.Orientation.TOP_BOTTOM;
            case 7: return GradientDrawable.Orientation.TL_BR;
            default: return GradientDrawable.Orientation.LEFT_RIGHT;
        }
    }
}
