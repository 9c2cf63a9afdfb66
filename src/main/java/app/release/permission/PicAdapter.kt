/*
 * Shows the picked images for the release screen, plus a trailing "add" tile while fewer than nine
 * are present. The add tile is not stored in pics. It exists only as the extra position equal to
 * pics.size, which getItemCount adds and which onBindViewHolder and the image click handler both
 * detect by comparing against pics.size. Taps on the add tile and on images go to
 * PicActionListener. Deletion is handled inside the adapter by removing from the caller's list in
 * place, so the owner sees removals at once, while additions made by the owner need their own
 * notify call.
 */
package app.release.permission

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.rendadex.agent.R
import com.rendadex.agent.entity.PicBean

import app.common.click.util.ClickHelper
import app.util.ImageUtils

/**
 * 发车页图片集合列表适配器
 */
class PicAdapter(
    // 上下文
    private val context: Context,
    // 图片集合
    private val pics: ArrayList<PicBean>,
    // 图片操作监听器
    private val listener: PicActionListener
) : RecyclerView.Adapter<PicAdapter.PicViewHolder>() {

    // 集合中图片数量上限
    private val maxCount = 9

    /**
     * 图片列表项的 ViewHolder
     */
    class PicViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The image view serves both real pictures and the add tile, and onBindViewHolder decides
         * which by position.
         */
        val image = itemView.findViewById<ImageView>(R.id.item_release_cars_image)
        val deleteButton =
            itemView.findViewById<LinearLayout>(R.id.item_release_cars_delete)
    }

    /**
     * 图片列表操作监听器
     */
    interface PicActionListener {

        /**
         * Called when the trailing add tile is tapped, which only exists while pics holds fewer
         * than maxCount entries.
         */
        fun onAddClick()

        /**
         * The position passed is a valid index into pics, because the add tile's position is
         * routed to onAddClick instead.
         */
        fun onPicClick(position: Int)
    }

    /**
     * 绑定 ViewHolder
     */
    override fun onBindViewHolder(holder: PicViewHolder, position: Int) {
        // With 3 pictures, positions 0 to 2 are images and position 3 is the add tile; with 9
        // pictures getItemCount is 9, so this branch is never reached.
        if (position == pics.size) {
            // 加载添加图片图片
            ImageUtils.loadResource(R.mipmap.ic_add_pic, holder.image)
            // 隐藏当前循环复用 ViewHolder 的删除按钮
            holder.deleteButton.visibility = View.GONE
        } else {
            // 加载图片
            ImageUtils.loadUrlDefault(pics[position].path, holder.image)
            // 显示当前循环复用 ViewHolder 的删除按钮
            holder.deleteButton.visibility = View.VISIBLE
        }
    }

    /**
     * 创建 ViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PicViewHolder {
        // 创建 ViewHolder
        val holder = PicViewHolder(LayoutInflater.from(context).inflate(R.layout.item_release_cars, parent, false))
        // 设置 ViewHolder 中图片点击事件
        holder.image.setOnClickListener(object : ClickHelper.SingleClickListener() {
            override fun onSingleClick(v: View) {
                // 判断当前图片是否为【添加】按钮
                if (holder.layoutPosition == pics.size) {
                    // Reached only when the tapped holder sits one past the last picture, which is
                    // the add tile.
                    listener.onAddClick()
                } else {
                    // The holder's current layoutPosition maps directly to the pics index, because
                    // images occupy positions 0 through pics.size minus 1.
                    listener.onPicClick(holder.layoutPosition)
                }
            }
        })
        // 设置 ViewHolder 中删除按钮点击事件
        holder.deleteButton.setOnClickListener(object : ClickHelper.SingleClickListener() {
            // The delete button is GONE on the add tile, so this handler only runs for rows that
            // index a real picture.
            override fun onSingleClick(v: View) {
                // 在图片集合中移除当前图片
                pics.removeAt(holder.layoutPosition)
                // 刷新 Adapter
                notifyDataSetChanged()
            }
        })
        // 返回创建好的 ViewHolder
        return holder
    }

    /**
     * 获取图片列表数据量，未达上限时多出一个添加按钮。
     */
    override fun getItemCount(): Int {
        // 未达上限时末尾显示添加按钮
        return if (pics.size < maxCount) {
            // One extra slot for the add tile, so 8 pictures give a count of 9.
            pics.size + 1
        } else {
            // At the limit the add tile disappears, and deleting one of 9 pictures brings it back
            // on the full refresh that follows.
            pics.size
        }
    }
}
