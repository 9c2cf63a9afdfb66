/*
 * Shows withdrawal history entries in item_withdraw_history rows, with the amount, the effective
 * start time and the status text. Each tap reports the row position through an optional
 * OnItemListener, and a null listener turns taps into no-ops. The caller owns the data list and
 * must notify the adapter after changing it.
 */
package com.rendadex.agent.business.wallet.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rendadex.agent.R
import com.rendadex.agent.entity.WalletWithdrawHistory

/**
 * 提现记录
 */
class WithdrawHistoryAdapter(
    private val mContext: Context,
    private var data: MutableList<WalletWithdrawHistory>,
    private var itemClick: OnItemListener?,
) : RecyclerView.Adapter<WithdrawHistoryAdapter.BalanceBillHolder>() {
    /**
     * item点击监听器
     */
    interface OnItemListener {
        fun onItemClick(position: Int)
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: BalanceBillHolder, position: Int) {
        val bean = data[position]
        // The amount is assigned as it stands, with no toString call, so it is already text,
        // unlike the amounts in the balance and bill adapters.
        holder.tvMoney.text = bean.amount
        holder.tvTime.text = bean.effectiveStartTime
        holder.tvState.text = bean.statusText

        holder.itemView.setOnClickListener {
            // The position is the one from this bind. With a null listener nothing happens.
            itemClick?.onItemClick(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BalanceBillHolder {
        val views = LayoutInflater.from(mContext).inflate(R.layout.item_withdraw_history, parent, false)
        return BalanceBillHolder(views)
    }

    /**
     * Holds only the three text views that binding fills; this row layout has no icon.
     */
    class BalanceBillHolder(item: View) : RecyclerView.ViewHolder(item) {
        val tvMoney: TextView = item.findViewById(R.id.tvMoney)
        val tvTime: TextView = item.findViewById(R.id.tvTime)
        val tvState: TextView = item.findViewById(R.id.tvState)
    }
}
