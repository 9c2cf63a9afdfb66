/*
 * Binds share options from a mutable list into item_share rows through BaseQuickAdapter, which
 * calls convert for each row to load its icon and set its name.
 */
package app.dialogs

import android.widget.ImageView
import app.util.ImageUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rendadex.agent.R
import com.rendadex.agent.entity.ShareDialogBean

class ShareAdapter(var shares: MutableList<ShareDialogBean>) : BaseQuickAdapter<ShareDialogBean, BaseViewHolder>(R.layout.item_share, shares) {

    override fun convert(holder: BaseViewHolder, item: ShareDialogBean) {
        val ivIcon = holder.getView<ImageView>(R.id.ivIcon)
        ImageUtils.loadResource(item.iconPath, ivIcon)
        holder.setText(R.id.tvName, item.shareName)
    }


}
