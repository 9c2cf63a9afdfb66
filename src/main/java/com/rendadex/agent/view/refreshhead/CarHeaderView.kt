/*
 * A SmartRefreshLayout header made of a car icon and a status label in a centered row 60dp high.
 * The layout calls onMoving while the user pulls, onStateChanged on each state transition, and
 * onFinish when refreshing ends. The icon turns with the pull, and the label follows the state.
 */
package com.rendadex.agent.view.refreshhead

import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.rendadex.agent.R
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleComponent

/**
 * 下拉刷新头：小车图标，下拉、松开、刷新时转动并提示状态
 */
class CarHeaderView(context: Context) : SimpleComponent(context, null, 0), RefreshHeader {
    private val carIv = ImageView(context)
    private val stateTv = TextView(context)

    init {
        val content = LinearLayout(context)
        content.gravity = Gravity.CENTER
        carIv.setImageResource(R.drawable.ic_refresh_car)
        content.addView(carIv)
        content.addView(stateTv)
        // The height is 60dp converted to pixels by density. For example, at density 2.75 it is
        // 165 pixels.
        addView(content, LayoutParams(LayoutParams.MATCH_PARENT, (60 * resources.displayMetrics.density).toInt()))
    }

    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {
        // A percent of 1 turns the car a full 360 degrees; 0.5 turns it half a turn.
        carIv.rotation = 360 * percent
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        // Both Refreshing and RefreshReleased show the refreshing text. Every other state falls
        // back to the pull prompt.
        stateTv.text = when (newState) {
            RefreshState.ReleaseToRefresh -> "释放立即刷新"
            RefreshState.Refreshing, RefreshState.RefreshReleased -> "正在刷新..."
            else -> "下拉可以刷新"
        }
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        stateTv.text = if (success) "刷新完成" else "刷新失败"
        // The returned 300 is the delay in milliseconds that the finish text stays before the
        // header closes.
        return 300
    }
}
