/*
 * Partial-shadow popup listing wallet filters vertically, capped at 240dp tall. A tap forwards the
 * position to the caller's listener and closes the popup. The caller's onDismiss is reached only
 * through the popup's own onDismiss, and the adapter's dismissal callback is ignored.
 */
package com.rendadex.agent.dialog

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.impl.PartShadowPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.rendadex.agent.R
import app.dialogs.WalletFilterAdapter
import com.rendadex.agent.entity.WalletFilter

/**
 * 钱包消息筛选
 */
class WalletFilterPop(
    mContext: Context,
    private val filters: List<WalletFilter>,
    private val onFilterItemClick: WalletFilterAdapter.FilterClickListener
) : PartShadowPopupView(mContext) {
    /**
     * Assigned from mContext in the init block and passed to the adapter.
     */
    private val context : Context

    override fun onCreate() {
        super.onCreate()
        findViewById<RecyclerView>(R.id.rv_wallet_filter_names).layoutManager =
            LinearLayoutManager(getContext())
        findViewById<RecyclerView>(R.id.rv_wallet_filter_names).adapter = WalletFilterAdapter(
            context,
            filters,
            object : WalletFilterAdapter.FilterClickListener {
                override fun onItemClick(position: Int) {
                    onFilterItemClick.onItemClick(position)
                    dismiss()
                }

                override fun onDismiss() {
                    //Do Nothing
                }
            })
    }

    /**
     * Runs whenever the popup closes, whether after an item tap or otherwise.
     */
    override fun onDismiss() {
        onFilterItemClick.onDismiss()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_wallet_filter
    }

    /**
     * dp2px scales by screen density, e.g. 240dp at density 3 gives about 720px.
     */
    override fun getMaxHeight(): Int {
        //设置弹窗最大高度（单位px）
        return XPopupUtils.dp2px(getContext(), 240f)
    }

    init {
        this.context = mContext
    }
}
