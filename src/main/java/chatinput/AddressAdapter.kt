/*
 * Binds POI results to rows showing a title and a snippet, with an icon on the selected row. A tap
 * first reports the position to the listener, then makes that item the selection and redraws every
 * row so the icon moves. The selection can also be set from outside through setSelectedItem.
 */
package chatinput

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.NonNull
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.services.core.PoiItem
import com.rendadex.agent.R

/**
 * Lists PoiItems and marks the one whose poiId equals that of selectedItem. The match is by that
 * value, not by object identity.
 */
class AddressAdapter(private val context: Context,
                     private var items: List<PoiItem>?,
                     private var selectedItem: PoiItem?,
                     private var listener: OnAddressClickListener) : RecyclerView.Adapter<AddressAdapter.AddressViewHolder>() {

    override fun onBindViewHolder(@NonNull holder: AddressViewHolder, position: Int) {
        // Reached only with a non-null list, because getItemCount reports 0 rows when items is
        // null.
        val item = items!![position]
        holder.nameView.text = item.title
        holder.msgView.text = item.snippet
        // If selectedItem is null the left side is null, so a row then shows the icon only when
        // its own poiId is also null.
        if (selectedItem?.poiId == item.poiId) {
            holder.selectIcon.visibility = View.VISIBLE
        } else {
            holder.selectIcon.visibility = View.GONE
        }
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // position is captured at bind time; it stays correct because a tap redraws all
                // rows.
                listener.onItemClick(position)
                setSelectedItem(items?.get(position))
                // Redraws every row so both the previously selected row and the new one update
                // their icon.
                notifyDataSetChanged()
            }
        })
    }

    @NonNull
    override fun onCreateViewHolder(@NonNull parent: ViewGroup, viewType: Int): AddressViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_address, parent, false)
        return AddressViewHolder(view)
    }

    override fun getItemCount(): Int {
        // A null list counts as empty.
        return if (items == null) 0 else items!!.size
    }

    /**
     * Only stores the item; the rows show it only after the caller triggers a redraw.
     */
    fun setSelectedItem(selectedItem: PoiItem?) {
        this.selectedItem = selectedItem
    }

    interface OnAddressClickListener {
        fun onItemClick(position: Int)
    }

    inner class AddressViewHolder(@NonNull itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView
        val msgView: TextView
        val selectIcon: ImageView

        init {
            nameView = itemView.findViewById(R.id.item_select_address_name)
            msgView = itemView.findViewById(R.id.item_select_address_msg)
            selectIcon = itemView.findViewById(R.id.item_select_address_select)
        }
    }
}
