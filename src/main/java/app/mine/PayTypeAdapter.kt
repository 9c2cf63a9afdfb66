/*
 * Lists payment types in a RecyclerView with one selected entry, marked by payDefault on the bean.
 * Tapping a row clears payDefault on every item, sets it on the tapped one and redraws every row.
 * A selected item with the one code string checked here also shows a bank-card area. Taps on that
 * area are passed to the caller's itemClick, and setSelectedBankCard stores the chosen card on
 * matching items so the next bind shows its name. The beans in data are changed in place, so the
 * caller's list sees both the selection and the card.
 */
package app.mine

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rendadex.agent.R
import com.rendadex.agent.business.wallet.bean.BankCardListBean
import com.rendadex.agent.entity.PayTypeBean
import com.blankj.utilcode.util.ClickUtils
import app.util.ImageUtils

class PayTypeAdapter(
    private var mContext: Context,
    private var data: List<PayTypeBean>,
    private var itemClick: View.OnClickListener
) : RecyclerView.Adapter<PayTypeAdapter.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val mPayType = data[position]
        // Every branch sets the bank area's visibility, so recycled holders never keep a stale
        // state.
        if (mPayType.payDefault) {
            holder.payTypeCheck.setImageResource(R.mipmap.ic_pay_selected)
            if ("LAKALA_AUTH" == mPayType.code) {
                holder.selectBankLayout.visibility = View.VISIBLE
                // With no card chosen yet, the info row is hidden and a prompt text is shown
                // instead.
                if (mPayType.accountBankCard != null) {
                    holder.selectBankMsg.text = "已选银行卡"
                    holder.selectBankInfoLayout.visibility = View.VISIBLE
                    holder.selectBankName.text = mPayType.accountBankCard?.cardName
                } else {
                    holder.selectBankInfoLayout.visibility = View.GONE
                    holder.selectBankMsg.text = "请选择银行卡"
                }
            } else {
                holder.selectBankLayout.visibility = View.GONE
            }
        } else {
            holder.payTypeCheck.setImageResource(R.mipmap.ic_pay_select)
            holder.selectBankLayout.visibility = View.GONE
        }
        ImageUtils.loadUrlDefault(mPayType.icon, holder.payTypeIcon)
        holder.payTypeName.text = mPayType.name
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PayTypeAdapter.ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_pay_type, parent, false)
        val holder = ViewHolder(view)
        // Selection is single-choice: every flag is cleared first, then only the tapped row is
        // set.
        view.setOnClickListener {
            for (mPayType in data) {
                mPayType.payDefault = false
            }
            // layoutPosition is read at click time, not creation time, so the index stays right
            // after the holder is rebound.
            data[holder.layoutPosition].payDefault = true
            notifyDataSetChanged()
        }

        // Debounced, so rapid repeated taps on the bank area reach itemClick once.
        holder.selectBankLayout.setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
            override fun onDebouncingClick(v: View?) {
                itemClick.onClick(v)
            }
        })

        return holder
    }

    fun setSelectedBankCard(mBankCard: BankCardListBean) {
        // Every item with the matching code gets the card, and each match triggers a full redraw.
        for (mPayType in data) {
            if ("LAKALA_AUTH" == mPayType.code) {
                mPayType.accountBankCard = mBankCard
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Looks up every child view once, at creation; selectBankIcon is looked up but not read by the
     * adapter.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val payTypeIcon: ImageView = itemView.findViewById(R.id.item_pay_type_iv)
        val payTypeName: TextView = itemView.findViewById(R.id.item_pay_type_name)
        val payTypeCheck: ImageView = itemView.findViewById(R.id.item_pay_type_check)
        val selectBankLayout: LinearLayout = itemView.findViewById(R.id.item_pay_type_select_bank_layout)
        val selectBankMsg: TextView = itemView.findViewById(R.id.item_pay_type_select_bank_msg)
        val selectBankInfoLayout: LinearLayout = itemView.findViewById(R.id.item_pay_type_select_bank_info_layout)
        private val selectBankIcon: ImageView = itemView.findViewById(R.id.item_pay_type_select_bank_icon)
        val selectBankName: TextView = itemView.findViewById(R.id.item_pay_type_select_bank_name)
    }
}
