/*
 * Adds horizontal gaps to the items of a two-column grid, giving each item the full space on its
 * outer side.
 */
package app.category.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos=parent.getChildLayoutPosition(view);
        // Even positions get the full space on the left, odd positions on the right; the inner side gets half.
        if(pos%2==0){
            outRect.left=space;
            // With space 10, position 0 gets left 10 and right 5 and position 1 gets left 5 and
            // right 10, so the middle gap adds up to 10.
            outRect.right=(int)(outRect.left/2.0f);
        }else {
            outRect.right=space;
            outRect.left=(int)(outRect.right/2.0f);
        }
    }
}
