// Stand-in for FlowLayout (com.zhy.view.flowlayout, not served here): a FlowLayout holding one tag
// view per adapter item. It is single-choice: tapping a tag selects it (tapping the selected tag
// again clears it), marks it selected and reports the selected positions to the OnSelectListener.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {
    private TagAdapter adapter;
    private OnSelectListener onSelectListener;
    private final Set<Integer> selected = new HashSet<>();

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        if (adapter != null) adapter.layout = this;
        populate();
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    /** Replaces the tags with fresh views for the adapter's items; the selection is cleared. */
    @SuppressWarnings("unchecked")
    void populate() {
        removeAllViews();
        selected.clear();
        if (adapter == null) return;
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tag = adapter.getView(this, i, adapter.getItem(i));
            tag.setOnClickListener(v -> onTagTapped(v, position));
            addView(tag);
        }
    }

    private void onTagTapped(View tag, int position) {
        boolean select = !selected.contains(position);
        selected.clear();
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setSelected(false);
        if (select) selected.add(position);
        tag.setSelected(select);
        if (onSelectListener != null) onSelectListener.onSelected(new HashSet<>(selected));
    }
}
