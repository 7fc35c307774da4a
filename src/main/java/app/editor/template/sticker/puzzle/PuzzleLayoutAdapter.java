/*
 * The list of collage layouts under the template collage: each entry draws its layout's areas as
 * a small diagram; tapping one selects it (the first is selected at the start) and tells the
 * listener its position.
 */
package app.editor.template.sticker.puzzle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaopo.flying.puzzle.PuzzleLayout;

import java.util.ArrayList;
import java.util.List;

public class PuzzleLayoutAdapter extends RecyclerView.Adapter<PuzzleLayoutAdapter.LayoutHolder> {

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    /**
     * Used both to build the diagram views and to convert the 56 dp item size to pixels.
     */
    private final Context context;
    /**
     * The adapter's own copy; setLayouts refills it rather than keeping the caller's list.
     */
    private final List<PuzzleLayout> layouts = new ArrayList<>();
    /**
     * Index into layouts of the highlighted entry; setLayouts resets it to 0 and a tap sets it to
     * the tapped position.
     */
    private int selectedPosition;
    private OnItemSelectedListener listener;

    public PuzzleLayoutAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list leaves the adapter empty; the selection goes back to the first entry and every
     * row is rebound.
     */
    public void setLayouts(List<PuzzleLayout> layouts) {
        this.layouts.clear();
        if (layouts != null) {
            this.layouts.addAll(layouts);
        }
        selectedPosition = 0;
        notifyDataSetChanged();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Returns null when the list is empty or the index is out of range.
     */
    public PuzzleLayout getSelectedLayout() {
        return selectedPosition >= 0 && selectedPosition < layouts.size() ? layouts.get(selectedPosition) : null;
    }

    @NonNull
    @Override
    public LayoutHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutDiagram diagram = new LayoutDiagram(context);
        // Example: at density 2 the item is 112 px square with a 14 px margin on each side.
        int size = (int) (56 * context.getResources().getDisplayMetrics().density);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(size / 8, size / 8, size / 8, size / 8);
        diagram.setLayoutParams(params);
        return new LayoutHolder(diagram);
    }

    @Override
    public void onBindViewHolder(@NonNull LayoutHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates LayoutDiagram views.
        LayoutDiagram diagram = (LayoutDiagram) holder.itemView;
        diagram.layout = layouts.get(position);
        diagram.setSelected(position == selectedPosition);
        // Assigning the layout field does not redraw the view, so a redraw is asked for here.
        diagram.invalidate();
        diagram.setOnClickListener(v -> {
            // The position is read at click time rather than captured at bind time, since the row
            // may have moved; NO_POSITION means a layout update is pending.
            int clicked = holder.getAdapterPosition();
            if (clicked == RecyclerView.NO_POSITION) {
                return;
            }
            selectedPosition = clicked;
            // Rebinding every row removes the highlight from the previously selected entry.
            notifyDataSetChanged();
            if (listener != null) {
                listener.onItemSelected(clicked);
            }
        });
    }

    @Override
    public int getItemCount() {
        return layouts.size();
    }

    static class LayoutHolder extends RecyclerView.ViewHolder {
        LayoutHolder(View itemView) {
            super(itemView);
        }
    }

    /** Draws the areas of one layout as outlined boxes, in the accent colour when selected. */
    static class LayoutDiagram extends View {
        /**
         * Set by onBindViewHolder; nothing is drawn while it is null.
         */
        PuzzleLayout layout;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        LayoutDiagram(Context context) {
            super(context);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3f);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (layout == null) {
                return;
            }
            paint.setColor(isSelected() ? 0xFFFF3E5E : Color.GRAY);
            for (int i = 0; i < layout.getAreaCount(); i++) {
                RectF a = layout.getArea(i);
                // Area fractions are scaled to the view and inset by 2 px on each side, so
                // neighbouring boxes do not share an outline: an area from 0 to 0.5 on a 112 px
                // view is drawn from 2 to 54.
                canvas.drawRect(a.left * getWidth() + 2, a.top * getHeight() + 2, a.right * getWidth() - 2, a.bottom * getHeight() - 2, paint);
            }
        }
    }
}
