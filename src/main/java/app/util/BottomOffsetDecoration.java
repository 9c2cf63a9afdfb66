/*
 * Adds a fixed gap of offset pixels below each item of a RecyclerView by setting the bottom of the
 * item's offset rect, whatever the item's position.
 */
package app.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BottomOffsetDecoration extends RecyclerView.ItemDecoration {
    public int offset;

    public BottomOffsetDecoration(int offset) {
        this.offset = offset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = offset;
    }
}
