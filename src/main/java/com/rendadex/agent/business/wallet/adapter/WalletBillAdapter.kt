/*
 * Lists wallet bills in item_balance_bill rows, showing the title of each bill's nested
 * billOrderVO, its effective start time and its receivable amount. An optional OnItemListener
 * receives the position of a tapped row. The data list belongs to the caller, who must notify the
 * adapter after changing it. Unlike WalletBalanceAdapter, this holder leaves the icon as the
 * layout defines it.
 */
package com.rendadex.agent.business.wallet.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import com.rendadex.agent.R
import com.rendadex.agent.entity.WalletBillBean

/**
 * 钱包账单
 */
class WalletBillAdapter(
    private val mContext: Context,
    private var data: MutableList<WalletBillBean>,
    private var itemClick: OnItemListener?,
) : RecyclerView.Adapter<WalletBillAdapter.BalanceBillHolder>() {
    /**
     * item点击监听器
     */
    interface OnItemListener {
        fun onItemClick(position: Int)
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: BalanceBillHolder, position: Int) {
        val bean = data[position]
        // The ?. call gives null when billOrderVO is null, and a TextView shows null text as
        // empty.
        holder.tvName.text = bean.billOrderVO?.title
        holder.tvTime.text = bean.effectiveStartTime
        // The receivable amount is shown through toString, with no formatting added here.
        holder.tvMoney.text = bean.receivableAmount.toString()

        holder.itemView.setOnClickListener {
            // Does nothing when the adapter was built with a null listener.
            itemClick?.onItemClick(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BalanceBillHolder {
        val views = LayoutInflater.from(mContext).inflate(R.layout.item_balance_bill, parent, false)
        return BalanceBillHolder(views)
    }

    class BalanceBillHolder(item: View) : RecyclerView.ViewHolder(item) {
        val mIcon: ShapeableImageView = item.findViewById(R.id.ivIcon)
        val tvName: TextView = item.findViewById(R.id.tvName)
        val tvTime: TextView = item.findViewById(R.id.tvTime)
        val tvMoney: TextView = item.findViewById(R.id.tvMoney)
    }
}
