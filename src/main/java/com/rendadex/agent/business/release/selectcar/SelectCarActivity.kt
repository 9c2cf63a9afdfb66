/*
 * Shows a brand list with an alphabet side bar for jumping to a letter, as the first step of
 * choosing a car. loadBrands fetches the brands, refills the list shared with the adapter, and
 * builds the side bar's letters from the brands' distinct letters. The bar is sized at 23dp per
 * letter. Touching a letter calls onTouchingLetterChanged, which scrolls the list to the first
 * brand with that letter using the shared layout manager. The activity registers on the default
 * EventBus in onCreate and unregisters in onDestroy, and closes itself when a
 * "com.select_car_model" event arrives.
 */
package com.rendadex.agent.business.release.selectcar

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.rendadex.agent.R
import com.rendadex.agent.base.BaseAppCompatActivity
import com.rendadex.agent.entity.CarBrandBean
import com.rendadex.agent.entity.MessageEvent
import com.rendadex.agent.net.BaseResponse
import com.rendadex.agent.net.ErrorBackUtil
import com.rendadex.agent.net.JsonCallback
import com.rendadex.agent.net.OkGoUtil
import com.rendadex.agent.utils.MyLinearLayoutManager

import app.dialogs.ProgressDialogHelper
import app.release.selectcar.CarBrandAdapter
import app.util.DensityUtil

import org.greenrobot.eventbus.EventBus

import com.lzy.okgo.model.Response

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import java.util.ArrayList
import java.util.TreeSet

/***
 * 选择车型-选择品牌
 */
class SelectCarActivity : BaseAppCompatActivity(), SelectCarBrandSideBar.OnTouchingLetterChangedListener {
    // 品牌adapter
    private lateinit var adapter: CarBrandAdapter
    // 品牌列表数据源
    private var carBrands = ArrayList<CarBrandBean>()
    /**
     * Kept as a field so onTouchingLetterChanged can ask for the first and last visible rows;
     * assigned in initRecyclerView.
     */
    private lateinit var layoutManager: MyLinearLayoutManager

    fun initListener() {
        setOnClickListener(findViewById<LinearLayout>(R.id.closeLayout))
        findViewById<SelectCarBrandSideBar>(R.id.mSideBar).setOnTouchingLetterChangedListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.closeLayout -> {
                finish()
            }
        }
    }

    /**
     * initRecyclerView runs before loadBrands so that the adapter and layout manager exist before
     * the load callback and the side bar use them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_car)
        EventBus.getDefault().register(this)
        initListener()
        initRecyclerView()
        loadBrands()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * SelectModelActivity posts this message when a model is confirmed, so this brand screen
     * closes along with it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        when (event.message) {
            "com.select_car_model" -> {
                finish()
            }
        }
    }

    // 加载品牌
    private fun loadBrands() {
        ProgressDialogHelper.showProgressDialog()
        OkGoUtil.get<BaseResponse<List<CarBrandBean>>>("http://service.example/api/car/v1/brand")
            .params("count", -1)
            .execute(object : JsonCallback<BaseResponse<List<CarBrandBean>>>() {
                override fun onSuccess(response: Response<BaseResponse<List<CarBrandBean>>>) {
                    ProgressDialogHelper.hideProgressDialog()
                    // A null data leaves the previous list and side bar unchanged.
                    val data = response.body().data
                    data?.let {
                        carBrands.clear()
                        carBrands.addAll(data)
                        adapter.notifyDataSetChanged()
                        // TreeSet drops duplicate letters and sorts them in natural string order;
                        // for example, brands lettered B, A, B give a bar of A, B.
                        val set: TreeSet<String> = TreeSet()
                        for (item in carBrands) {
                            set.add(item.letters)
                        }
                        findViewById<SelectCarBrandSideBar>(R.id.mSideBar).letters.clear()
                        findViewById<SelectCarBrandSideBar>(R.id.mSideBar).letters.addAll(set)
                        val params = findViewById<SelectCarBrandSideBar>(R.id.mSideBar).layoutParams as FrameLayout.LayoutParams
                        // For example, 5 distinct letters give a bar 115dp tall.
                        params.height = DensityUtil.dp2px(mContext, 23f) * set.size
                        findViewById<SelectCarBrandSideBar>(R.id.mSideBar).layoutParams = params
                        findViewById<SelectCarBrandSideBar>(R.id.mSideBar).invalidate()
                    }
                }

                override fun onError(response: Response<BaseResponse<List<CarBrandBean>>>) {
                    ProgressDialogHelper.hideProgressDialog()
                    ErrorBackUtil.onErrorMsg(response)
                }
            })
    }

    // 侧边联动（字母）选择listener
    override fun onTouchingLetterChanged(s: String?) {
        // Takes the first brand whose letters equal the touched string; with no match, position
        // stays -1 and nothing scrolls.
        var position = -1
        for (i in carBrands.indices) {
            if (carBrands[i].letters == s) {
                position = i
                break
            }
        }
        if (position >= 0) {
            val firstVisible = layoutManager.findFirstVisibleItemPosition()
            val lastVisible = layoutManager.findLastVisibleItemPosition()
            // A target at or above the first visible row is simply scrolled to, which brings it to
            // the top.
            if (position <= firstVisible) {
                findViewById<RecyclerView>(R.id.mRecyclerView).scrollToPosition(position)
            } else if (position <= lastVisible) {
                // A target already on screen is scrolled smoothly by its child view's top offset,
                // which moves it to the top. The child index is position minus firstVisible; for
                // example, position 12 with firstVisible 10 uses child 2.
                val movePosition = position - firstVisible
                val top = findViewById<RecyclerView>(R.id.mRecyclerView).getChildAt(movePosition).top
                findViewById<RecyclerView>(R.id.mRecyclerView).smoothScrollBy(0, top)
            } else {
                // A target below the screen is reached by scrolling to a row one screenful further
                // on, so the target ends near the top rather than the bottom. For example,
                // position 30 with rows 10 to 17 visible scrolls to 37, clamped to the last index.
                var newPosition = position + (lastVisible - firstVisible)
                if (newPosition >= carBrands.size) {
                    newPosition = carBrands.size - 1
                }
                findViewById<RecyclerView>(R.id.mRecyclerView).scrollToPosition(newPosition)
            }
        }
    }

    // recyclerview初始化
    private fun initRecyclerView() {
        layoutManager = MyLinearLayoutManager(mContext)
        adapter = CarBrandAdapter(mContext, carBrands)
        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
    }
}
