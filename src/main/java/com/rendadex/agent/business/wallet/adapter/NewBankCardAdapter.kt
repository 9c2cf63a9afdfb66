/*
 * Binds bank cards to item_bank_card rows in the same way as BankCardAdapter. The difference is
 * that the number text comes from bankCardNo through getPrivateCardNo instead of from idCardNo,
 * and the name is assigned as it stands, with no toString. The owner keeps the list and must
 * notify the adapter after any change. Taps are reported as row positions through this class's own
 * OnBankCardListener type, which is separate from the one in BankCardAdapter.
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
import com.rendadex.agent.business.wallet.bean.BankCardListBean

/**
 * 银行卡适配器
 */
class NewBankCardAdapter(
    private var mContext: Context,
    private var bankCardData: MutableList<BankCardListBean>,
    private var onBankCardListener: OnBankCardListener,
) : RecyclerView.Adapter<NewBankCardAdapter.MyBankCardHolder>() {

    interface OnBankCardListener {
        fun onItemClick(position: Int)
    }

    override fun getItemCount(): Int = bankCardData.size

    override fun onBindViewHolder(holder: MyBankCardHolder, position: Int) {
        // The position comes from RecyclerView and is below getItemCount, so this lookup stays
        // within the list.
        val bankCard = bankCardData[position]
        //银行名称
        holder.tvBankName.text = bankCard.cardName
        //银行卡号
        holder.tvBankNo.text = bankCard.getPrivateCardNo(bankCard.bankCardNo)

        // Replaced on every bind, so a recycled row reports the position it was bound to last.
        holder.itemView.setOnClickListener {
            onBankCardListener.onItemClick(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyBankCardHolder {
        val view: View = LayoutInflater.from(mContext).inflate(R.layout.item_bank_card, parent, false)
        return MyBankCardHolder(view)
    }

    /**
     * Caches the three row views at creation; binding in this adapter only writes the two text
     * views.
     */
    class MyBankCardHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvBankName: TextView = itemView.findViewById(R.id.tvBankName)
        val tvBankNo: TextView = itemView.findViewById(R.id.tvBankNo)
        val tvBankIcon: ShapeableImageView = itemView.findViewById(R.id.ivBankIcon)
    }
}
