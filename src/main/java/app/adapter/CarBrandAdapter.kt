/*
 * Shows a letter-grouped list of car brands with a checkbox on each row and keeps a selection of
 * at most five brands, keyed by brand id. The constructor fills the selection map from the list
 * passed in. That same list object is later cleared and refilled by selectedBrands. Rows assume
 * data is sorted so that each letter's rows sit together, and only the first row of a letter shows
 * its header. Tapping a row passes the tap to its checkbox, whose click listener updates the map.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.ImageUtils
import com.blankj.utilcode.util.ToastUtils
import com.rendadex.agent.R
import com.rendadex.agent.entity.CarBrandBean

/**
 * 车辆品牌选择Item适配器
 */
class CarBrandAdapter(
    private val mContext: Context,
    private val data: List<CarBrandBean>,
    selectedBrands: ArrayList<CarBrandBean>?
) : RecyclerView.Adapter<CarBrandAdapter.BrandViewHolder>() {

    /**
     * Current selection keyed by brand id, so a brand is held once even if the seed list contains
     * it twice.
     */
    private var selectedMap: HashMap<String, CarBrandBean>
    private var selectedList: ArrayList<CarBrandBean>?

    fun getPositionByLetter(letter: String?): Int {
        // Linear scan that returns the first index with an equal letter, or -1 when none matches.
        // Kotlin == also matches two null letters.
        for (i in 0 until itemCount) {
            if (data[i].letters == letter) {
                return i
            }
        }
        return -1
    }

    fun getLetterAt(position: Int): String? {
        return data[position].letters
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrandViewHolder {
        val itemView: View = LayoutInflater.from(mContext).inflate(R.layout.layout_brand_item, parent, false)
        return BrandViewHolder(itemView)
    }

    class BrandViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val letterView: TextView
        val nameView: TextView
        val logoView: ImageView
        val checkBox: CheckBox

        init {
            letterView = itemView.findViewById<TextView>(R.id.letterView)
            nameView = itemView.findViewById<TextView>(R.id.nameView)
            logoView = itemView.findViewById<ImageView>(R.id.logoView)
            checkBox = itemView.findViewById<CheckBox>(R.id.ck_user_brand_select)
        }
    }

    override fun onBindViewHolder(holder: BrandViewHolder, position: Int) {
        val brand: CarBrandBean = data[position]

        // 只在每个字母分组的第一项显示字母
        val showLetter: Boolean = getPositionByLetter(getLetterAt(position)) == position
        // For letters A, A, B, position 1 finds first index 0, so its header is hidden.
        if (showLetter) {
            holder.letterView.visibility = View.VISIBLE
            holder.letterView.text = brand.letters
        } else {
            holder.letterView.visibility = View.GONE
        }
        ImageUtils.loadUrlDefault(brand.logo, holder.logoView)
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                holder.checkBox.performClick()
            }
        })
        holder.nameView.text = brand.name
        // Setting isChecked here does not fire the click listener, so binding never changes the
        // map. The listener is attached again on each bind because rows are recycled for other
        // brands.
        holder.checkBox.isChecked = selectedMap.containsKey(brand.id)
        holder.checkBox.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // When this runs the checkbox has already toggled, so checked means the user just
                // selected it. A sixth selection is undone and a toast is shown.
                if (holder.checkBox.isChecked) {
                    if (selectedMap.size >= 5) {
                        ToastUtils.showShort("最多只能选择5个品牌")
                        holder.checkBox.isChecked = false
                        return
                    }
                    selectedMap.put(brand.id, brand)
                } else {
                    selectedMap.remove(brand.id)
                }
            }
        })
    }

    val selectedBrands: MutableList<CarBrandBean>?
        get() {
            // Returns null rather than an empty list when nothing is selected. The order follows
            // HashMap iteration, not the order of selection.
            if (selectedMap.size == 0) {
                return null
            }
            selectedList!!.clear()
            for ((_, value) in selectedMap) {
                selectedList!!.add(value)
            }
            return selectedList
        }

    override fun getItemCount(): Int {
        return data.size
    }

    init {
        this.selectedList = selectedBrands
        selectedMap = HashMap<String, CarBrandBean>()
        if (this.selectedList != null) {
            for (brand: CarBrandBean in this.selectedList!!) {
                selectedMap.put(brand.id, brand)
            }
        }
        if (this.selectedList == null) this.selectedList = ArrayList<CarBrandBean>()
    }
}
