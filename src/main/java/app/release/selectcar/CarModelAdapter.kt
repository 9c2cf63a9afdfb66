/*
 * Shows car models as a single-choice list. The adapter keeps the chosen index in
 * selectedPosition, which starts at -1 so no row is checked. A tap reports the holder's current
 * position to ModelSelectListener, stores it, and rebinds every row. onBindViewHolder then shows
 * the check mark only on the row whose position equals selectedPosition. setSelectedPosition
 * updates only the stored index, so an outside caller that uses it must trigger a refresh itself.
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
import com.rendadex.agent.entity.CarModelBean

/**
 * 选择车辆界面车辆型列表适配器
 */
//构造函数：接收生成适配器所需的上下文环境（context）、数据集合（车辆型）以及一个回调接口（ModelSelectListener）。
class CarModelAdapter(
    // 上下文
    private val context: Context,
    // 车辆型集合
    private val models: List<CarModelBean>,
    // 车型选择监听器
    private val listener: ModelSelectListener
) : RecyclerView.Adapter<CarModelAdapter.ModelViewHolder>() {

    // 车辆型选择当前项
    private var selectedPosition = -1

    /**
     * 构建 ViewHolder
     */
    class ModelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // 车辆型选择状态
        val check = itemView.findViewById<ImageView>(R.id.item_select_car_model_check)
        // 车辆型名称
        val name = itemView.findViewById<TextView>(R.id.item_select_car_model_name)
    }

    /**
     * Lets the owning screen react to a choice without the adapter knowing what is done with it.
     */
    interface ModelSelectListener {
        /**
         * The position is an index into the models list the adapter was built with.
         */
        fun onModelSelected(position: Int)
    }

    /**
     * 加载 ViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModelViewHolder {
        // 创建 ViewHolder
        val holder = ModelViewHolder(LayoutInflater.from(context).inflate(R.layout.item_select_car_model, parent, false))
        // 设置 ViewHolder 点击事件
        holder.itemView.setOnClickListener(View.OnClickListener { view: View? ->
            //listener.onModelSelected(holder.layoutPosition) 是执行传递选中项的位置信息到接口中定义的方法，
            // setSelectedPosition(holder.layoutPosition) 是调用一个方法来更新选中项的位置，
            // notifyDataSetChanged() 是通知 Adapter 数据发生了变化。
            listener.onModelSelected(holder.layoutPosition)
            // The listener is called before the index is stored and the rows refreshed, so it runs
            // while the previous check mark is still shown.
            setSelectedPosition(holder.layoutPosition)
            // A full refresh is used so that both the old and the new selected rows rebind and
            // update their check marks.
            notifyDataSetChanged()
        })
        return holder
    }

    /**
     * 绑定 ViewHolder
     */
    override fun onBindViewHolder(holder: ModelViewHolder, position: Int) {
        val bean = models[position]
        // 是否选中该项
        if (selectedPosition == position) {
            // Both branches set visibility explicitly, so a recycled holder never keeps a stale
            // check mark.
            holder.check.visibility = View.VISIBLE
        } else {
            holder.check.visibility = View.GONE
        }
        // 名称
        holder.name.text = bean.name
    }

    /**
     * 获取车辆型集合数量
     */
    override fun getItemCount(): Int {
        return models.size
    }

    /**
     * 设置选中项
     */
    fun setSelectedPosition(position: Int) {
        // No refresh happens here, so the check mark moves only after the next notify call.
        selectedPosition = position
    }
}
