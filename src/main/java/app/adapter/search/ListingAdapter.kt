/*
 * Binds ListingBean items into item_listing_home rows for a RecyclerView. Each row view created
 * gets one click listener that forwards the item at the holder's current position to the optional
 * ItemClickListener. Binding turns state codes into labels, a null commission into a dash
 * placeholder and a zero count into muted colours.
 */
package app.adapter.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.rendadex.agent.R
import com.rendadex.agent.entity.ListingBean

class ListingAdapter
/**
 * ListingAdapter
 *
 * @param context context
 * @param items   数据集合
 */(private val context: Context, private val items: List<ListingBean>, private val listener: ItemClickListener?) : RecyclerView.Adapter<ListingAdapter.ListingViewHolder>() {
    // Receives the tapped item; with a null listener, taps do nothing.
    interface ItemClickListener {
        fun onItemClick(listing: ListingBean)
    }

    /**
     * ViewHolder
     *
     * @param itemView view
     */
    class ListingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.item_listing_name)
        val tipsView: TextView = itemView.findViewById(R.id.item_listing_tips)
        val moneyView: TextView = itemView.findViewById(R.id.item_listing_money)
        val typeView: TextView = itemView.findViewById(R.id.item_listing_type)
        val numView: TextView = itemView.findViewById(R.id.item_listing_num)
        val recommendView: ImageView = itemView.findViewById(R.id.item_listing_recommend)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListingViewHolder {
        val inflatedView: View = LayoutInflater.from(context).inflate(R.layout.item_listing_home, parent, false)
        val viewHolder = ListingViewHolder(inflatedView)

        inflatedView.setOnClickListener(object : View.OnClickListener {
            // layoutPosition is read at click time rather than captured here, because a recycled
            // holder is later bound to other positions.
            override fun onClick(view: View?) = listener?.onItemClick(items[viewHolder.layoutPosition]) ?: Unit
        })
        return viewHolder
    }

    override fun onBindViewHolder(holder: ListingViewHolder, position: Int) {
        val item = items[position]
        holder.nameView.text = item.tradingName
        holder.tipsView.text = item.releaseType
        // A commission of 500 shows as ¥500; null shows a padded dash.
        holder.moneyView.text = if (item.fixedCommission == null) "    —  " else ("¥" + item.fixedCommission)
        // Any unrecognised or null state falls through to 未委托.
        holder.typeView.text = when (item.entrustState) {
            "ENTRUST" -> "委托中"
            "COMPLETE" -> "已完成"
            "END" -> "已结束"
            else -> "未委托"
        }
        // Both branches set text and colours because holders are reused, so a row that shows 0 in
        // tc_B1 must be reset to tc_3E when it is rebound to a nonzero count.
        if (item.entrustNumber == 0) {
            holder.numView.text = "0"
            holder.typeView.setTextColor(ContextCompat.getColor(context, R.color.tc_B1))
            holder.numView.setTextColor(ContextCompat.getColor(context, R.color.tc_B1))
        } else {
            holder.numView.text = item.entrustNumber.toString()
            holder.typeView.setTextColor(ContextCompat.getColor(context, R.color.tc_3E))
            holder.numView.setTextColor(ContextCompat.getColor(context, R.color.tc_3E))
        }
        // Visibility is set on both paths for the same recycling reason, so a reused row does not
        // keep the badge from its previous item.
        if (item.isRecommend) {
            holder.recommendView.visibility = View.VISIBLE
        } else {
            holder.recommendView.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
