/*
 * Shows a RecyclerView list of bank cards followed by one trailing "add card" row, marking the
 * card whose number equals selectedCardNo. getItemCount and getItemViewType reserve the last
 * position for the add row, and onCreateViewHolder inflates the layout that matches the view type.
 * onBindViewHolder wires clicks back to BankCardListener: a card row reports its bean, and the add
 * row calls onAddBankCard.
 */
package app.dialogs

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import com.rendadex.agent.R
import com.rendadex.agent.business.wallet.bean.BankCardListBean

/*
    描述：银行卡列表
 */
class BankCardAdapter(
    private val context: Context,
    private val bankCards: List<BankCardListBean>,
    private val selectedCardNo: String?,
    private val listener: BankCardListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * These values serve only as two different view-type ids, shared by getItemViewType and
     * onCreateViewHolder.
     */
    private val viewTypeCard=152
    private val viewTypeAdd=153
    interface BankCardListener {
        fun onItemClick(bankCard: BankCardListBean)
        fun onAddBankCard()
    }

    override fun getItemCount(): Int {
        // The extra slot holds the add row, so an empty card list still shows it at position 0.
        return bankCards.size+1
    }
    override fun getItemViewType(position: Int): Int {
        return if (position==bankCards.size) viewTypeAdd else viewTypeCard
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BankCardHolder) {
            val bankCard=bankCards[position]
            val cardNo=bankCard.bankCardNo
            cardNo?.let {
                // The label is the card name plus the last four digits, so "Visa" with number
                // "6222001234" gives "Visa(1234)". Nothing is set when the number is null.
                holder.nameView.text=bankCard.cardName+"("+it.substring(it.length-4)+")"
            }

            // INVISIBLE keeps the icon's space in the row. A null card number matches a null
            // selectedCardNo.
            holder.selectIcon.visibility=if (bankCard.bankCardNo==selectedCardNo) View.VISIBLE else View.INVISIBLE
            holder.itemView.setOnClickListener {
                listener.onItemClick(bankCard)
            }
        }else if (holder is AddCardHolder) {
            holder.itemView.setOnClickListener {
                listener.onAddBankCard()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType==viewTypeAdd) {
             val view= LayoutInflater.from(context).inflate(R.layout.item_add_bank_card,parent,false)
             AddCardHolder(view)
        }else {
            val view= LayoutInflater.from(context).inflate(R.layout.item_bank_card,parent,false)
            BankCardHolder(view)
        }

    }

    class BankCardHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon = itemView.findViewById<ShapeableImageView>(R.id.siv_item_bank_pop_icon)
        val nameView = itemView.findViewById<TextView>(R.id.tv_item_bank_pop_name)
        val selectIcon = itemView.findViewById<ImageView>(R.id.iv_item_bank_pop_select)
    }
    class AddCardHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
