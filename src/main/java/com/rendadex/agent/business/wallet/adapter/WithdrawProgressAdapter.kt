/*
 * Draws a vertical timeline of withdrawal progress steps, using one item_withdraw_progress row per
 * step to show its status text and time. Each row's DividerView gets a draw direction and a pair
 * of colors picked from the row's position, so the segments of consecutive rows can join into one
 * line. Rows have no click handling. Because the choice depends on progressData.size, adding or
 * removing a step changes the look of the neighbouring first and last rows, so those rows need
 * rebinding too.
 */
package com.rendadex.agent.business.wallet.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rendadex.agent.R
import com.rendadex.agent.entity.WalletWithdrawProgress
import com.rendadex.agent.view.DividerView

/**
 * 提现进度
 */
class WithdrawProgressAdapter(
    private var mContext: Context,
    private var progressData: MutableList<WalletWithdrawProgress>,
) : RecyclerView.Adapter<WithdrawProgressAdapter.MyWithdrawHolder>() {

    override fun getItemCount(): Int = progressData.size

    override fun onBindViewHolder(holder: MyWithdrawHolder, position: Int) {
        // Both colors start as grey_D6. Only the final row, or the only row of a one-item list,
        // switches the second color to grey_CC.
        val color = mContext.getColor(R.color.grey_D6)
        var lineFirstColor = mContext.getColor(R.color.grey_D6)
        // first item draws the lower half of the line, last item the upper half, others the whole line
        val lineDirection = when (position) {
            // Position 0 is matched before size - 1, so with a single item the first branch wins
            // and must set grey_CC itself. For example, size 1 gives DOWN with grey_CC, while size
            // 3 gives DOWN/D6, FULL/D6 and UP/CC for positions 0, 1 and 2.
            0 -> {
                if (progressData.size == 1) {
                    lineFirstColor = mContext.getColor(R.color.grey_CC)
                }
                DividerView.LINE_DIRECTION_DOWN
            }
            progressData.size - 1 -> {
                lineFirstColor = mContext.getColor(R.color.grey_CC)
                DividerView.LINE_DIRECTION_UP
            }
            else -> {
                DividerView.LINE_DIRECTION_FULL
            }
        }
        // The direction and colors are set on every bind, because a recycled holder would
        // otherwise keep the line of the row it showed before.
        holder.dividerLine.setLineDrawDirection(lineDirection)
        holder.dividerLine.setLineColor(color, lineFirstColor)

        val progress = progressData[position]
        //提现状态
        holder.tvWithdrawTitle.text = progress.statusText
        //提现时间
        holder.tvWithdrawTime.text = progress.effectiveStartTime

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyWithdrawHolder {
        // Inflated without attaching, so RecyclerView adds the row and the parent only supplies
        // the layout params.
        val view: View = LayoutInflater.from(mContext).inflate(R.layout.item_withdraw_progress, parent, false)
        return MyWithdrawHolder(view)
    }

    class MyWithdrawHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dividerLine: DividerView = itemView.findViewById(R.id.dividerLine)
        val tvWithdrawTitle: TextView = itemView.findViewById(R.id.tvWithdrawTitle)
        val tvWithdrawTime: TextView = itemView.findViewById(R.id.tvWithdrawTime)
    }
}
