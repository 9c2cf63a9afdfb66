/*
 * A ListView that measures tall enough to hold every row, so it can sit inside a scrolling parent.
 */
package com.rendadex.agent.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ListView

/**
 * 显示全部条目、自身不滚动的 ListView
 */
class DisplayCompleteListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ListView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Int.MAX_VALUE shr 2 keeps the size within the 30 bits a MeasureSpec can hold. AT_MOST
        // lets the ListView sum the heights of all its rows.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST))
    }
}
