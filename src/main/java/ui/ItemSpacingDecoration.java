package ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces the cards of a list: every card but the first gets the spacing above it.
 */
public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int mSpacing;

    public ItemSpacingDecoration(int spacing) {
        mSpacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // getChildAdapterPosition gives NO_POSITION (-1) for a view being removed, so such a view
        // gets no spacing, like the first card.
        outRect.set(0, parent.getChildAdapterPosition(view) > 0 ? mSpacing : 0, 0, 0);
    }
}
