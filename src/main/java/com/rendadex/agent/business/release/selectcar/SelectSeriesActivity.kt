/*
 * Shows the car series of one brand and lets the user pick one to go on to model selection.
 * onCreate reads the brand id and name from the launching intent and binds an adapter to
 * seriesList. It then requests the brand's series and, on success, refills that same list and
 * refreshes the adapter. Tapping a row calls back onSeriesSelected, which packs brand and series
 * into a SelectCarBean for SelectModelActivity. The screen also closes itself when a matching
 * MessageEvent arrives on the EventBus.
 */
package com.rendadex.agent.business.release.selectcar

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.lzy.okgo.model.Response
import com.rendadex.agent.R
import com.rendadex.agent.base.BaseAppCompatActivity
import app.release.selectcar.CarSeriesAdapter
import app.dialogs.ProgressDialogHelper
import com.rendadex.agent.entity.CarSeriesBean
import com.rendadex.agent.entity.MessageEvent
import com.rendadex.agent.entity.SelectCarBean
import com.rendadex.agent.net.BaseResponse
import com.rendadex.agent.net.ErrorBackUtil
import com.rendadex.agent.net.JsonCallback
import com.rendadex.agent.net.OkGoUtil
import com.rendadex.agent.utils.MyLinearLayoutManager

import kotlinx.android.synthetic.main.activity_select_series.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

//选择车系界面
class SelectSeriesActivity : BaseAppCompatActivity(), CarSeriesAdapter.SeriesSelectListener {

    private var adapter: CarSeriesAdapter? = null
    /**
     * The adapter holds this same instance, so the list is refilled in place rather than
     * reassigned, and rows change only after notifyDataSetChanged.
     */
    private val seriesList: ArrayList<CarSeriesBean> = ArrayList()
    private var brandId: String? = null
    private var brandName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_series)
        // Paired with the unregister in onDestroy, so events stop reaching this activity once it
        // is destroyed.
        EventBus.getDefault().register(this)
        initTitle()
        initData()
        initListener()
        initRecyclerView()
        // The order matters: initData must set brandId before loadSeries builds the request path
        // from it, and initRecyclerView must create the adapter before onSuccess calls it.
        loadSeries()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    fun initTitle() {
        titleTv.text = "选择车系"

    }


    fun initData() {
        brandId = intent.getStringExtra("brandId")
        brandName = intent.getStringExtra("brandName")
    }

    fun initListener() {
        setOnClickListener(backLayout)

    }

    fun initRecyclerView() {
        adapter = CarSeriesAdapter(mContext, seriesList, this)
        mRecyclerView.layoutManager = MyLinearLayoutManager(mContext)
        mRecyclerView.adapter = adapter
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.backLayout -> {//返回上一层
                finish()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Only this one message closes the screen; any other message is ignored.
        when (event.message) {
            "com.select_car_model" -> finish()//通知finish掉
        }
    }

    override fun onSeriesSelected(position: Int) {
        // The adapter's position indexes directly into seriesList, so the list must still match
        // what the adapter shows.
        val selectCarBean =
            SelectCarBean(brandId, brandName, seriesList[position].id, seriesList[position].name)

        val intent = Intent(mContext, SelectModelActivity::class.java)
        intent.putExtra("selectCar", selectCarBean)
        mContext.startActivity(intent)
    }

    fun loadSeries() {
        //发送网络请求获取车系列表
        ProgressDialogHelper.showProgressDialog()
        OkGoUtil.get<BaseResponse<List<CarSeriesBean>>>("http://app.example/api/car/v1/series/listByBrandId/" + brandId)
            .execute(object : JsonCallback<BaseResponse<List<CarSeriesBean>>>() {
                override fun onError(response: Response<BaseResponse<List<CarSeriesBean>>>) {
                    ProgressDialogHelper.hideProgressDialog()
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<List<CarSeriesBean>>>) {
                    ProgressDialogHelper.hideProgressDialog()
                    val seriesData = response.body().data
                    // A null payload leaves the current list and display untouched, while an empty
                    // list clears every row.
                    if (seriesData != null) {
                        seriesList.clear()
                        seriesList.addAll(seriesData)
                        adapter!!.notifyDataSetChanged()
                    }
                }


            })
    }
}
