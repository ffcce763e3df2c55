/*
 * Adds even spacing between items of a grid with spanCount columns. getItemOffsets finds the
 * item's column as position mod spanCount and splits the spacing between its left and right so
 * that every gap between columns totals the full spacing. Top spacing goes on the first row only
 * in edge mode, and on every row but the first otherwise. Each item is assumed to take exactly one
 * span.
 */
package rabbitfoot.hiddengallery.ui;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column

        if (includeEdge) {
            // With spanCount 3 and spacing 12 in edge mode, the left/right insets are column 0:
            // 12/4, column 1: 8/8, column 2: 4/12. Each inner gap is 4+8=12, and the outer edges
            // are 12. Integer division rounds down when spacing isn't a multiple of spanCount.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;

            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            // With spanCount 3 and spacing 12, the insets are column 0: 0/8, column 1: 4/4, column
            // 2: 8/0. Inner gaps are still 12, with nothing at the outer edges.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing; // item top
            }
        }
    }
}
