/*
 * Shows a list of car brands with an alphabetical side bar and returns the user's picks to the
 * caller. onCreate reads any brands the caller already chose, wires the close, confirm and side
 * bar listeners, and builds the adapter over the shared brands list. Only then does it request the
 * brand data, so the response can refill that list and refresh the adapter. Touching a letter
 * scrolls to the first brand with that letter. Confirming puts the adapter's selection into the
 * result intent under "brands".
 */
package com.rendadex.agent.business.my

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import com.blankj.utilcode.util.ToastUtils
import com.rendadex.agent.R
import com.rendadex.agent.base.BaseAppCompatActivity
import com.rendadex.agent.business.release.selectcar.SelectCarBrandSideBar
import com.rendadex.agent.entity.CarBrandBean
import com.rendadex.agent.entity.MessageEvent
import com.rendadex.agent.net.BaseResponse
import com.rendadex.agent.net.ErrorBackUtil
import com.rendadex.agent.net.JsonCallback
import com.rendadex.agent.net.OkGoUtil
import com.rendadex.agent.utils.MyLinearLayoutManager

import app.adapter.CarBrandAdapter
import app.dialogs.ProgressDialogHelper
import app.util.DensityUtil

import com.lzy.okgo.model.Response

import kotlinx.android.synthetic.main.activity_select_brand.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import java.util.TreeSet

/**
 * 选择品牌
 */
class SelectBrandActivity : BaseAppCompatActivity(), SelectCarBrandSideBar.OnTouchingLetterChangedListener {

    /**
     * Created in setupRecyclerView and force-unwrapped in loadBrands' success callback, so it must
     * exist before the response arrives; the order in onCreate ensures this.
     */
    private var adapter: CarBrandAdapter? = null

    /**
     * Brands the caller passed under "brands", or null when none were passed; it is handed to the
     * adapter and decides in onClick whether an empty selection is accepted.
     */
    private var selectedBrands: ArrayList<CarBrandBean>? = null

    /**
     * The same list instance is given to the adapter, so it is cleared and refilled in place
     * rather than reassigned; the letter lookup also scans it.
     */
    private val brands = arrayListOf<CarBrandBean>()

    private var layoutManager: MyLinearLayoutManager? = null

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.user_closeLayout -> finish()
            R.id.user_okTv -> {
                // Leaves without setting a result if the adapter or its selection is null.
                val mBrands = adapter?.selectedBrands as ArrayList<CarBrandBean>? ?: return
                // An empty selection is rejected only when the caller passed no list; if a list
                // came in, even an empty confirmation is returned.
                if (selectedBrands == null && mBrands.size == 0) {
                    ToastUtils.showShort("请选择车型")
                    return
                }
                val intent = Intent()
                intent.putExtra("brands", mBrands)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_brand)
        EventBus.getDefault().register(this)
        // Must run before setupRecyclerView, because the adapter receives selectedBrands when it
        // is constructed.
        readIntentBrands()
        initListener()
        setupRecyclerView()
        loadBrands()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    fun initListener() {
        setOnClickListener(user_closeLayout)
        setOnClickListener(user_okTv)
        user_mSideBar.setOnTouchingLetterChangedListener(this)
    }

    override fun onTouchingLetterChanged(s: String?) {
        // 滚动到对应选中的字母头
        var selectPosition = -1
        for (i in brands.indices) {
            if (brands[i].letters == s) {
                selectPosition = i
                break
            }
        }
        // Letters with no matching brand do nothing.
        if (selectPosition < 0) return

        val firstPosition = layoutManager!!.findFirstVisibleItemPosition()
        val lastPosition = layoutManager!!.findLastVisibleItemPosition()

        // At or above the first visible row, scrollToPosition is enough to bring the row to the
        // top edge.
        if (selectPosition <= firstPosition) user_mRecyclerView.scrollToPosition(selectPosition)
        else if (selectPosition <= lastPosition) {
            // Child views are indexed from the first visible row. For example, with first = 10 and
            // a selection of 13, child 3 is used, and scrolling by its top moves it to the top.
            val top = user_mRecyclerView.getChildAt(selectPosition - firstPosition).top
            user_mRecyclerView.smoothScrollBy(0, top)
        } else {
            // Below the screen, scrollToPosition would only reveal the row at the bottom, so the
            // target is moved one screen further. For example, first 10, last 19 and a selection
            // of 30 give 39, clamped to the last index, which leaves row 30 near the top.
            val position = selectPosition + lastPosition - firstPosition
            user_mRecyclerView.scrollToPosition(if (position >= brands.size) (brands.size - 1) else position)
        }
    }

    /***
     * 加载品牌
     */
    private fun loadBrands() {
        ProgressDialogHelper.showProgressDialog()
        OkGoUtil.get<BaseResponse<List<CarBrandBean>>>("http://backend.example/api/car/v1/brand")
            .params("count", -1)
            .execute(object : JsonCallback<BaseResponse<List<CarBrandBean>>>() {

                override fun onSuccess(response: Response<BaseResponse<List<CarBrandBean>>>) {
                    ProgressDialogHelper.hideProgressDialog()
                    // A null data field leaves the list and side bar unchanged; the dialog is
                    // still hidden.
                    response.body().data?.let { data ->
                        brands.clear()
                        brands.addAll(data)
                        adapter!!.notifyDataSetChanged()

                        // TreeSet removes duplicates and sorts by String order, so brands with
                        // letters A, C, A give [A, C].
                        val letters = TreeSet<String>()
                        for (bean in brands) {
                            letters.add(bean.letters)
                        }
                        user_mSideBar.letters.clear()
                        user_mSideBar.letters.addAll(letters)

                        val layoutParams = user_mSideBar.layoutParams as FrameLayout.LayoutParams
                        // The side bar is 23dp tall per letter, so 20 letters make it 460dp,
                        // converted to pixels.
                        layoutParams.height = DensityUtil.dp2px(mContext, 23f) * letters.size
                        user_mSideBar.layoutParams = layoutParams
                        user_mSideBar.invalidate()
                    }
                }

                override fun onError(response: Response<BaseResponse<List<CarBrandBean>>>) {
                    ProgressDialogHelper.hideProgressDialog()
                    ErrorBackUtil.onErrorMsg(response)
                }
            })
    }

    /**
     * A missing extra leaves selectedBrands null.
     */
    private fun readIntentBrands() {
        (intent.getSerializableExtra("brands") as ArrayList<CarBrandBean>?)?.let { brands ->
            selectedBrands = brands
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {

    }

    private fun setupRecyclerView() {
        layoutManager = MyLinearLayoutManager(mContext)
        // The adapter holds the same brands list that loadBrands later refills.
        adapter = CarBrandAdapter(mContext, brands, selectedBrands)
        user_mRecyclerView.layoutManager = layoutManager
        user_mRecyclerView.adapter = adapter
    }
}
