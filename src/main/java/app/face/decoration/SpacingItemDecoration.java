/*
 * Gives items in a two-column grid horizontal spacing, so each outer edge gets a full gap and the
 * two inner halves add up to one gap between the columns.
 */
package app.face.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildLayoutPosition(view);
        // With spacing 10, even positions get left 10 and right 5, odd ones left 5 and right 10.
        // An odd spacing loses a pixel to int truncation, so 15 leaves a 14 gap in the middle.
        // Position -1 falls into the odd branch, and top and bottom are never set.
        if (position % 2 == 0) {
            // 左列
            outRect.left = spacing;
            outRect.right = (int) ((float) spacing / 2.0f);
        } else {
            // 右列
            outRect.right = spacing;
            outRect.left = (int) ((float) spacing / 2.0f);
        }
    }
}
