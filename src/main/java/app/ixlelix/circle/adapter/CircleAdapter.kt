/*
 * Shows a list of joined circles: each row gets an avatar, a name and a join time formatted
 * through DateUtils.formatDateSafe followed by "加入". Tapping a row opens CircleInfoActivity with
 * that circle's productId. The holder finds its three views once, when it is created. The click
 * listener is attached once per holder in onCreateViewHolder, and it reads the holder's
 * layoutPosition only when the click happens. Because of that, a recycled holder always resolves
 * to the item it is currently showing.
 */
package app.ixlelix.circle.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rendadex.agent.R
import com.rendadex.agent.business.ixlelix.circle.CircleInfoActivity
import com.rendadex.agent.entity.IxlelixCircleBean

import app.common.click.util.ClickHelper
import app.util.ImageUtils
import app.util.DateUtils

/**
 * 圈子列表适配器
 */
class CircleAdapter(
    /* 上下文 */
    private val context: Context,
    /* 圈子集合 */
    private val circles: ArrayList<IxlelixCircleBean>
) : RecyclerView.Adapter<CircleAdapter.CircleViewHolder>() {

    /**
     * 圈子列表项的 ViewHolder
     */
    class CircleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The view lookups run once per holder, so onBindViewHolder only assigns content to them
         * on each rebind.
         */
        val avatar = itemView.findViewById<ImageView>(R.id.item_ixlelix_circle_image)
        val name = itemView.findViewById<TextView>(R.id.item_ixlelix_circle_name)
        val time = itemView.findViewById<TextView>(R.id.item_ixlelix_circle_time)
    }

    /**
     * 创建 ViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CircleViewHolder {
        // 创建 ViewHolder
        val holder = CircleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_ixlelix_circle, parent, false))
        // 绑定 ViewHolder 点击事件
        holder.itemView.setOnClickListener(object : ClickHelper.SingleClickListener() {
            // The index is read here, at click time, rather than captured during creation, because
            // one holder is rebound to many positions as the list scrolls.
            override fun onSingleClick(view: View?) {
                // 当前循环复用 ViewHolder Layout Position
                val position = holder.layoutPosition
                // 跳转到圈子详情界面
                val intent = Intent(context, CircleInfoActivity::class.java)
                // The extra carries the circle's productId under the key "id", not the list index,
                // so the next screen gets an identifier that does not depend on list order.
                intent.putExtra("id", circles[position].productId)
                // The launch goes through the adapter's own context rather than the clicked
                // view's.
                context.startActivity(intent)
            }
        })
        // 返回 ViewHolder
        return holder
    }

    /**
     * 获取圈子集合数量
     */
    override fun getItemCount() = circles.size

    /**
     * 绑定 ViewHolder 数据
     */
    override fun onBindViewHolder(holder: CircleViewHolder, position: Int) {
        // 获取 Bean
        val bean = circles[position]
        // 加载圈子头像
        ImageUtils.loadUrlDefault(bean.circleAvatar, holder.avatar)
        // 加载圈子名称
        holder.name.text = bean.circleName
        // 加载加入时间
        holder.time.text = "${DateUtils.formatDateSafe(bean.addTimes)} 加入"
    }
}
