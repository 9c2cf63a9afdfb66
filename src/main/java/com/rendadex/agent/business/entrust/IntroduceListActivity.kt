/*
 * Shows a list of users fetched from the server, lets the user pick some, and hands the picks on
 * to IntroduceCommitActivity. start puts productId and fixedCommission into the intent. onCreate
 * copies them into params, wires the listeners, binds the adapter and loads the unfiltered list. A
 * search or a clear reloads the list with or without a nickName query, and each successful load
 * refills introduceList in place. On submit, the adapter's checkedIds are copied into params
 * before it is passed on.
 */
package com.rendadex.agent.business.entrust

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ToastUtils
import com.rendadex.agent.R
import com.rendadex.agent.base.BaseAppCompatActivity
import com.rendadex.agent.entity.IntroduceBean
import com.rendadex.agent.entity.IntroduceParams
import com.rendadex.agent.net.BaseResponse
import com.rendadex.agent.net.ErrorBackUtil
import com.rendadex.agent.net.JsonCallback
import com.rendadex.agent.net.OkGoUtil

import com.blankj.utilcode.util.ActivityUtils
import com.lzy.okgo.model.Response
import app.dialogs.ProgressDialogHelper

import app.adapter.agent.IntroduceAdapter

import kotlinx.android.synthetic.main.activity_entrust_introduce.*

class IntroduceListActivity : BaseAppCompatActivity() {

    // Set from the intent in readIntentExtras, and null when the caller left the extra out.
    private var productId: String? = null
    private var fixedCommission: String? = null

    // Filled in stages: the product fields at creation and the selected ids at submit. This same
    // instance is what the commit screen receives.
    private var params: IntroduceParams = IntroduceParams()

    // Cleared before every request so an earlier nickName filter does not leak into a later
    // unfiltered reload.
    private var queryParams: HashMap<String, String> = hashMapOf()

    // Changed in place and never reassigned, because the adapter was built from this instance.
    private var introduceList: ArrayList<IntroduceBean> = ArrayList()

    private var adapter: IntroduceAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_entrust_introduce)
        readIntentExtras()
        initListener()
        initAdapter()
        // A null argument means no nickName filter, so the first load asks for every user.
        loadIntroduces(null)
    }

    private fun readIntentExtras() {
        productId = intent.getStringExtra(productIdKey)
        fixedCommission = intent.getStringExtra(fixedCommissionKey)
        //传参提交
        params.also {
            it.productId = productId
            it.fixedCommission = fixedCommission
        }
    }

    /**
     * 加载介绍用户列表数据
     */
    private fun loadIntroduces(nickName: String?) {
        queryParams.clear()
        // Only a non-null name adds the nickName query; an empty map fetches the full list.
        nickName?.let { queryParams.put("nickName", it) }
        // Both the error and the success callbacks hide this dialog.
        ProgressDialogHelper.showProgressDialog()
        OkGoUtil.get<BaseResponse<List<IntroduceBean>>>("https://app-prod.example/api/customer/v1/userAgent/introduce")
            .apply { params(queryParams) }
            .execute(object : JsonCallback<BaseResponse<List<IntroduceBean>>>() {
                override fun onError(response: Response<BaseResponse<List<IntroduceBean>>>) {
                    super.onError(response)
                    ProgressDialogHelper.hideProgressDialog()
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<List<IntroduceBean>>>) {
                    val data = response.body().data
                    // A response without data leaves the old rows on screen; only a non-null list
                    // replaces them.
                    data?.let {
                        introduceList.clear()
                        introduceList.addAll(it)
                    }
                    adapter?.notifyDataSetChanged()
                    ProgressDialogHelper.hideProgressDialog()
                }
            })
    }

    // onCreate calls this before loadIntroduces, so adapter is already set when the success
    // callback notifies it.
    fun initAdapter() {
        rcv_seller_introduces.layoutManager = LinearLayoutManager(mContext)
        adapter = IntroduceAdapter(introduceList)
        rcv_seller_introduces.adapter = adapter
    }

    fun initListener() {
        setOnClickListener(backLayout)
        setOnClickListener(introduce_deleteIv)
        setOnClickListener(tv_introduce_submit)

        introduce_searchEt?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The clear icon shows only while the field holds text.
                introduce_deleteIv.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
            }

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
        })
        introduce_searchEt?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the search key starts a query. For blank input the keyboard is hidden but
                // nothing loads, and returning false lets the system handle the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hiddenSoftInputmethod()
                    if (!TextUtils.isEmpty(introduce_searchEt.text.toString().trim())) {
                        loadIntroduces(introduce_searchEt.text.toString().trim())
                        return true
                    }
                }
                return false
            }
        })
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {

            R.id.backLayout -> finish()

            //清除文本
            R.id.introduce_deleteIv -> {
                // Emptying the field and reloading with null brings back the full list.
                introduce_searchEt.setText("")
                introduce_searchEt.clearFocus()
                loadIntroduces(null)
            }

            R.id.tv_introduce_submit -> {
                // An empty selection shows a toast, and return leaves onClick before navigation.
                adapter?.checkedIds?.apply {
                    if (size == 0) {
                        ToastUtils.showShort("请选择转介绍的用户")
                        return
                    }
                }
                params.apply {
                    // The chosen ids are stored on the shared params object, and that same object
                    // is then passed to the commit screen.
                    pointAgentId = adapter?.checkedIds
                }.let {
                    //跳转提交界面
                    IntroduceCommitActivity.start(mContext, it)
                }
            }
        }
    }

    companion object {
        /**
         * These keys link start to readIntentExtras, so both must use the same strings.
         */
        private var productIdKey = "productId"
        private var fixedCommissionKey = "fixedCommission"
        fun start(mContext: Context, productId: String, fixedCommission: String) {
            val intent = Intent(mContext, IntroduceListActivity::class.java)
            intent.putExtra(productIdKey, productId)
            intent.putExtra(fixedCommissionKey, fixedCommission)
            ActivityUtils.startActivity(intent)
        }
    }
}
