/*
 * Shows a store detail list in a RecyclerView with three row kinds: a store header with cover,
 * avatar, name and address, a series divider row, and car rows. Each bean's numeric type is mapped
 * to a view type, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it
 * by checking the holder's class. Car rows get one click listener when they are created, and it
 * opens one of two detail pages depending on the car's entrusted flag. The data list is read at
 * bind and click time and is never copied.
 */
package app.adapter.agent

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.rendadex.agent.R
import com.rendadex.agent.business.entrust.CarsDetailActivity
import com.rendadex.agent.business.entrust.SellerEntrustDetailActivity
import com.rendadex.agent.entity.StoreDetailBean

import com.blankj.utilcode.util.ClickUtils
import app.util.ImageUtils

class StoreDetailAdapter(private var mContext: Context, private var data: List<StoreDetailBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * These view-type constants are not the same numbers as bean.type: a bean of type 1 yields
     * VIEW_TYPE_SERIES (2), and type 2 yields VIEW_TYPE_STORE (1).
     */
    private val VIEW_TYPE_STORE = 1
    private val VIEW_TYPE_SERIES = 2
    private val VIEW_TYPE_CAR = 3

    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemViewType(position: Int): Int {
        // 数据类型 1 为车系，2 为门店，其余为车辆
        return when (data[position].type) {
            // Example: type 1 gives 2, so onCreateViewHolder inflates the series layout; type 3
            // and any unknown type both become car rows.
            1 -> VIEW_TYPE_SERIES
            2 -> VIEW_TYPE_STORE
            3 -> VIEW_TYPE_CAR
            else -> VIEW_TYPE_CAR
        }
    }

    /**
     * Branches are chosen by holder class, so they follow whatever onCreateViewHolder built for
     * this position's view type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bean = data[position]
        if (holder is StoreHeadHolder) {
            ImageUtils.loadUrlDefault(bean.photograph, holder.headImage)
            ImageUtils.loadUrlSmallPlaceholder(bean.headSculpture, holder.avatarImage)
            holder.titleText.text = bean.storeName
            holder.addressText.text = bean.storeAddress
        } else if (holder is SeriesHolder) {
            // A carSeriesId of "-1" gets the coloured background and normal weight, and any other
            // id gets grey and bold. Both branches set both properties, so a recycled holder keeps
            // no style from its previous row.
            if (bean.carSeriesId == "-1") {
                holder.seriesView.setBackgroundColor(mContext.getColor(R.color.color_11aaff6f8))
                holder.seriesNameText.typeface = Typeface.defaultFromStyle(Typeface.NORMAL);
            } else {
                holder.seriesView.setBackgroundColor(mContext.getColor(R.color.color_eeeeee))
                holder.seriesNameText.typeface = Typeface.defaultFromStyle(Typeface.BOLD);
            }
            holder.seriesNameText.text = bean.carSeriesName
        } else if (holder is CarHolder) {
            // Only the first picture is shown. A null or empty list falls back to a fixed drawable
            // so that a recycled view does not keep another car's image.
            if (bean.carModelPicture != null && bean.carModelPicture.isNotEmpty()) {
                ImageUtils.loadUrlDefault(bean.carModelPicture[0], holder.contentImage)
            } else {
                holder.contentImage.setImageResource(R.drawable.icon_empty_avatar)
            }
            // Text, colour and background are all reset in each branch because holders are reused
            // across rows.
            if (bean.isEntrusted) {
                holder.stateText.text = "已委托"
                holder.stateText.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff7936))
                holder.stateText.background = ContextCompat.getDrawable(mContext, R.drawable.shape_ff7936_corner2)
            } else {
                holder.stateText.text = "未委托"
                holder.stateText.setTextColor(ContextCompat.getColor(mContext, R.color.color_1aaff6f8))
                holder.stateText.background = ContextCompat.getDrawable(mContext, R.drawable.shape_1aaff6f8_corner2)
            }
            holder.titleText.text = bean.carSeriesName + " " + bean.carModelName
            // Only the first comma-separated entry of each colour is kept, e.g. outer "白,黑" and
            // inner "红" give "白/红". A string with no comma is used whole.
            holder.colorText.text = bean.carOuterColor.split(",")[0] + "/" + bean.carInnerColor.split(",")[0]
            // Price values are joined as-is between the prefix and the 万 unit, e.g. a storePrice
            // of 12.5 shows "售价12.5万".
            holder.priceText.text = "售价" + bean.storePrice + "万"
            holder.moneyText.text = "指导价" + bean.guidePrice + "万"
        }
    }

    /**
     * Any view type other than store or series inflates the car layout, matching the else branch
     * of getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == VIEW_TYPE_STORE) {
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_agent_store_head_store, parent, false)
            return StoreHeadHolder(view)
        } else if (viewType == VIEW_TYPE_SERIES) {
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_agent_store_head_series, parent, false)
            return SeriesHolder(view)
        } else {
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_agent_store_car, parent, false)
            val holder = CarHolder(view)
            // The listener is attached once per holder, and ClickUtils' debouncing drops rapid
            // repeat taps so that one detail page opens per tap.
            view.setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
                override fun onDebouncingClick(v: View?) {
                    // layoutPosition is read at click time, so the listener follows whichever item
                    // the recycled holder currently shows.
                    val productId = data[holder.layoutPosition].productId
                    // Entrusted cars open the seller entrust detail page, and all other cars open
                    // the plain car detail page, both by productId.
                    if (data[holder.layoutPosition].isEntrusted) {
                        SellerEntrustDetailActivity.startDetail(mContext, productId)
                    } else {
                        CarsDetailActivity.launch(mContext, productId)
                    }
                }
            })
            return holder
        }
    }

    /**
     * Each holder looks up its views once at creation so that binding does not repeat
     * findViewById.
     */
    class StoreHeadHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var headImage: ImageView = itemView.findViewById(R.id.item_store_detail_head_image)
        var avatarImage: ImageView = itemView.findViewById(R.id.item_store_detail_head_head_image)
        var titleText: TextView = itemView.findViewById(R.id.item_store_detail_head_title)
        var addressText: TextView = itemView.findViewById(R.id.item_store_detail_head_address)
    }

    class SeriesHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var seriesView: View = itemView.findViewById(R.id.item_store_detail_series_view)
        var seriesNameText: TextView = itemView.findViewById(R.id.item_store_detail_series_name)
    }

    class CarHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var contentImage: ImageView = itemView.findViewById(R.id.item_store_detail_content_image)
        var titleText: TextView = itemView.findViewById(R.id.item_store_detail_content_title)
        var colorText: TextView = itemView.findViewById(R.id.item_store_detail_content_color)
        var priceText: TextView = itemView.findViewById(R.id.item_store_detail_content_price)
        var moneyText: TextView = itemView.findViewById(R.id.item_store_detail_content_money)
        var stateText: TextView = itemView.findViewById(R.id.item_store_detail_content_state)
    }
}
