/*
 * Shows wallet balance change records in item_balance_bill rows, with the subsidiary name, the
 * effective start time and the amount as text. Clicks are forwarded through an optional
 * OnItemListener. With a null listener, rows still get a click handler that does nothing. The
 * holder hides the row icon once at creation, and binding never shows it again, so no row in this
 * list has an icon.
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
import com.rendadex.agent.entity.WalletBalanceChangeBean

class WalletBalanceAdapter(
    private val mContext: Context,
    private var data: MutableList<WalletBalanceChangeBean>,
    private var itemClick: OnItemListener?,
) : RecyclerView.Adapter<WalletBalanceAdapter.BalanceBillHolder>() {
    /**
     * item点击监听器
     */
    interface OnItemListener {
        fun onItemClick(position: Int)
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: BalanceBillHolder, position: Int) {
        val bean = data[position]
        holder.tvName.text = bean.subsidiaryName
        holder.tvTime.text = bean.effectiveStartTime
        // The amount goes through toString, so this adapter adds no currency or decimal
        // formatting.
        holder.tvMoney.text = bean.amount.toString()

        holder.itemView.setOnClickListener {
            // The ?. call skips the callback when no listener was supplied.
            itemClick?.onItemClick(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BalanceBillHolder {
        // Shares the item_balance_bill layout with WalletBillAdapter, so changes to that layout
        // affect both lists.
        val views = LayoutInflater.from(mContext).inflate(R.layout.item_balance_bill, parent, false)
        return BalanceBillHolder(views)
    }

    class BalanceBillHolder(item: View) : RecyclerView.ViewHolder(item) {
        private val mIcon: ShapeableImageView = item.findViewById(R.id.ivIcon)
        val tvName: TextView = item.findViewById(R.id.tvName)
        val tvTime: TextView = item.findViewById(R.id.tvTime)
        val tvMoney: TextView = item.findViewById(R.id.tvMoney)

        init {
            // Runs once per holder. Because onBindViewHolder never touches mIcon, the icon stays
            // gone for recycled rows too.
            this.mIcon.visibility = View.GONE
        }
    }
}
