/*
 * Lists car series grouped by factory, showing the factory name as a header on the first series of
 * each factory. It reuses the brand item layout and its view ids. Taps are only forwarded to
 * SeriesSelectListener with the holder's current position, and there is no selection state. As in
 * the brand list, the header relies on series from the same factory being next to each other.
 * findPositionByFactoryId returns the first index with a matching factory id, and a row shows the
 * header only when that index is its own position.
 */
package app.release.selectcar

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rendadex.agent.R
import com.rendadex.agent.entity.CarSeriesBean

import app.util.ImageUtils

/**
 * 选择车辆界面车辆系列列表适配器
 */
class CarSeriesAdapter(
    // 上下文
    private val context: Context,
    // 车辆系列集合
    private val series: List<CarSeriesBean>,
    // 车系选择监听器
    private val listener: SeriesSelectListener
) : RecyclerView.Adapter<CarSeriesAdapter.SeriesViewHolder>() {

    /**
     * 创建 ViewHolder
     */
    class SeriesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // 车辆厂家标题
        val letters = itemView.findViewById<TextView>(R.id.select_car_brand_letters)
        // 车辆系列 Logo
        val logo = itemView.findViewById<ImageView>(R.id.select_car_brand_image)
        // 车辆系列名称
        val name = itemView.findViewById<TextView>(R.id.select_car_brand_name)
    }

    /**
     * The owner receives positions and decides what a chosen series leads to.
     */
    interface SeriesSelectListener {
        fun onSeriesSelected(position: Int)
    }

    /**
     * 加载 ViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeriesViewHolder {
        // 创建 ViewHolder
        val holder = SeriesViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_select_car_brand, parent, false))
        // 设置 ViewHolder 点击事件
        // setOnClickListener 设置点击事件监听器，接受一个 View.OnClickListener 作为参数。
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The position is read at click time, so recycled holders report the series they
                // currently show.
                listener.onSeriesSelected(holder.layoutPosition)
            }
        })
        return holder
    }

    /**
     * 绑定 ViewHolder
     */
    override fun onBindViewHolder(holder: SeriesViewHolder, position: Int) {
        // The bean supplies the logo and name, while the header test below goes through the
        // factory id.
        val bean = series[position]
        // 车辆厂家标题处理
        if (findPositionByFactoryId(getFactoryId(position)) == position) {
            holder.letters.visibility = View.VISIBLE
            // The header shows the factory name, while grouping is decided by the factory id.
            holder.letters.text = series[position].factory.name
        } else {
            // Hidden explicitly, because recycled holders may carry a header from an earlier bind.
            holder.letters.visibility = View.GONE
        }
        // 车辆系列 Logo
        ImageUtils.loadUrlDefault(bean.pngLogo, holder.logo)
        // 车辆系列名称
        holder.name.text = bean.name
    }

    /**
     * 根据厂家 id 返回该厂家首个车系的位置
     */
    fun findPositionByFactoryId(factoryId: String): Int {
        // 当前列表的数量
        val count = itemCount
        var i = 0
        while (i < count) {
            // 获取当前循环到的厂家 id
            val curFactoryId = series[i].factory.id
            // Ids are compared by string content, so two factory objects with equal ids count as
            // one group.
            if (curFactoryId == factoryId) {
                return i
            }
            i++
        }
        // Returns -1 when no series has that factory id, which never matches a bound position.
        return -1
    }

    /**
     * 获取车辆厂家 id
     */
    fun getFactoryId(position: Int): String {
        // Throws if the position is outside series.
        return series[position].factory.id
    }

    /**
     * 获取车辆系列列表数量
     */
    override fun getItemCount(): Int {
        // The count comes straight from series, with no header or extra rows added.
        return series.size
    }
}
