/*
 * A horizontal row with two TextViews built in code. The label is set once from the infoLabel XML
 * attribute; the value is set later through setData.
 */
package com.rendadex.agent.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.rendadex.agent.R

/**
 * 详情信息行：左侧标题（infoLabel），右侧内容（setData）
 */
class ReleaseDetailsInfoItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val labelView = TextView(context)
    private val dataView = TextView(context)

    init {
        orientation = HORIZONTAL
        val array = context.obtainStyledAttributes(attrs, R.styleable.ReleaseDetailsInfoItemView)
        labelView.text = array.getString(R.styleable.ReleaseDetailsInfoItemView_infoLabel)
        // The typed array is recycled immediately after reading, as TypedArray requires.
        array.recycle()
        addView(labelView)
        addView(dataView)
    }

    fun setData(data: String?) {
        dataView.text = data
    }
}
