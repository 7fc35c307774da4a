/*
 * Item decoration that sets each child's horizontal offsets by whether its layout position is even
 * or odd, so neighbouring items get uneven gaps. No vertical offsets are set.
 */
package app.poster.ui.edit.widget.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class AlternatingSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public AlternatingSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    // Even positions get the full spacing on the left and half on the right; odd positions the reverse.
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // If the view has no layout position this is -1, and -1 % 2 is -1 in Java, so the odd
        // branch is used.
        int position = parent.getChildLayoutPosition(view);
        if (position % 2 == 0) {
            outRect.left = spacing;
            // For example, spacing 20 gives left 20 and right 10; spacing 15 gives right 7 because
            // the cast truncates 7.5.
            outRect.right = (int) (outRect.left / 2f);
        } else {
            outRect.right = spacing;
            outRect.left = (int) (outRect.right / 2f);
        }
    }
}
