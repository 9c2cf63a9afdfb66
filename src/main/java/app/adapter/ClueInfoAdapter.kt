/*
 * Binds clue entries into rows whose bottom section expands or collapses when the toggle label is
 * tapped. The open or closed state lives in each item's isClose field, so convert restores it when
 * a recycled row is bound again. The toggle listener flips the state, redraws the summary and
 * bottom section, and then stores the new state back on the item.
 */
package app.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.util.DateUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rendadex.agent.R
import com.rendadex.agent.entity.ClueInfo

/**
 * 线索列表适配器，条目可展开/收起
 */
class ClueInfoAdapter(list: MutableList<ClueInfo>?) :
    BaseQuickAdapter<ClueInfo, BaseViewHolder>(R.layout.layout_cur_clue_info_item, list) {
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
    }

    override fun convert(holder: BaseViewHolder, item: ClueInfo) {
        holder.setText(R.id.tvDrivingMileage, item.name)
        holder.setText(R.id.tvMileage, item.phone)
        holder.setText(R.id.tvClueStatus, item.purposeBrand + item.purposeSeries + item.purposeModel)
        // Location stays blank unless both province and city are present.
        holder.setText(
            R.id.tvProvince, if (item.city.isNullOrEmpty() || item.province.isNullOrEmpty())
                ""
            else
                item.province + " " + item.city
        )
        if (item.effectiveStartTime > 0) {
            holder.setText(R.id.tvDate, DateUtils.formatDateTime(item.effectiveStartTime))
        }
        val llBottom =
            holder.getView<LinearLayout>(R.id.llBottom)
        val tvGetAllocation = holder.getView<TextView>(R.id.tvGetAllocation)
        // Both helpers run on bind as well as on click, so a rebound row matches the state stored
        // on its item.
        refreshExpander(llBottom, tvGetAllocation, item.isClose)
        val textView = holder.getView<TextView>(R.id.tvClueStatus)
        refreshSummary(textView, item.isClose)
        tvGetAllocation.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val isClose: Boolean = !item.isClose
                refreshSummary(textView, isClose)
                refreshExpander(llBottom, tvGetAllocation, isClose)
                item.isClose = isClose
            }
        })
    }

    private fun refreshSummary(textView: TextView, isClose: Boolean) {
        // Collapsed shows one line ending at the toggle's start. Expanded shows two lines
        // stretching to the barrier's end. Width 0 lets the constraints set the width, and
        // building fresh params drops the other end constraint.
        textView.maxLines = if (isClose) 1 else 2
        val layoutParams: ConstraintLayout.LayoutParams =
            ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        layoutParams.topToTop = R.id.barrier
        if (isClose) {
            layoutParams.endToStart = R.id.tvGetAllocation
        } else {
            layoutParams.endToEnd = R.id.barrier
        }
        layoutParams.startToEnd = R.id.tvTime01
        textView.layoutParams = layoutParams
    }

    private fun refreshExpander(llBottom: LinearLayout, tvGetAllocation: TextView, isClose: Boolean) {
        // Closed hides the bottom section and shows the expand label with a down arrow on the
        // right. Open shows the section with the collapse label and an up arrow.
        llBottom.visibility = if (isClose) View.GONE else View.VISIBLE
        tvGetAllocation.text = if (isClose) "展开" else "收起"
        tvGetAllocation.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null, ContextCompat.getDrawable(context, if (isClose) R.drawable.ic_fastener_down else R.drawable.ic_fastener_up),
            null
        )
    }
}
