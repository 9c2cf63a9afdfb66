/*
 * Lists the models of one car series, lets the user pick one, and hands the choice back through
 * the default EventBus. initData reads a SelectCarBean from the "selectCar" extra, and loadModels
 * uses that bean's seriesId as its query. Each tap that the adapter reports writes the chosen
 * model's id, name and price into that same bean. OK requires a model name, then posts the bean in
 * a "com.select_car_model" event and closes.
 */
package com.rendadex.agent.business.release.selectcar

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.rendadex.agent.R
import com.rendadex.agent.base.BaseAppCompatActivity
import com.rendadex.agent.entity.CarModelBean
import com.rendadex.agent.entity.MessageEvent
import com.rendadex.agent.entity.SelectCarBean
import com.rendadex.agent.net.BaseResponse
import com.rendadex.agent.net.ErrorBackUtil
import com.rendadex.agent.net.JsonCallback
import com.rendadex.agent.net.OkGoUtil
import com.rendadex.agent.utils.MyLinearLayoutManager

import app.dialogs.ProgressDialogHelper
import app.release.selectcar.CarModelAdapter

import org.greenrobot.eventbus.EventBus

import com.lzy.okgo.model.Response

import java.util.ArrayList

/**
 * 选择车型
 */
class SelectModelActivity : BaseAppCompatActivity(), CarModelAdapter.ModelSelectListener {
    // 车型adapter
    private lateinit var adapter: CarModelAdapter
    // 车型列表数据源
    private var carModels = ArrayList<CarModelBean>()
    // 选择的车型的信息
    private var selectedCar: SelectCarBean? = null

    fun initData() {
        selectedCar = intent.getSerializableExtra("selectCar") as SelectCarBean?
    }

    fun initListener() {
        setOnClickListener(findViewById<LinearLayout>(R.id.backLayout))
        setOnClickListener(findViewById<TextView>(R.id.okTv))
    }

    /**
     * Each tap overwrites the previous choice, so only the last tapped model counts; if no bean
     * was passed, the safe calls leave nothing to update.
     */
    override fun onModelSelected(position: Int) {
        selectedCar?.modelId = carModels[position].id
        selectedCar?.modelName = carModels[position].name
        selectedCar?.price = carModels[position].price
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.backLayout -> {
                finish()
            }
            R.id.okTv -> {
                // Confirming is blocked with a toast when there is no bean or the model name is
                // empty.
                if (TextUtils.isEmpty(selectedCar?.modelName)) {
                    ToastUtils.showShort("请选择车型")
                    return
                }
                // The event carries the bean object itself, and SelectCarActivity also closes when
                // it receives this message.
                EventBus.getDefault().post(MessageEvent("com.select_car_model", selectedCar))
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_model)
        // initData must come before loadModels, which reads seriesId from the bean;
        // initRecyclerView creates the adapter that the load callback notifies.
        initData()
        initListener()
        initRecyclerView()
        loadModels()
    }

    // 加载车型
    private fun loadModels() {
        ProgressDialogHelper.showProgressDialog()
        OkGoUtil.get<BaseResponse<List<CarModelBean>>>("http://service.example/api/car/v1/model")
            .params("seriesId", selectedCar?.seriesId)
            .execute(object : JsonCallback<BaseResponse<List<CarModelBean>>>() {
                override fun onSuccess(response: Response<BaseResponse<List<CarModelBean>>>) {
                    ProgressDialogHelper.hideProgressDialog()
                    // A null data leaves the current list unchanged; otherwise the list the
                    // adapter shares is replaced in place.
                    val data = response.body().data
                    data?.let {
                        carModels.clear()
                        carModels.addAll(data)
                        adapter.notifyDataSetChanged()
                    }
                }

                override fun onError(response: Response<BaseResponse<List<CarModelBean>>>) {
                    ProgressDialogHelper.hideProgressDialog()
                    ErrorBackUtil.onErrorMsg(response)
                }
            })
    }

    // recyclerview初始化
    private fun initRecyclerView() {
        adapter = CarModelAdapter(mContext, carModels, this)
        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = MyLinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
    }
}
