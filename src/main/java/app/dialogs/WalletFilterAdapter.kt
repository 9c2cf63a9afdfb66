/*
 * Lists wallet transaction filters as plain text rows built in code rather than inflated from a
 * layout. Each row shows its filter's label. A tap reports the row's adapter position to
 * FilterClickListener, and the caller looks the filter up in its own list.
 */
package app.dialogs

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rendadex.agent.entity.WalletFilter

/*
    描述：交易筛选
 */class WalletFilterAdapter(
    private val context: Context,
    private val filters: List<WalletFilter>,
    private val listener: FilterClickListener,
) : RecyclerView.Adapter<WalletFilterAdapter.FilterHolder>() {
    override fun onBindViewHolder(holder: FilterHolder, position: Int) {
        val filter=filters[position]
        holder.textView.text=filter.label
        holder.itemView.setOnClickListener {
            // The position is the one captured at this bind, and the caller uses it as an index
            // into its own filter list.
            listener.onItemClick(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterHolder {
        val textView=TextView(context)
        val layoutParams=LinearLayout.LayoutParams(
            MATCH_PARENT,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52f, context.resources.displayMetrics).toInt()
        )
        layoutParams.leftMargin=TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28f, context.resources.displayMetrics).toInt()
        textView.layoutParams=layoutParams
        textView.gravity= Gravity.CENTER_VERTICAL
        // The text size is in dp rather than sp, so it does not follow the user's font scale
        // setting.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
        textView.setTextColor(Color.parseColor("#181b29"))
        return FilterHolder(textView)
    }

    override fun getItemCount(): Int {
        return filters.size
    }
    class FilterHolder(itemView: TextView):RecyclerView.ViewHolder(itemView) {
        val textView=itemView
    }


    interface FilterClickListener {
        fun onItemClick(position: Int)
        fun onDismiss()
    }
}
