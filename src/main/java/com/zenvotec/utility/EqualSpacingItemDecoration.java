/*
 * Gives every RecyclerView item the same inset on all four sides, whatever its position.
 */
package com.zenvotec.utility;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spaces the items of a list or grid alike: half the spacing on every side of each item, so that
 * neighbours stand a whole spacing apart. displayMode names the layout (the home grid passes 0);
 * every layout is spaced the same way.
 */
public class EqualSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public EqualSpacingItemDecoration(int spacing, int displayMode) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Integer division: spacing 10 gives 5 per side and 10 between neighbours, while spacing 9
        // gives 4 per side and 8 between them. Edge items keep only half a spacing to the parent.
        outRect.set(spacing / 2, spacing / 2, spacing / 2, spacing / 2);
    }
}
