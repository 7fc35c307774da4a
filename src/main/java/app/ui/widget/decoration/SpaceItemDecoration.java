/*
 * Adds horizontal spacing to list items, giving even positions a full left margin and odd
 * positions a full right margin, with half the spacing on the inner side.
 */
package app.ui.widget.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public SpaceItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 偶数  左 内 右
        if (parent.getChildLayoutPosition(view) % 2 == 0) {
            // With spacing 15, an even item gets left 15 and right 7 after integer truncation, and
            // the odd item next to it gets left 7, so the inner gap is 14.
            outRect.left = spacing;
            outRect.right = (int) (outRect.left / 2f);
        } else {
            outRect.right = spacing;
            outRect.left = (int) (outRect.right / 2f);
        }

    }
}
