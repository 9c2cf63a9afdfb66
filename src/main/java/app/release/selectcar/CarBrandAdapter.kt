/*
 * Lists car brands grouped by letter, showing a letter header only on the first brand of each
 * letter group. Tapping a row opens SelectSeriesActivity with that brand's id and name. The header
 * decision relies on brands being ordered so that equal letters sit next to each other.
 * findPositionByLetter scans from the top for the first brand with the given letter, and a row
 * shows the header only when that first index equals its own position. getLetter and
 * findPositionByLetter are public, so callers can also map a letter to a scroll position, and they
 * get -1 when that letter is absent.
 */
package app.release.selectcar

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rendadex.agent.R
import com.rendadex.agent.business.release.selectcar.SelectSeriesActivity
import com.rendadex.agent.entity.CarBrandBean

import app.util.ImageUtils

/**
 * 选择车辆界面车辆品牌列表适配器
 */
class CarBrandAdapter(
    // 上下文
    private val context: Context,
    // 车辆品牌集合
    private val brands: List<CarBrandBean>
) : RecyclerView.Adapter<CarBrandAdapter.BrandViewHolder>() {

    /**
     * 构建 ViewHolder
     */
    class BrandViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // 车辆品牌字母
        val letters = itemView.findViewById<TextView>(R.id.select_car_brand_letters)
        // 车辆品牌 Logo
        val logo = itemView.findViewById<ImageView>(R.id.select_car_brand_image)
        // 车辆品牌名称
        val name = itemView.findViewById<TextView>(R.id.select_car_brand_name)
    }

    /**
     * 创建 ViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrandViewHolder {
        // 创建 ViewHolder
        val holder = BrandViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_select_car_brand, parent, false))
        // 设置 ViewHolder 点击事件
        holder.itemView.setOnClickListener(View.OnClickListener { view: View? ->
            val intent = Intent(context, SelectSeriesActivity::class.java)
            // The position is read at click time, so a recycled holder sends the brand it
            // currently shows.
            intent.putExtra("brandId", brands[holder.layoutPosition].id)
            // 品牌名称
            intent.putExtra("brandName", brands[holder.layoutPosition].name)
            context.startActivity(intent)
        })
        // 返回 ViewHolder
        return holder
    }

    /**
     * 绑定 ViewHolder
     */
    override fun onBindViewHolder(holder: BrandViewHolder, position: Int) {
        val bean = brands[position]
        // 车辆品牌字母处理
        if (findPositionByLetter(getLetter(position)) == position) {
            holder.letters.visibility = View.VISIBLE
            holder.letters.text = bean.letters
        } else {
            // The header is hidden explicitly, because a recycled holder may still be visible from
            // an earlier group-start row.
            holder.letters.visibility = View.GONE
        }
        // 车辆品牌 Logo
        ImageUtils.loadUrlDefault(bean.logo, holder.logo)
        // 车辆品牌名称
        holder.name.text = bean.name
    }

    /**
     * 根据字母返回该品牌的位置
     */
    fun findPositionByLetter(letter: String): Int {
        // 当前列表的数量
        val count = itemCount
        // This linear scan runs on every bind, so binding cost grows with the list length.
        var i = 0
        while (i < count) {
            // 获取当前循环到的字母
            val curLetter = brands[i].letters
            // Strings are compared by content with ==, not by reference.
            if (curLetter == letter) {
                return i
            }
            i++
        }
        // Returns -1 when no brand carries the letter, which never equals a valid position in
        // onBindViewHolder.
        return -1
    }

    /**
     * 获取车辆品牌字母
     */
    fun getLetter(position: Int): String {
        // Throws if the position is outside brands.
        return brands[position].letters
    }

    /**
     * 获取车辆品牌列表数量
     */
    override fun getItemCount(): Int {
        return brands.size
    }
}
