/*
 * Adds a fixed gap of offset pixels below each item of a RecyclerView, the last item included, by
 * setting the bottom of its offset rect; the field is public, so the gap can be replaced after
 * construction.
 */
package app.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BottomOffsetItemDecoration extends RecyclerView.ItemDecoration {
    public int offset;

    public BottomOffsetItemDecoration(int offset) {
        this.offset = offset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        parent.getChildAdapterPosition(view);
        parent.getAdapter().getItemCount();
        outRect.bottom = offset;
    }
}
